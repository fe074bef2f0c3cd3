/*
 * Looks up the seven views of the mobile login screen by id and stores them in the activity's
 * fields, then clears them again. ButterKnife supplies the finder and source to bind, and unbind
 * is its inverse: it nulls each field that bind set. After unbind, the activity's own null checks
 * on mcode_tv are what keep its countdown from touching a released view.
 */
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
        // If the id is absent from the layout, findRequiredView fails with an error naming the
        // quoted field, so binding stops here instead of leaving a null field; castView then casts
        // the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.code_tv, "field 'mcode_tv'");
        target.mcode_tv = finder.castView(view, R.id.code_tv, "field 'mcode_tv'");
        view = finder.findRequiredView(source, R.id.id_title_bar, "field 'title_bar'");
        target.title_bar = finder.castView(view, R.id.id_title_bar, "field 'title_bar'");
        view = finder.findRequiredView(source, R.id.input_code, "field 'minput_code'");
        target.minput_code = finder.castView(view, R.id.input_code, "field 'minput_code'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mbtn_next'");
        target.mbtn_next = finder.castView(view, R.id.btn_next, "field 'mbtn_next'");
        view = finder.findRequiredView(source, R.id.input_phone, "field 'minput_phone'");
        target.minput_phone = finder.castView(view, R.id.input_phone, "field 'minput_phone'");
        view = finder.findRequiredView(source, R.id.wachat_login, "field 'mwachat_login'");
        target.mwachat_login = finder.castView(view, R.id.wachat_login, "field 'mwachat_login'");
        view = finder.findRequiredView(source, R.id.mobile_title, "field 'mmobile_title'");
        target.mmobile_title = finder.castView(view, R.id.mobile_title, "field 'mmobile_title'");
    }

    /**
     * Clears the same set of fields that bind filled, so the activity holds no views afterwards
     * and any code reading them later must check for null.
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
