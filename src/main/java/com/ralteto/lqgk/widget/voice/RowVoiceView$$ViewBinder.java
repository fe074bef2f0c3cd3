/*
 * Binds RowVoiceView's views with ButterKnife. bind looks up the voice bar, progress bar, text
 * view and layout by id and stores each in the view's package-visible field. It sends debounced
 * taps on the voice bar to onPlayer. unbind nulls all four fields but leaves the click listener
 * attached.
 */
package com.ralteto.lqgk.widget.voice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralteto.lqgk.R;

public class RowVoiceView$$ViewBinder<T extends RowVoiceView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The voice bar is both a bound field and the click source, so one lookup serves both; a
    // missing id fails with the quoted description.
    view = finder.findRequiredView(source, R.id.widget_voice_bar, "field 'voiceBar' and method 'onPlayer'");
    target.voiceBar = finder.castView(view, R.id.widget_voice_bar, "field 'voiceBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPlayer();
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.widget_voice_txt, "field 'widget_voice_txt'");
    target.widget_voice_txt = finder.castView(view, R.id.widget_voice_txt, "field 'widget_voice_txt'");
    view = finder.findRequiredView(source, R.id.wight_layout, "field 'mwight_layout'");
    target.mwight_layout = finder.castView(view, R.id.wight_layout, "field 'mwight_layout'");
  }

  @Override public void unbind(T target) {
    target.voiceBar = null;
    target.progressBar = null;
    target.widget_voice_txt = null;
    target.mwight_layout = null;
  }
}
