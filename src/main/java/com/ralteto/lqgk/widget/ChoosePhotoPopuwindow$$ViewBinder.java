/*
 * Binds ChoosePhotoPopuwindow's choose_photo RecyclerView field. It also hooks clicks on the
 * cancle view, through a debounced listener, to loginpop_btn_quxiao. unbind clears only the field.
 */
package com.ralteto.lqgk.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralteto.lqgk.R;

public class ChoosePhotoPopuwindow$$ViewBinder<T extends ChoosePhotoPopuwindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_photo, "field 'mchoose_photo'");
    target.mchoose_photo = finder.castView(view, R.id.choose_photo, "field 'mchoose_photo'");
    // The cancle view is found only to attach the listener and is kept in no field.
    view = finder.findRequiredView(source, R.id.cancle, "method 'loginpop_btn_quxiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.loginpop_btn_quxiao();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mchoose_photo = null;
  }
}
