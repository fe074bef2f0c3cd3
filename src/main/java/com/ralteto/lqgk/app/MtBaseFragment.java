/*
 * Subclasses supply a layout id and two setup steps. The inflated view is not attached to
 * container here, because the fragment manager attaches it. Neither step receives the root view,
 * and both run before it is on screen.
 */
package com.ralteto.lqgk.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: inflates getLayoutResource(), then initPresenter() and initData().
 */
public abstract class MtBaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResource(), container, false);
        initPresenter();
        initData();
        return rootView;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initData();
}
