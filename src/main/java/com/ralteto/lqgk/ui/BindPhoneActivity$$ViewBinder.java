/*
 * Connects BindPhoneActivity to its layout. bind finds six views by ID (title bar, phone and code
 * inputs, the code-request text, the next button and the phone row) and casts each into the
 * activity field of the same name. unbind sets those fields back to null.
 */
package com.ralteto.lqgk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.widget.ClearEditText;
import com.ralteto.lqgk.widget.CustomTitleBar;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if its ID is missing, and castView fails if the view's type
    // differs from the field's, so the layout and the field types must agree.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.id_title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.input_code, "field 'minput_code'");
    target.minput_code = finder.castView(view, R.id.input_code, "field 'minput_code'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mbtn_next'");
    target.mbtn_next = finder.castView(view, R.id.btn_next, "field 'mbtn_next'");
    view = finder.findRequiredView(source, R.id.layout_inputphone, "field 'mlayout_inputphone'");
    target.mlayout_inputphone = finder.castView(view, R.id.layout_inputphone, "field 'mlayout_inputphone'");
    view = finder.findRequiredView(source, R.id.code_tv, "field 'mcode_tv'");
    target.mcode_tv = finder.castView(view, R.id.code_tv, "field 'mcode_tv'");
    view = finder.findRequiredView(source, R.id.input_phone, "field 'minput_phone'");
    target.minput_phone = finder.castView(view, R.id.input_phone, "field 'minput_phone'");
  }

  /**
   * Nulling the fields drops the activity's references to the views; the views themselves are left
   * untouched.
   */
  @Override public void unbind(T target) {
    target.title_bar = null;
    target.minput_code = null;
    target.mbtn_next = null;
    target.mlayout_inputphone = null;
    target.mcode_tv = null;
    target.minput_phone = null;
  }
}
