/*
 * Base for popups whose content slides in and out. A subclass names its layout and fills it in
 * initData, and this class sizes the window to the full screen, plays the animations, and closes
 * the window on an outside tap or a second call of show. The constructor runs init, which inflates
 * the subclass layout, binds its ButterKnife fields and calls initData; only then does initAnim
 * load the animations, so they are still null while initData runs. Closing goes through the
 * overridden dismiss, which plays the out-animation first and removes the window after it ends.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.ralteto.lqgk.R;

public abstract class LocalPopuwindow extends PopupWindow {
    private Context context;
    private View conentView;
    private View outLayout;
    private Animation inAnim, outAnim;
    /**
     * Set while the out-animation plays, so further dismiss calls, such as repeated taps, do not
     * restart it.
     */
    private boolean isDismissing;
    private LinearLayout moutView;
    public static final int Top=1;
    public static final int Bottom=2;
    /**
     * Either Top or Bottom. init treats any other value as Bottom, while show treats it as Top.
     */
    private int type;

    public LocalPopuwindow(Context context,int type) {
        this.context = context;
        this.type=type;
        init();
        initAnim();

    }

    /**
     * Runs inside the superclass constructor, so the subclass's getPopuwindowLayout and initData
     * execute before the subclass's own field initializers; bound fields must have no initializer,
     * or it would overwrite the bound view.
     */
    private void init() {

        outLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_layout, null);
        moutView= (LinearLayout) outLayout.findViewById(R.id.share_big);
        conentView = LayoutInflater.from(context).inflate(
                getPopuwindowLayout(), null);


          // 设置弹出窗体的宽
          setWidth(WindowManager.LayoutParams.MATCH_PARENT);
          // 设置弹出窗体的高
          setHeight(WindowManager.LayoutParams.MATCH_PARENT);
          // 设置弹出窗体可点击
          setFocusable(true);
          // Outside taps reach dismiss only when the window has a background, which the
          // transparent drawable below supplies without drawing anything.
          setOutsideTouchable(true);
          // 实例化一个透明的ColorDrawable
          ColorDrawable dw = new ColorDrawable(0x00000000);
          // 设置弹出窗体的背景
          this.setBackgroundDrawable(dw);


            if (type==Top){
                if (conentView.getBackground()!=null){
                    conentView.getBackground().setAlpha(150);
                }
                setContentView(conentView);
                ButterKnife.bind(this, conentView);
            }else {
                moutView.addView(conentView);
                // In Bottom mode the content sits inside the share_big container, and that
                // container's background, not the content's, is dimmed to alpha 150 of 255.
                moutView.getBackground().setAlpha(150);
                setContentView(moutView);
                ButterKnife.bind(this, moutView);
                outLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

           }

        initData();


    }

    public void show(View view) {
        if (!isShowing()) {
            if (type==Bottom) {
                // Bottom mode pins the window to the bottom of the screen; Top mode hangs it just
                // below view.
                showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }else {
                showAsDropDown(view,0,0);
            }
            // Only on opening: on a toggle it would replace the out-animation that closes the window.
            conentView.startAnimation(inAnim);
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (!isDismissing) {
            isDismissing = true;
            outAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(
                        Animation animation) {

                }

                @Override
                public void onAnimationRepeat(
                        Animation animation) {
                }

                @Override
                public void onAnimationEnd(
                        Animation animation) {
                    isDismissing = false;
                    // super.dismiss is posted to run after this animation callback returns instead
                    // of from inside it; isDismissing is cleared first so the next shown window
                    // can be closed again.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            LocalPopuwindow.super.dismiss();
                        }
                    });
                }
            });
            // 播放并监听动画
            conentView.startAnimation(outAnim);
        }
    }
    //初始化定义view
    public abstract int getPopuwindowLayout();
    //初始化定义view的数据操作
    public abstract void initData();
    //初始化加载动画
    public void initAnim() {
        inAnim = getInAnimation();
        outAnim = getOutAnimation();
    }
    //自定义进入时动画
    public Animation getInAnimation(){
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
    }
    //自定义PopupWindow结束时动画
    public  Animation getOutAnimation(){

        return AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
    }

    public Context getContext(){
        return context;
    }


}
