/*
 * Binds UpdateDialog's views with ButterKnife. bind looks up the title and content views by id and
 * stores them in the dialog's package-visible fields. It sends taps on the two buttons to
 * update_btn and update_finish through debouncing listeners. unbind clears only the two view
 * fields; the click listeners stay on the views.
 */
package com.ralteto.lqgk.widget.update;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralteto.lqgk.R;

public class UpdateDialog$$ViewBinder<T extends UpdateDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so the inflated
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.update_title, "field 'mupdate_title'");
    target.mupdate_title = finder.castView(view, R.id.update_title, "field 'mupdate_title'");
    view = finder.findRequiredView(source, R.id.update_content, "field 'mupdate_content'");
    target.mupdate_content = finder.castView(view, R.id.update_content, "field 'mupdate_content'");
    view = finder.findRequiredView(source, R.id.update_btn, "method 'update_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.update_btn();
      }
    });
    view = finder.findRequiredView(source, R.id.update_finish, "method 'update_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.update_finish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mupdate_title = null;
    target.mupdate_content = null;
  }
}
