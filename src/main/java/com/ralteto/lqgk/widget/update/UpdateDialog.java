/*
 * Shows a version-update dialog whose title and content text are pushed into bound TextViews. Taps
 * on its confirm and dismiss buttons go to an optional listener. The ButterKnife binder fills the
 * annotated fields and wires the two click methods, and getdialogLayoutId names the layout.
 */
package com.ralteto.lqgk.widget.update;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.commonwidget.LocalDialog;
import com.ralteto.lqgk.R;

/**
 * Description:         更新版本对话框
 */
public class UpdateDialog extends LocalDialog {

    @Bind(R.id.update_title)
    TextView mupdate_title;
    @Bind(R.id.update_content)
    TextView mupdate_content;

    private OnDialogClickListener dialogClickListener;
    private String title;
    private String content;

    protected UpdateDialog(Context context) {
        super(context);
    }

    @Override
    public int getdialogLayoutId() {
        return R.layout.layout_updatedialog;
    }

    @Override
    public void initdata() {

    }

    @OnClick(R.id.update_btn)
    void update_btn() {
        // With no listener set, a tap on either button does nothing.
        if (dialogClickListener != null)
            dialogClickListener.onCustomDialogOKClick();

    }

    @OnClick(R.id.update_finish)
    void update_finish() {
        if (dialogClickListener != null)
            dialogClickListener.onCustomDialogCancelClick();
    }

    public void setOnDialogClickListener(OnDialogClickListener clickListener) {
        this.dialogClickListener = clickListener;
    }

    public void setTitle(String title) {
        this.title = title;
        // mupdate_title must already be bound when this runs, otherwise the field is still null.
        mupdate_title.setText(title);
    }

    public void setContent(String content) {
        this.content = content;
        // Same precondition as setTitle: mupdate_content has to be bound first.
        mupdate_content.setText(content);
    }

    public interface OnDialogClickListener {
        void onCustomDialogOKClick();

        void onCustomDialogCancelClick();
    }
}
