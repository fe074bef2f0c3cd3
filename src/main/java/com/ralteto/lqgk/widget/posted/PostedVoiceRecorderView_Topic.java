package com.ralteto.lqgk.widget.posted;

import android.content.Context;
import android.os.Handler;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.ConstantEntity;
import com.ralteto.lqgk.bean.IssUerCode;

import java.io.File;

/**
 * Voice panel of the publish screen: the speaker's panel without the send button, in its own
 * layout and words. A recording of at least one second is kept, and the screen reads its path and
 * length when it publishes. Holding again records anew. The microphone permission answer comes back
 * over EventBus as an IssUerCode; IssueActivity unregisters the view.
 */
public class PostedVoiceRecorderView_Topic extends PostedVoiceRecorderView {
    private static final int REQUEST_RECORD_AUDIO = 654;

    public PostedVoiceRecorderView_Topic(Context context) {
        super(context, R.layout.widget_posted_voice_recorder_topic, REQUEST_RECORD_AUDIO);
        setBackgroundColor(0xfff6f6f6);
    }

    /**
     * Answer to the microphone request this view made.
     */
    public void onEventMainThread(IssUerCode entity) {
        onPermissionAnswer(entity.getRequestcode(), entity.getGrantResults());
    }

    /**
     * The speaker's screen's answers are not for this view. EventBus also finds the superclass's
     * subscriber methods, so this one stands in for the inherited one.
     */
    @Override
    public void onEventMainThread(ConstantEntity entity) {
    }

    @Override
    protected String idleText() {
        return "按住录音";
    }

    @Override
    protected String tooShortText() {
        return "录音时间太短，请按住重新录音";
    }

    @Override
    protected String keptText(int length) {
        return "已录制" + length + "\"，按住重新录音";
    }

    /**
     * Drops the recording: one in progress is stopped, the kept file is deleted, and the path and
     * length are forgotten.
     */
    public void clearRecorder() {
        stopRecord();
        if (getVoiceFilePath() != null) {
            new File(getVoiceFilePath()).delete();
        }
        clearType();
    }

    /**
     * gethandler1 and getMicImageHandler1 under the names IssueActivity uses.
     */
    public Handler gethandler() {
        return gethandler1();
    }

    public Handler getMicImageHandler() {
        return getMicImageHandler1();
    }
}
