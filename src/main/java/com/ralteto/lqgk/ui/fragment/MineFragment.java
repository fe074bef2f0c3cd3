/*
 * Inflates R.layout.activity_main with empty initData and initPresenter, so it shows that layout
 * with nothing bound to it.
 */
package com.ralteto.lqgk.ui.fragment;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.MtBaseFragment;

/**
 * 我的页
 */

public class MineFragment extends MtBaseFragment {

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
