/*
 * Connects InputWebViewUrlActivity to its layout. bind stores the URL input and the container into
 * the activity's fields. It also attaches click handlers that call btn, test_record, sign_login,
 * start_record and stop_record on the target.
 */
package com.ralteto.lqgk.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralteto.lqgk.R;

public class InputWebViewUrlActivity$$ViewBinder<T extends InputWebViewUrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_url, "field 'minput_url'");
    target.minput_url = finder.castView(view, R.id.input_url, "field 'minput_url'");
    view = finder.findRequiredView(source, R.id.layout, "field 'mlayout'");
    target.mlayout = finder.castView(view, R.id.layout, "field 'mlayout'");
    // The five buttons are looked up only to attach listeners, so no field keeps them; each lookup
    // still throws if its ID is missing.
    view = finder.findRequiredView(source, R.id.btn, "method 'btn'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after the previous click, so a quick double tap runs the method only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.btn();
        }
      });
    view = finder.findRequiredView(source, R.id.test_record, "method 'test_record'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.test_record();
        }
      });
    view = finder.findRequiredView(source, R.id.sign_login, "method 'sign_login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.sign_login();
        }
      });
    view = finder.findRequiredView(source, R.id.start_record, "method 'start_record'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.start_record();
        }
      });
    view = finder.findRequiredView(source, R.id.stop_record, "method 'stop_record'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.stop_record();
        }
      });
  }

  /**
   * Only the two fields are cleared; the click listeners stay attached to their views and still
   * point at the target.
   */
  @Override public void unbind(T target) {
    target.minput_url = null;
    target.mlayout = null;
  }
}
