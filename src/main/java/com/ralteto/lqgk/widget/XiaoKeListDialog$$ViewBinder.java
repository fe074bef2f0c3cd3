/*
 * Binds the popup's RecyclerView: bind finds the required view by id and casts it into the
 * recycleview field, and unbind clears that field so the view is no longer held.
 */
package com.ralteto.lqgk.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ralteto.lqgk.R;

public class XiaoKeListDialog$$ViewBinder<T extends XiaoKeListDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
        target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
    }

    @Override public void unbind(T target) {
        target.recycleview = null;
    }
}
