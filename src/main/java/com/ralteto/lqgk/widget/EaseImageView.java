package com.ralteto.lqgk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Avatar image of the settings screen and the account list; the pictures are loaded into it as
 * into any ImageView.
 */
public class EaseImageView extends ImageView {

    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
