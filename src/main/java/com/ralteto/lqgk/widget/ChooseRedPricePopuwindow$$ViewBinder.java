/*
 * Binds ChooseRedPricePopuwindow's amount list, confirm button, teacher portrait and teacher name
 * fields to required views. The confirm button is both a field and the trigger for
 * confirm_pay_btn, through a debounced listener. unbind nulls the four fields; the click listener
 * stays on the button view.
 */
package com.ralteto.lqgk.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralteto.lqgk.R;

import io.rong.imkit.widget.AsyncImageView;

public class ChooseRedPricePopuwindow$$ViewBinder<T extends ChooseRedPricePopuwindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.red_price, "field 'mred_price'");
    target.mred_price = finder.castView(view, R.id.red_price, "field 'mred_price'");
    // One lookup serves two bindings: the same view is cast into mconfirm_pay_btn and also given
    // the click listener, which is why the message names both.
    view = finder.findRequiredView(source, R.id.confirm_pay_btn, "field 'mconfirm_pay_btn' and method 'confirm_pay_btn'");
    target.mconfirm_pay_btn = finder.castView(view, R.id.confirm_pay_btn, "field 'mconfirm_pay_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.confirm_pay_btn();
      }
    });
    // If the portrait or name view is missing, findRequiredView fails during bind, after the list
    // and button fields have already been assigned.
    view = finder.findRequiredView(source, R.id.teacher_UserPortrait, "field 'mteacher_UserPortrait'");
    target.mteacher_UserPortrait = finder.castView(view, R.id.teacher_UserPortrait, "field 'mteacher_UserPortrait'");
    view = finder.findRequiredView(source, R.id.choose_teacher_name, "field 'mchoose_teacher_name'");
    target.mchoose_teacher_name = finder.castView(view, R.id.choose_teacher_name, "field 'mchoose_teacher_name'");
  }

  @Override public void unbind(T target) {
    target.mred_price = null;
    target.mconfirm_pay_btn = null;
    target.mteacher_UserPortrait = null;
    target.mchoose_teacher_name = null;
  }
}
