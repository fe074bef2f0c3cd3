/*
 * Connects LoginActivity's annotated fields to views in its layout and routes clicks on
 * R.id.switch_id to the activity's switch_id method. bind must run before the activity touches
 * those fields, and unbind clears the view references afterwards. Every lookup goes through
 * findRequiredView, so a layout without one of these ids makes bind throw an exception that names
 * the missing field or method.
 */
package com.ralteto.lqgk.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralteto.lqgk.R;

public class LoginActivity$$ViewBinder<T extends com.ralteto.lqgk.ui.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_layout, "field 'login_layout'");
    target.login_layout = finder.castView(view, R.id.login_layout, "field 'login_layout'");
    view = finder.findRequiredView(source, R.id.layout_weixin, "field 'layout_weixin'");
    target.layout_weixin = finder.castView(view, R.id.layout_weixin, "field 'layout_weixin'");
    view = finder.findRequiredView(source, R.id.layout_more, "field 'layout_more'");
    target.layout_more = finder.castView(view, R.id.layout_more, "field 'layout_more'");
    view = finder.findRequiredView(source, R.id.login_layout_fragment, "field 'mlogin_layout_fragment'");
    target.mlogin_layout_fragment = finder.castView(view, R.id.login_layout_fragment, "field 'mlogin_layout_fragment'");
    view = finder.findRequiredView(source, R.id.player, "field 'mplayer'");
    target.mplayer = finder.castView(view, R.id.player, "field 'mplayer'");
    view = finder.findRequiredView(source, R.id.tv_youke, "field 'tv_youke'");
    target.tv_youke = finder.castView(view, R.id.tv_youke, "field 'tv_youke'");
    // The switch_id view is looked up only to attach a listener and is kept in no field. Clicks go
    // through butterknife's DebouncingOnClickListener, which drops a click that arrives while the
    // previous one is still being handled.
    view = finder.findRequiredView(source, R.id.switch_id, "method 'switch_id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switch_id();
      }
    });
  }

  /**
   * Nulls exactly the six fields that bind assigned; the click listener stays on the switch_id
   * view.
   */
  @Override public void unbind(T target) {
    target.login_layout = null;
    target.layout_weixin = null;
    target.layout_more = null;
    target.mlogin_layout_fragment = null;
    target.mplayer = null;
    target.tv_youke = null;
  }
}
