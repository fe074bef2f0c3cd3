/*
 * A login prompt popup built on LocalPopuwindow with the loginpop layout. Its cancel button closes
 * it with the slide-out animation, and the caller supplies what the login button does.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralteto.lqgk.R;

public class LoginPopWindow extends LocalPopuwindow implements View.OnClickListener {
    public LoginPopWindow(Context context, int type) {
        super(context, type);
    }

    /**
     * Bound inside the superclass constructor, so this field must have no initializer; one would
     * run afterwards and reset it to null.
     */
    @Bind(R.id.loginpop_btn)
    Button mloginpop_btn;
    @Override
    public int getPopuwindowLayout() {
        return R.layout.loginpop;
    }

    @Override
    public void initData() {

    }
    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.loginpop_btn_quxiao)  void loginpop_btn_quxiao(){
        dismiss();
    }


    public void setLoginListenner(View.OnClickListener onClickListener){
        if(onClickListener!=null){
            mloginpop_btn.setOnClickListener(onClickListener);
        }
    }
}
