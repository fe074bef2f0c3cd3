/*
 * Shows one question entry in a dialog. Either constructor stores the entity, then builds the
 * view: it inflates the answer_item layout and copies the entity's ask content and ask date into
 * the two text views.
 */
package com.ralteto.lqgk.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.widget.TextView;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.SmallClassListEntity;

public class AnswerDialog extends Dialog {
    SmallClassListEntity entity;
    public AnswerDialog(@NonNull Context context, SmallClassListEntity entity) {
        super(context);
        this.entity = entity;
       // Runs after entity is assigned, because initView reads it. A null entity leaves both text
       // views without text set here.
       initView();
    }

    public AnswerDialog(@NonNull Context context, @StyleRes int themeResId, SmallClassListEntity entity) {
        super(context, themeResId);
        this.entity = entity;
        initView();
    }
    TextView tv_content;
    TextView tv_time;
    private void initView() {
        setContentView(R.layout.answer_item);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_time = (TextView) findViewById(R.id.tv_time);
        if(null != entity){
            tv_content.setText(entity.getAskContent());
            tv_time.setText(entity.getAskDate());
        }
    }
}
