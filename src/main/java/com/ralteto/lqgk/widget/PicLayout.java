/*
 * A ScrollView that inflates the piclayout resource in initView and keeps its MyGridView and
 * picture-size label for callers to fill. initView is called from the context-only constructor
 * only.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralteto.lqgk.R;

public class PicLayout extends ScrollView {
    private MyGridView mygridview;
    private TextView tv_picsize;

    public PicLayout(Context context) {
        super(context);

        initView(context);
    }

    public PicLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public PicLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView(Context context) {
        // The inflated content becomes this ScrollView's child; a ScrollView accepts one direct
        // child, so the layout must have a single root.
        View view = View.inflate(context, R.layout.piclayout, this);
        mygridview = (MyGridView) view.findViewById(R.id.FeedBackGridView);
        tv_picsize = (TextView) view.findViewById(R.id.tv_picsize);
    }

    public MyGridView getMyGridView(){
        return mygridview;
    }
    public TextView getPicsizeView(){
        return tv_picsize;
    }
}
