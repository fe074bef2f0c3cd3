package com.ralteto.lqgk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.widget.ClearEditText;
import com.ralteto.lqgk.widget.CustomTitleBar;

public class MobileLoginActivity$$ViewBinder<T extends com.ralteto.lqgk.ui.MobileLoginActivity>
        implements
            ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.code_tv, "field 'mcode_tv'");
        target.mcode_tv = (TextView) finder.castView(view, R.id.code_tv, "field 'mcode_tv'");
        view = (View) finder.findRequiredView(source, R.id.id_title_bar, "field 'title_bar'");
        target.title_bar = (CustomTitleBar) finder.castView(view, R.id.id_title_bar, "field 'title_bar'");
        view = (View) finder.findRequiredView(source, R.id.input_code, "field 'minput_code'");
        target.minput_code = (ClearEditText) finder.castView(view, R.id.input_code, "field 'minput_code'");
        view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'mbtn_next'");
        target.mbtn_next = (Button) finder.castView(view, R.id.btn_next, "field 'mbtn_next'");
        view = (View) finder.findRequiredView(source, R.id.input_phone, "field 'minput_phone'");
        target.minput_phone = (ClearEditText) finder.castView(view, R.id.input_phone, "field 'minput_phone'");
        view = (View) finder.findRequiredView(source, R.id.wachat_login, "field 'mwachat_login'");
        target.mwachat_login = (ImageView) finder.castView(view, R.id.wachat_login, "field 'mwachat_login'");
        view = (View) finder.findRequiredView(source, R.id.mobile_title, "field 'mmobile_title'");
        target.mmobile_title = (LinearLayout) finder.castView(view, R.id.mobile_title, "field 'mmobile_title'");
    }

    /**
     * Nulls every bound field. Code that runs after unbinding, such as TimeCount, has to check for
     * null before touching views.
     */
    @Override
    public void unbind(final T target) {
        target.mcode_tv = null;
        target.title_bar = null;
        target.minput_code = null;
        target.mbtn_next = null;
        target.minput_phone = null;
        target.mwachat_login = null;
        target.mmobile_title = null;
    }
}
