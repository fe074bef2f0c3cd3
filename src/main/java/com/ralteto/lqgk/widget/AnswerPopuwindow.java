/*
 * Popup version of the question entry view. It gives LocalPopuwindow the answer_item layout and
 * the top push in and out animations. setData copies an entity's ask content and date into two
 * text views annotated for ButterKnife binding.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.SmallClassListEntity;

public class AnswerPopuwindow extends LocalPopuwindow {
    private SmallClassListEntity entity;

    public AnswerPopuwindow(Context context, int type) {
        super(context, type);

    }

    @Override
    public int getPopuwindowLayout() {
        return R.layout.answer_item;
    }

    @Override
    public void initData() {

    }

    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_time)
    TextView tv_time;

    public void setData(SmallClassListEntity entity) {
        this.entity = entity;
        if (null != entity) {
            tv_content.setText(entity.getAskContent());
            tv_time.setText(entity.getAskDate());
        }

    }

    @Override
    public Animation getInAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.push_top_in);
    }

    @Override
    public Animation getOutAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.push_top_out);
    }

}
