/*
 * Binds LoginPopWindow's views. It stores the login button in mloginpop_btn and routes clicks on
 * the cancel button to loginpop_btn_quxiao, throwing if either id is missing from the source view.
 */
package com.ralteto.lqgk.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralteto.lqgk.R;

public class LoginPopWindow$$ViewBinder<T extends LoginPopWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loginpop_btn, "field 'mloginpop_btn'");
    target.mloginpop_btn = finder.castView(view, R.id.loginpop_btn, "field 'mloginpop_btn'");
    view = finder.findRequiredView(source, R.id.loginpop_btn_quxiao, "method 'loginpop_btn_quxiao'");
    // The debouncing listener drops a click that follows the previous one before it has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginpop_btn_quxiao();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mloginpop_btn = null;
  }
}
