// Stand-in for the cloud IM kit's avatar view: an ImageView whose setAvatar loads the picture with Glide.
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows defaultResId, then the picture at url once loaded (defaultResId again if it fails). */
    public void setAvatar(String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(this);
            setImageResource(defaultResId);
            return;
        }
        Glide.with(getContext()).load(url).placeholder(defaultResId).error(defaultResId).into(this);
    }
}
