/*
 * Binds AnswerPopuwindow's two text fields to the tv_content and tv_time views found in the given
 * source, and clears them again on unbind.
 */
package com.ralteto.lqgk.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralteto.lqgk.R;

public class AnswerPopuwindow$$ViewBinder<T extends AnswerPopuwindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the source must contain both views.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  @Override public void unbind(T target) {
    target.tv_content = null;
    target.tv_time = null;
  }
}
