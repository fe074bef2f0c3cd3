/*
 * Shows the dialog_loading layout in a PopupWindow sized to its content; the caller decides where
 * to show it and when to dismiss it.
 */
package com.ralteto.lqgk.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralteto.lqgk.R;

public class LoadPopuwindow extends PopupWindow {


    Activity context;

    public LoadPopuwindow(Activity context) {
        this.context = context;
        init();
    }

    private void init() {
        View outLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_loading, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(outLayout);

    }

    /**
     * Takes pixels or a LayoutParams constant; on a window already showing, the new height applies
     * from its next show.
     */
    public void setHight(int height) {
        setHeight(height);
    }



}
