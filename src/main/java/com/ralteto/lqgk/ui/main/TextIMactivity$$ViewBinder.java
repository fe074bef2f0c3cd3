/*
 * Binds the five views of TextIMactivity's layout into its package-visible fields when bind runs,
 * and clears the same fields again in unbind. Each lookup uses the finder's required-view call,
 * whose description names the field the view was meant for.
 */
package com.ralteto.lqgk.ui.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.widget.CustomTitleBar;

public class TextIMactivity$$ViewBinder<T extends TextIMactivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from source, and
        // castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.id_title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.id_title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.bottom_btn, "field 'mbottom_btn'");
        target.mbottom_btn = finder.castView(view, R.id.bottom_btn, "field 'mbottom_btn'");
        view = finder.findRequiredView(source, R.id.join_count, "field 'mjoin_count'");
        target.mjoin_count = finder.castView(view, R.id.join_count, "field 'mjoin_count'");
        view = finder.findRequiredView(source, R.id.dianzan, "field 'mdianzan'");
        target.mdianzan = finder.castView(view, R.id.dianzan, "field 'mdianzan'");
        view = finder.findRequiredView(source, R.id.thankyou_teacher, "field 'mthankyou_teacher'");
        target.mthankyou_teacher = finder.castView(view, R.id.thankyou_teacher, "field 'mthankyou_teacher'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the views be released after unbinding. Any later use of
        // these fields sees null.
        target.titleBar = null;
        target.mbottom_btn = null;
        target.mjoin_count = null;
        target.mdianzan = null;
        target.mthankyou_teacher = null;
    }
}
