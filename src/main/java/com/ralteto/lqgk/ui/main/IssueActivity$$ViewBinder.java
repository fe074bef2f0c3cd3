/*
 * Copies ten views out of an IssueActivity layout into its package-visible fields. Each view is
 * looked up in source by resource id through the Butter Knife Finder and cast to the field's
 * declared type. bind must run before the activity touches any of those fields. unbind sets the
 * same ten fields back to null so the activity stops holding the views. The quoted "field '...'"
 * strings only label the field in the error raised when a lookup or cast fails.
 */
package com.ralteto.lqgk.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.widget.CustomTitleBar;

public class IssueActivity$$ViewBinder<T extends IssueActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks the view up as required, so an absent id makes Butter Knife throw an
   * error naming the field instead of leaving it null. castView then converts the plain View to
   * the field's type, for example R.id.et_content to the EditText field et_content.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.id_title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'll_layout'");
    target.ll_layout = finder.castView(view, R.id.ll_layout, "field 'll_layout'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'iv_video'");
    target.iv_video = finder.castView(view, R.id.iv_video, "field 'iv_video'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'iv_voice'");
    target.iv_voice = finder.castView(view, R.id.iv_voice, "field 'iv_voice'");
    view = finder.findRequiredView(source, R.id.iv_link, "field 'iv_link'");
    target.iv_link = finder.castView(view, R.id.iv_link, "field 'iv_link'");
    view = finder.findRequiredView(source, R.id.fl_addview, "field 'fl_addview'");
    target.fl_addview = finder.castView(view, R.id.fl_addview, "field 'fl_addview'");
  }

  /**
   * Clears the fields in the same order bind filled them; after this, any read of them in the
   * activity sees null.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.titleBar = null;
    target.et_content = null;
    target.tv_count = null;
    target.ll_layout = null;
    target.iv_pic = null;
    target.iv_video = null;
    target.iv_voice = null;
    target.iv_link = null;
    target.fl_addview = null;
  }
}
