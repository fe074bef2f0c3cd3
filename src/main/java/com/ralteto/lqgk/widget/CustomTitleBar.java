/*
 * The whole bar is built in code. Five child views are added to a RelativeLayout and positioned by
 * layout rules. The title's and right image's generated ids anchor the label beside the title and
 * the right text beside the image. Sizes are given in dp or sp and converted with the screen
 * density, and the back chevron is drawn as a path instead of coming from a resource. The setters
 * only change text, image and visibility, so they may be called in any order after construction.
 */
package com.ralteto.lqgk.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the native screens: a back arrow on the left that finishes the activity, the title
 * in the middle with the build label (gettestversiov, hidden until shown) beside it, and on the
 * right an image and a text, both hidden until set.
 */
public class CustomTitleBar extends RelativeLayout {
    private ImageView miv_back;
    private TextView mtv_title;
    private TextView mtv_testversion;
    private ImageView miv_right;
    private TextView mtv_right;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp to pixels: at density 2 the padding is 24px and the minimum height 96px; the cast
        // truncates fractions.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        setMinimumHeight((int) (48 * density));
        // White is applied only when the layout gave the bar no background of its own.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        miv_back = new ImageView(context);
        miv_back.setImageDrawable(backArrow(density));
        miv_back.setPadding(padding, padding, padding, padding);
        miv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; with any other context the arrow does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(miv_back, backParams);

        mtv_title = new TextView(context);
        // The label's RIGHT_OF rule refers to this id, so the title needs one before the label is
        // added.
        mtv_title.setId(View.generateViewId());
        mtv_title.setTextColor(Color.parseColor("#333333"));
        mtv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mtv_title.setSingleLine(true);
        mtv_title.setEllipsize(TextUtils.TruncateAt.END);
        // Capped at 200dp on one line with an ellipsis, so a long title stays clear of the back
        // arrow and the right views.
        mtv_title.setMaxWidth((int) (200 * density));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mtv_title, titleParams);

        mtv_testversion = new TextView(context);
        mtv_testversion.setTextColor(Color.parseColor("#FF4343"));
        mtv_testversion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mtv_testversion.setPadding((int) (4 * density), 0, 0, 0);
        mtv_testversion.setVisibility(View.GONE);
        LayoutParams testParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Anchored to the title rather than to the bar, so the label moves as the centred title
        // grows or shrinks.
        testParams.addRule(RIGHT_OF, mtv_title.getId());
        testParams.addRule(CENTER_VERTICAL);
        addView(mtv_testversion, testParams);

        miv_right = new ImageView(context);
        // The right text's LEFT_OF rule refers to this id.
        miv_right.setId(View.generateViewId());
        miv_right.setPadding(padding, padding, padding, padding);
        miv_right.setVisibility(View.GONE);
        LayoutParams rightImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightImageParams.addRule(ALIGN_PARENT_RIGHT);
        rightImageParams.addRule(CENTER_VERTICAL);
        addView(miv_right, rightImageParams);

        mtv_right = new TextView(context);
        mtv_right.setTextColor(Color.parseColor("#333333"));
        mtv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mtv_right.setPadding(padding, padding, padding, padding);
        mtv_right.setVisibility(View.GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Next to the right image, or at the right edge while the image is gone.
        rightTextParams.addRule(LEFT_OF, miv_right.getId());
        rightTextParams.alignWithParent = true;
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(mtv_right, rightTextParams);
    }

    /**
     * A grey "<" chevron, 24dp square.
     */
    private static ShapeDrawable backArrow(float density) {
        // Coordinates are on a 24-unit grid, which PathShape scales to the drawable's bounds,
        // stroke width included: at density 3 the chevron is 72px square with a 6px line.
        Path path = new Path();
        path.moveTo(15, 4);
        path.lineTo(7, 12);
        path.lineTo(15, 20);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
        arrow.getPaint().setColor(Color.parseColor("#333333"));
        arrow.getPaint().setStyle(Paint.Style.STROKE);
        arrow.getPaint().setStrokeWidth(2);
        arrow.getPaint().setAntiAlias(true);
        // ImageView sizes itself from these, giving a 24dp arrow plus 12dp of padding on each
        // side.
        arrow.setIntrinsicWidth((int) (24 * density));
        arrow.setIntrinsicHeight((int) (24 * density));
        return arrow;
    }

    public void setTitle(String title) {
        mtv_title.setText(title);
    }

    /**
     * The build label beside the title ("开发版"/"测试版"), gone until the caller shows it.
     */
    public TextView gettestversiov() {
        // The view itself is returned, so callers set its text and make it visible.
        return mtv_testversion;
    }

    public void setRightImageResource(int resId) {
        miv_right.setImageResource(resId);
        // Setting an image is what makes it appear; it starts gone.
        miv_right.setVisibility(View.VISIBLE);
    }

    public ImageView getRightImage() {
        return miv_right;
    }

    /**
     * Shows text at the right; showImage says whether the right image stays visible beside it.
     */
    public void setRightText(String text, boolean showImage) {
        mtv_right.setText(text);
        mtv_right.setVisibility(View.VISIBLE);
        // With showImage false, an image set earlier by setRightImageResource is hidden too.
        miv_right.setVisibility(showImage ? View.VISIBLE : View.GONE);
    }

    public TextView getRightTextview() {
        return mtv_right;
    }
}
