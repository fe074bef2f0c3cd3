/*
 * Wires CareerPopuwindow to its layout. Five required views (avatar image, name, start time, rank
 * and expandable intro) are cast into the matching fields. The down view gets a click listener
 * that calls the target's down method. unbind nulls the five fields but leaves the listener on the
 * down view.
 */
package com.ralteto.lqgk.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralteto.lqgk.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import io.rong.imkit.widget.AsyncImageView;

public class CareerPopuwindow$$ViewBinder<T extends CareerPopuwindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.carr_image, "field 'mcarr_image'");
    target.mcarr_image = finder.castView(view, R.id.carr_image, "field 'mcarr_image'");
    view = finder.findRequiredView(source, R.id.carr_Name, "field 'mcarr_Name'");
    target.mcarr_Name = finder.castView(view, R.id.carr_Name, "field 'mcarr_Name'");
    view = finder.findRequiredView(source, R.id.carr_class_start_time, "field 'mcarr_class_start_time'");
    target.mcarr_class_start_time = finder.castView(view, R.id.carr_class_start_time, "field 'mcarr_class_start_time'");
    view = finder.findRequiredView(source, R.id.carr_TeacherRank, "field 'mcarr_TeacherRank'");
    target.mcarr_TeacherRank = finder.castView(view, R.id.carr_TeacherRank, "field 'mcarr_TeacherRank'");
    view = finder.findRequiredView(source, R.id.expand_text_small_view, "field 'mExpandableTextView'");
    target.mExpandableTextView = finder.castView(view, R.id.expand_text_small_view, "field 'mExpandableTextView'");
    // The down view is looked up only to attach its listener, so no field holds it and unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.down, "method 'down'");
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // finished being handled, so a quick double tap calls down only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.down();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mcarr_image = null;
    target.mcarr_Name = null;
    target.mcarr_class_start_time = null;
    target.mcarr_TeacherRank = null;
    target.mExpandableTextView = null;
  }
}
