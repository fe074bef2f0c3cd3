/*
 * Each setter writes straight into one of five views that the constructor finds once; the dialog
 * keeps no other state, so the setters may be called before or after show.
 */
package com.ralteto.lqgk.widget.update;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralteto.lqgk.R;

/**
 * Download progress dialog of UpdateManager: title, version, update notes, a bar from 0 to 100 and
 * a text under it.
 */
public class CustomDialogProGress extends Dialog {
    private TextView mtv_title;
    private TextView mtv_version;
    private TextView mtv_content;
    private ProgressBar mprogress;
    private TextView mtv_text;

    public CustomDialogProGress(Activity context) {
        super(context);
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_progress);
        // Replaces the default dialog frame with transparency, so only the layout's own drawing
        // shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mtv_title = (TextView) findViewById(R.id.progress_title);
        mtv_version = (TextView) findViewById(R.id.progress_version);
        mtv_content = (TextView) findViewById(R.id.progress_content);
        mprogress = (ProgressBar) findViewById(R.id.progress_bar_download);
        mtv_text = (TextView) findViewById(R.id.progress_text);
    }

    public void settitleName(String title) {
        mtv_title.setText(title);
    }

    public void setVersion(String version) {
        mtv_version.setText(version);
    }

    public void setcotent(String content) {
        mtv_content.setText(content);
    }

    /**
     * ProgressBar clamps the value to its range, so 120 shows a full bar when the max is 100.
     */
    public void setProgress(int progress) {
        mprogress.setProgress(progress);
    }

    public void setText(String text) {
        mtv_text.setText(text);
    }
}
