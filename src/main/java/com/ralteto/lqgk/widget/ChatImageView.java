package com.ralteto.lqgk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a chat row. Its size and scaling come from the row layout; LayoutAdapter loads
 * the picture into it and opens it large on a tap.
 */
public class ChatImageView extends ImageView {

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
