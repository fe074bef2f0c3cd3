// Stand-in for the common module's LocalDialog (RedListDialog, SavaImageDialog, UpdateDialog): a dialog that sets
// its content view from getdialogLayoutId() and binds its butterknife fields in the constructor, so subclasses can
// use their views right after construction, then calls initdata().
package com.jaydenxiao.common.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import butterknife.ButterKnife;

public abstract class LocalDialog extends Dialog {

    public LocalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getdialogLayoutId());
        ButterKnife.bind(this);
        initdata();
    }

    public abstract int getdialogLayoutId();

    public void initdata() {
    }
}
