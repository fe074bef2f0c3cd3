/*
 * Shows one voice row: a voice bar with a speaker icon and length text, an alternative text label,
 * and a progress bar. After XML inflation it inflates its own layout and binds its views; callers
 * then set the URL, look and mode through setters. A tap on the voice bar builds a fresh
 * RowVoicePlayClickListener and hands it the click. Playback state therefore lives in that class's
 * static fields, which this view also reads to show or drop the playing animation when its URL
 * matches the clip now playing.
 */
package com.ralteto.lqgk.widget.voice;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.ralteto.lqgk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Title:               播放声音条
 * Description:         播放声音条
 */
public class RowVoiceView extends LinearLayout {
    /**
     * Type codes for setVoiceChatBg; MINEBG also selects dark label text in setVoiceBarvisible.
     */
    public static final int MINEBG = 1;    //机经自己的声音条
    public static final int RECEVEBG = 2;   //机经接收者的声音条
    public static final int ANSERQUESTION = 3;   //回答问题的声音条

    public final String ASK_MODE = "ask";

    @Bind(R.id.widget_voice_bar)
    TextView voiceBar;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.widget_voice_txt)
    TextView widget_voice_txt;
    @Bind(R.id.wight_layout)
    LinearLayout mwight_layout;

    OnPlayListen onPlayListen;
    private boolean isProgressBarGone = false;

    private boolean isChatVoice = false;
    /**
     * Set by setVoiceBarvisible; while false, taps on the voice bar start nothing.
     */
    private boolean isVoice = true;
    /**
     * Empty until setVoiceUrl runs, and bindVoice returns early while it is empty.
     */
    private String voiceUrl = "";
    private Context context;
    /**
     * Passed to the play listener as its forumId argument.
     */
    private String AskId = "";
    private boolean CanPlay = true;
    private String Mode = "";

    private RowVoicePlayClickListener rowVoicePlayClickListener;

    /**
     * Static and shared by all rows; RowVoicePlayClickListener writes each clip's length in
     * seconds here, keyed by voice URL, once the clip is prepared.
     */
    public static Map<String, Integer> durationMap = new HashMap<>();                   //记录每个String的时长

    public RowVoiceView(Context context) {
        super(context);
        this.context = context;
    }

    public RowVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RowVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setOnPlayListen(OnPlayListen onPlayListen) {
        this.onPlayListen = onPlayListen;
    }

    @Override
    protected void onFinishInflate() {
        // Views are bound here rather than in the constructors, after the framework has finished
        // inflating this view from XML.
        findViews();

    }

    private void findViews() {
        // Inflation must come before ButterKnife.bind, since the binder looks the child views up
        // by id and fails if any is missing.
        inflate(getContext(), R.layout.widget_row_voice, this);
        ButterKnife.bind(this);

        // If this row's URL is the clip now playing, show and start the animated icon; otherwise
        // show the static one.
        if (RowVoicePlayClickListener.playForumId != null && RowVoicePlayClickListener.playForumId.equals(voiceUrl) && RowVoicePlayClickListener.isPlaying) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.voice_play_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voiceBar.setCompoundDrawables(drawable, null, null, null);
            AnimationDrawable voiceAnimation = (AnimationDrawable) voiceBar.getCompoundDrawables()[0];
            voiceAnimation.start();
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_voice_topic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voiceBar.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @OnClick(R.id.widget_voice_bar)
    void onPlayer() {
        bindVoice();
    }

    private void bindVoice() {
        // The guards run in order: no URL, no network (with a toast), then non-voice mode; each
        // one leaves playback untouched.
        if (TextUtils.isEmpty(voiceUrl)) return;

        if (!NetWorkUtils.isNetConnected(getContext())) {
            ToastUitl.showShort(R.string.no_net);
            return;
        }

        if (isVoice) {

            // Only the seven-argument constructor honours isProgressBarGone. Both compare clicks
            // by voiceUrl.
            if (isProgressBarGone) {
                // getContext() must be an Activity for this cast to succeed.
                rowVoicePlayClickListener =
                        new RowVoicePlayClickListener((Activity) getContext()
                                , AskId, voiceUrl, voiceBar, progressBar, isChatVoice, isProgressBarGone);
            } else {
                rowVoicePlayClickListener =
                        new RowVoicePlayClickListener((Activity) getContext()
                                , AskId, voiceUrl, voiceBar, progressBar, isChatVoice);
            }

            // A new listener is built for every tap; its onClick uses the shared static state to
            // decide between stopping the current clip and starting this one.
            rowVoicePlayClickListener.onClick(voiceBar);

            if (onPlayListen != null) {
                // Called after the click whether that click started or stopped playback.
                onPlayListen.onitemclick();
            }

        }
    }

    public void setVoiceBackground(boolean isfree) {
        if (isfree) {
            voiceBar.setBackgroundResource(R.drawable.freevoice);
        } else {
            voiceBar.setBackgroundResource(R.drawable.chargevoice);
        }
    }

    public void setVoiceBarBg(int barBg) {
        voiceBar.setBackgroundResource(barBg);
    }

    /**
     * Unknown type codes change nothing; ANSERQUESTION also sets 20 px of side padding.
     */
    public void setVoiceChatBg(int type) {
        switch (type) {
            case MINEBG:
                voiceBar.setBackgroundResource(R.drawable.chat_white_bg);
                mwight_layout.setGravity(Gravity.RIGHT);
                break;
            case RECEVEBG:
                voiceBar.setBackgroundResource(R.drawable.freevoice);
                mwight_layout.setGravity(Gravity.LEFT);
                break;
            case ANSERQUESTION:
                voiceBar.setBackgroundResource(R.drawable.anserquestion_bg);
                mwight_layout.setGravity(Gravity.LEFT);
                voiceBar.setPadding(20, 0, 20, 0);
                break;
        }
    }

    public void setVoiceText(String str) {
        widget_voice_txt.setText(str);
    }

    /**
     * When visible is true, the row shows the speaker icon and the length with a trailing quote
     * mark, e.g. size 12 gives 12". When false, it clears both and shows widget_voice_txt, dark
     * for MINEBG and white otherwise. isvoice is stored to gate taps.
     */
    public void setVoiceBarvisible(boolean visible, String size, int type, boolean isvoice) {
        isVoice = isvoice;
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_voice_topic);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        widget_voice_txt.setPadding(DisplayUtil.dip2px(10), 0, 0, 0);
        if (visible) {
            voiceBar.setCompoundDrawables(drawable, null, null, null);
            widget_voice_txt.setVisibility(GONE);
            voiceBar.setText(size + "\"");

        } else {
            voiceBar.setCompoundDrawables(null, null, null, null);
            widget_voice_txt.setVisibility(VISIBLE);
            voiceBar.setText("");
            if (type == MINEBG) {
                widget_voice_txt.setTextColor(getResources().getColor(R.color.black_333333));
            } else {
                widget_voice_txt.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    public void setIschatVoice(boolean ischatvoice) {
        isChatVoice = ischatvoice;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;

        // When this row's URL is the clip playing, the playing listener is pointed at this row's
        // voiceBar, so its animation and later reset appear here.
        if (RowVoicePlayClickListener.currentPlayListener != null && RowVoicePlayClickListener.isPlaying && RowVoicePlayClickListener.playForumId.equals(voiceUrl)) {
            Log.i("MT", "setVoiceUrl: --" + RowVoicePlayClickListener.playForumId + "---" + voiceUrl);
            RowVoicePlayClickListener.currentPlayListener.voiceBar = voiceBar;
            RowVoicePlayClickListener.currentPlayListener.showAnimation();
        }
    }

    public void setVoiceLength(String size) {
        if (!TextUtils.isEmpty(size)) {
            // An empty or null size keeps the current text.
            voiceBar.setText(size + "\"");
        }
    }

    public void setForumId(String AskId) {
        this.AskId = AskId;
    }

    public void setCanPlay(boolean canPlay) {
        CanPlay = canPlay;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    /**
     * 启动动画
     */
    public void startAnim() {
        // Both animation methods act only after a tap has created the listener; before that they
        // do nothing.
        if (rowVoicePlayClickListener != null) {
            rowVoicePlayClickListener.showAnimation();
        }
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        if (rowVoicePlayClickListener != null) {
            rowVoicePlayClickListener.stopAnim();
        }
    }

    public void setProgressBarIsGone(boolean isGone) {
        // Read only in bindVoice, to choose which listener constructor to call.
        isProgressBarGone = isGone;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Only the icon on the playing listener's voiceBar is reset; the clip keeps playing after
        // this row leaves the window.
        if (RowVoicePlayClickListener.currentPlayListener != null && RowVoicePlayClickListener.isPlaying && RowVoicePlayClickListener.playForumId.equals(voiceUrl)) {
            RowVoicePlayClickListener.currentPlayListener.stopAnim();
        }
    }

    public interface OnPlayListen {
        void onitemclick();
    }
}
