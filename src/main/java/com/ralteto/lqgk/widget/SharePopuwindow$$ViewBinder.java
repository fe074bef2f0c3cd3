/*
 * Wires the two share buttons of the popup. bind finds each required view by id in the source,
 * throwing with the quoted method name if the layout lacks it, and attaches a debouncing click
 * listener that calls Weat_favaite or Weat_share on the target. Only listeners are installed, so
 * unbind is empty.
 */
package com.ralteto.lqgk.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralteto.lqgk.R;

public class SharePopuwindow$$ViewBinder<T extends SharePopuwindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.Weat_favaite, "method 'Weat_favaite'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.Weat_favaite();
                    }
                });
        view = finder.findRequiredView(source, R.id.Weat_share, "method 'Weat_share'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.Weat_share();
                    }
                });
    }

    @Override public void unbind(T target) {
    }
}
