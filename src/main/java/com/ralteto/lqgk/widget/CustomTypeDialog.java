package com.ralteto.lqgk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralteto.lqgk.R;

/**
 * Confirm dialog: title, content (tv_one), an optional grey second line (tv_two, hidden until shown)
 * and two buttons, cancel on the left and ok on the right. Each button tells the listener and then
 * closes the dialog. Dialog type 3 shows only the content and one button (mbtn_ok), which closes
 * the dialog unless the caller sets its own click listener on it.
 */
public class CustomTypeDialog extends Dialog implements View.OnClickListener {
    private TextView mtv_title;
    private TextView mtv_one;
    private TextView mtv_two;
    private View mlayout_buttons;
    private TextView mtv_cancel;
    private TextView mtv_ok;
    private TextView mbtn_ok;
    private OnDialogClickListener dialogClickListener;

    public CustomTypeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_type);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mtv_title = (TextView) findViewById(R.id.dialog_title);
        mtv_one = (TextView) findViewById(R.id.dialog_tv_one);
        mtv_two = (TextView) findViewById(R.id.dialog_tv_two);
        mlayout_buttons = findViewById(R.id.dialog_layout_buttons);
        mtv_cancel = (TextView) findViewById(R.id.dialog_cancel);
        mtv_ok = (TextView) findViewById(R.id.dialog_ok);
        mbtn_ok = (TextView) findViewById(R.id.dialog_btn_ok);
        mtv_cancel.setOnClickListener(this);
        mtv_ok.setOnClickListener(this);
        mbtn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (dialogClickListener != null) {
            if (v == mtv_cancel) {
                dialogClickListener.onCustomDialogCancelClick();
            } else {
                dialogClickListener.onCustomDialogOKClick();
            }
        }
        dismiss();
    }

    /**
     * 3: no title, content and the single button mbtn_ok. Any other type: title and two buttons.
     */
    public void setDialogType(int type) {
        boolean single = type == 3;
        mtv_title.setVisibility(single ? View.GONE : View.VISIBLE);
        mlayout_buttons.setVisibility(single ? View.GONE : View.VISIBLE);
        mbtn_ok.setVisibility(single ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        mtv_title.setText(title);
    }

    public void setContent(String content) {
        mtv_one.setText(content);
    }

    /**
     * The text of the ok button, the single one of type 3 included.
     */
    public void setRightText(String text) {
        mtv_ok.setText(text);
        mbtn_ok.setText(text);
    }

    public TextView getTvOne() {
        return mtv_one;
    }

    public TextView getTvtwo() {
        return mtv_two;
    }

    public TextView getOkView() {
        return mtv_ok;
    }

    public TextView getCancleview() {
        return mtv_cancel;
    }

    public TextView getMbtn_ok() {
        return mbtn_ok;
    }

    public void setOnDialogClickListener(OnDialogClickListener clickListener) {
        this.dialogClickListener = clickListener;
    }

    public interface OnDialogClickListener {
        void onCustomDialogOKClick();

        void onCustomDialogCancelClick();
    }
}
