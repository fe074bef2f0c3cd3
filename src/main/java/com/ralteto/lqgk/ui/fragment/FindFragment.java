/*
 * A fragment that inflates R.layout.activity_main and does nothing in initData or initPresenter,
 * so it shows that layout with no data or presenter attached.
 */
package com.ralteto.lqgk.ui.fragment;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.MtBaseFragment;

/**
 * 发现页
 */

public class FindFragment extends MtBaseFragment {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initPresenter() {

    }
}
