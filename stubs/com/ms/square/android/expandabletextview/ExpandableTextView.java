// Stand-in for the expandable text view used by widget/CareerPopuwindow: a small working replacement, a vertical
// layout around one TextView (the first TextView child the layout gives it, else its own) that shows at most
// 8 lines and opens to the whole text, or closes again, when tapped.
package com.ms.square.android.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 8;
    private TextView textView;
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(this);
    }

    private TextView textView() {
        if (textView == null) {
            for (int i = 0; i < getChildCount() && textView == null; i++) {
                if (getChildAt(i) instanceof TextView) textView = (TextView) getChildAt(i);
            }
            if (textView == null) {
                textView = new TextView(getContext());
                addView(textView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            textView.setOnClickListener(this);
            textView.setMaxLines(COLLAPSED_LINES);
        }
        return textView;
    }

    public void setText(CharSequence text) {
        textView().setText(text);
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public CharSequence getText() {
        return textView().getText();
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        textView().setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
