/*
 * Popup showing a teacher's details. It gives LocalPopuwindow the small_teacher_head_details
 * layout and the top push animations. setData fills the avatar, name, start time, rank and
 * expandable intro from a SmallClassSoliveEntity, and the down view dismisses the popup. The view
 * fields are annotated for ButterKnife, so they hold views only after binding, and setData must
 * come after that. An OnPupuWindowClick listener can be stored through setPopuWindClick.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.SmallClassSoliveEntity;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import io.rong.imkit.widget.AsyncImageView;

public class CareerPopuwindow extends LocalPopuwindow {

    @Bind(R.id.carr_TeacherRank)
    TextView mcarr_TeacherRank;
    @Bind(R.id.carr_class_start_time)
    TextView mcarr_class_start_time;
    @Bind(R.id.carr_Name)
    TextView mcarr_Name;
    @Bind(R.id.carr_image)
    AsyncImageView mcarr_image;
    public CareerPopuwindow(Context context, int type) {
        super(context, type);
    }

    @Override
    public int getPopuwindowLayout() {
        return R.layout.small_teacher_head_details;
    }

    private SmallClassSoliveEntity smallClassSoliveEntity;
    public void setData(SmallClassSoliveEntity smallClassSoliveEntity) {
        this.smallClassSoliveEntity = smallClassSoliveEntity;
        if(null != smallClassSoliveEntity){
            // The portrait falls back to the default_avatar drawable. The start time is shown
            // after a fixed start-time label prefix rather than on its own.
            mcarr_image.setAvatar(smallClassSoliveEntity.getTeacherPortrait(),R.drawable.default_avatar);
            mcarr_Name.setText(smallClassSoliveEntity.getTeacherName());
            mcarr_class_start_time.setText("开课时间:"+smallClassSoliveEntity.getBeginTime());
            mcarr_TeacherRank.setText(smallClassSoliveEntity.getTeacherRank());
            mExpandableTextView.setText(smallClassSoliveEntity.getTeacherIntro());
        }
    }

    @Override
    public Animation getInAnimation() {
        return AnimationUtils.loadAnimation(getContext(),R.anim.push_top_in);
    }

    @Override
    public Animation getOutAnimation() {
        return AnimationUtils.loadAnimation(getContext(),R.anim.push_top_out);
    }

    @Override
    public void initData() {

    }

    public interface OnPupuWindowClick{
        void AgainTest();
        void Choosecharacter(String  callpsy);
     }

    OnPupuWindowClick onPupuWindowClick;

    public void setPopuWindClick(OnPupuWindowClick loginClick){
        this.onPupuWindowClick = loginClick;
    }
    @Bind(R.id.expand_text_small_view)
    ExpandableTextView mExpandableTextView;


    /**
     * Reached through the binder's debounced listener on the down view; all it does is close the
     * popup.
     */
    @OnClick(R.id.down)
    void down(){
        dismiss();
    }

}
