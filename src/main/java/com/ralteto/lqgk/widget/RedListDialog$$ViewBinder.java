/*
 * Binds RedListDialog's RecyclerView from the redlist_recycleview id, throwing if the id is
 * absent, and sets the field back to null on unbind.
 */
package com.ralteto.lqgk.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.ralteto.lqgk.R;

public class RedListDialog$$ViewBinder<T extends RedListDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.redlist_recycleview, "field 'mredlist_recycleview'");
    target.mredlist_recycleview = finder.castView(view, R.id.redlist_recycleview, "field 'mredlist_recycleview'");
  }

  @Override public void unbind(T target) {
    target.mredlist_recycleview = null;
  }
}
