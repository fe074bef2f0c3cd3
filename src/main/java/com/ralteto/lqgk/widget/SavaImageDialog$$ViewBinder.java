/*
 * Connects the two buttons of the save-image dialog to its handlers. bind looks up each required
 * view by id in the source, failing with the quoted method name if the view is missing, and
 * installs a debouncing click listener that calls collection or sava_image on the target. No
 * fields are assigned, so unbind has nothing to release.
 */
package com.ralteto.lqgk.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralteto.lqgk.R;

public class SavaImageDialog$$ViewBinder<T extends SavaImageDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.collection, "method 'collection'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.collection();
                    }
                });
        view = finder.findRequiredView(source, R.id.sava_image, "method 'sava_image'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.sava_image();
                    }
                });
    }

    @Override public void unbind(T target) {
    }
}
