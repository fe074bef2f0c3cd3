/*
 * Compound input bar that inflates commentedittext_layout into itself. It wraps an edit text, a
 * send view and an ask toggle made of a layout, a check box and a label. A text watcher makes the
 * send view clickable, with the active background, only while the text is non-empty. Tapping the
 * ask layout flips the check box and the public isquiz flag together. Callers read state through
 * getText, askisCheck or isquiz, and attach send and editor-action listeners through setters.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.KeyBordUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.ralteto.lqgk.R;

public class CommentEditText extends LinearLayout implements View.OnClickListener {
    private EditText cet_et;
    private TextView msend_message;
    private CheckBox mask_check;
    private LinearLayout mask_layout;
    private LinearLayout medit_layout;
    private TextView masktext;
    /**
     * Holds the last value given to setSendEditType; -1 means it was never set.
     */
    private int TYPE = -1;
    public boolean isquiz = false;

    public CommentEditText(Context context) {
        super(context);
        // context is assigned before init because init inflates the layout through it.
        this.context = context;
        init();
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Swaps the check box that askisCheck and onClick read; the inflated box stays in the layout.
     */
    public void setMask_check(CheckBox mask_check) {
        this.mask_check = mask_check;
    }

    public boolean isquiz() {
        return isquiz;
    }

    public void setIsquiz(boolean isquiz) {
        this.isquiz = isquiz;
    }

    private Context context;

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.commentedittext_layout, this);
        cet_et = (EditText) findViewById(R.id.cet_et);
        medit_layout = (LinearLayout) findViewById(R.id.edit_layout);

        msend_message = (TextView) findViewById(R.id.send_message);
        mask_layout = (LinearLayout) findViewById(R.id.ask_layout);
        mask_layout.setOnClickListener(this);
        mask_check = (CheckBox) findViewById(R.id.ask_check);
        masktext = (TextView) findViewById(R.id.asktext);
        cet_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty only tests for zero length, so whitespace counts as text; a
                // single space enables the send view.
                if(!TextUtils.isEmpty(cet_et.getText().toString())){
                    msend_message.setBackgroundResource(R.drawable.micro_reward_btn5);
                    msend_message.setClickable(true);
                }else{
                    msend_message.setBackgroundResource(R.drawable.send_message_nopress);
                    msend_message.setClickable(false);
                }

            }
        });

    }

    public void hideSoftKeyboard() {
        KeyBordUtil.hideSoftKeyboard(cet_et);
    }

    public String getText() {
        return cet_et.getText().toString();
    }

    public void setTexthintColor(int color) {
        cet_et.setHintTextColor(color);
    }

    public void setAskBtnCoclo(int color) {
        masktext.setTextColor(color);
    }

    public EditText getInputEditText() {
        return cet_et;
    }

    public CheckBox getMask_check() {
        return mask_check;
    }

    public void setText(String str) {
        cet_et.setText(str);
    }

    public void setSendEditType(int type) {
        TYPE = type;
        // Only types 1 and 2 change visibility. Type 1 shows the send view and the ask toggle;
        // type 2 shows the send view and hides the toggle. Any other value leaves both views as
        // they were.
        if (TYPE == 1) {
            msend_message.setVisibility(VISIBLE);
            mask_layout.setVisibility(VISIBLE);
        } else if (TYPE == 2) {
            msend_message.setVisibility(VISIBLE);
            mask_layout.setVisibility(GONE);
        }

    }

    public void setBgColor(int color) {
        medit_layout.setBackgroundColor(color);
    }

    /**
     * A null listener is ignored, so any earlier listener stays in place.
     */
    public void setsendOnclick(OnClickListener onClickListener) {
        if (null != onClickListener) {
            msend_message.setOnClickListener(onClickListener);
        }
    }

    public boolean askisCheck() {
        return mask_check.isChecked();
    }

    /**
     * Making the ask layout unclickable stops onClick from firing, so the check box and isquiz
     * keep their current values.
     */
    public void setCheboxClick(boolean click) {
        if (click) {
            mask_layout.setClickable(true);
        } else {
            mask_layout.setClickable(false);
        }
    }

    public void setHintEdit(String str) {
        cet_et.setHint(str);
    }

    public void setEditorAction(TextView.OnEditorActionListener editorActionListener) {
        if (null != editorActionListener) {
            cet_et.setOnEditorActionListener(editorActionListener);
        }
    }


    /**
     * Only the ask layout is registered with this listener, so v is not checked. Turning the box
     * on also shows a short hint toast. isquiz always ends up matching the new check state.
     */
    @Override
    public void onClick(View v) {
        if (mask_check.isChecked()) {
            mask_check.setChecked(false);
            isquiz = false;
        } else {
            mask_check.setChecked(true);
            ToastUitl.showShort("导师会选择具有代表性的问题来回答~");
            isquiz = true;
        }
    }

    public View getSendView() {
        return msend_message;
    }

}
