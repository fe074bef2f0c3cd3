/*
 * Binds the four view fields of MainActivity after its layout is inflated and clears them again on
 * unbind. bind looks up each view by its resource id through the finder and casts it to the
 * field's type; the quoted field name is the description the finder uses for that view. unbind
 * resets the same four fields to null so the activity stops holding the views.
 */
package com.ralteto.lqgk.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.ralteto.lqgk.R;

public class MainActivity$$ViewBinder<T extends com.ralteto.lqgk.ui.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.contact_body, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.contact_body, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.fl_emotionview_main, "field 'mfl_emotionview_main'");
    target.mfl_emotionview_main = finder.castView(view, R.id.fl_emotionview_main, "field 'mfl_emotionview_main'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mmain_layout'");
    target.mmain_layout = finder.castView(view, R.id.main_layout, "field 'mmain_layout'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.mfl_emotionview_main = null;
    target.mmain_layout = null;
  }
}
