/*
 * Inflates the issue_video_layout resource into this LinearLayout when it is built and hands four
 * of its children to callers through getters. A screen can then set the video thumbnail and attach
 * play, delete and selection handlers without knowing the layout's ids. Every constructor runs the
 * same lookup, so the getters return the same views however the widget is created.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralteto.lqgk.R;

public class IssueVideoLayout extends LinearLayout {

    private ImageView iv_play;
    private ImageView iv_video_pic;
    private ImageView iv_delet;
    private TextView tv_selete_xiaoke;

    public IssueVideoLayout(Context context) {
        super(context);
        initView(context);
    }

    public IssueVideoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IssueVideoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children to this layout, so the returned
        // view is this LinearLayout itself and the lookups below search inside it.
        View view = View.inflate(context, R.layout.issue_video_layout, this);
        iv_play = (ImageView) view.findViewById(R.id.iv_play);
        iv_video_pic = (ImageView) view.findViewById(R.id.iv_video_pic);
        iv_delet =  (ImageView) view.findViewById(R.id.iv_delete);
        tv_selete_xiaoke = (TextView) view.findViewById(R.id.tv_selete_xiaoke);
    }
    public View getPlayView(){
        return iv_play;
    }
    public View getVideoPicView(){
        return iv_video_pic;
    }
    public View getDeleteView(){
        return iv_delet;
    }
    public View getSeleteXiaokeView(){
        return tv_selete_xiaoke;
    }

}
