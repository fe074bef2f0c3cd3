/*
 * Connects AccountManageActivity to its layout: bind looks up the title bar and the list view by
 * ID and casts each into the activity field of the same name, and unbind sets both fields back to
 * null.
 */
package com.ralteto.lqgk.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.widget.CustomTitleBar;

public class AccountManageActivity$$ViewBinder<T extends AccountManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent from the source, so the layout must contain
    // both views.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.id_title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleview, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.title_bar = null;
    target.recyclerView = null;
  }
}
