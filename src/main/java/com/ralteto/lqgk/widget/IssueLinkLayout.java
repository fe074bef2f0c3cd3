/*
 * The publish screen's link panel is built in code. A vertical LinearLayout with 15dp padding
 * holds a single full-width EditText set up for web addresses. Callers get the box through
 * getEditLink and read what was typed.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The link panel of the publish screen: one input box for the web address.
 */
public class IssueLinkLayout extends LinearLayout {

    private EditText et_link;

    public IssueLinkLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 15dp converted to pixels for the current screen; used both around the panel and inside
        // the box.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        et_link = new EditText(context);
        et_link.setHint("请输入链接地址");
        et_link.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        et_link.setTextColor(Color.parseColor("#333333"));
        et_link.setBackgroundColor(Color.WHITE);
        // Keeps the hint and text at the top start corner if the box is made taller.
        et_link.setGravity(Gravity.TOP | Gravity.START);
        // The URI variation asks the keyboard for a layout suited to addresses.
        et_link.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        et_link.setPadding(padding, padding, padding, padding);
        addView(et_link, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returned as View; the caller casts it to EditText.
     */
    public View getEditLink() {
        return et_link;
    }
}
