package com.ralteto.lqgk.widget.posted;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.ConstantEntity;

import io.rong.eventbus.EventBus;

import java.io.File;

/**
 * Voice panel of the speaker's input menu. Holding the microphone records (through VoiceRecorder's
 * MP3 recorder), releasing stops; a recording of at least one second is kept and the send button
 * appears, which hands its file path and length in seconds to the VoiceRecorderCallback.
 * clearType makes the panel ready for the next recording. Without the microphone permission a
 * press asks for it instead; the result comes back over EventBus as a ConstantEntity, so the view
 * registers itself there and its owner unregisters it. PostedVoiceRecorderView_Topic is the publish
 * screen's variant, without the send button.
 */
public class PostedVoiceRecorderView extends LinearLayout {
    private static final int REQUEST_RECORD_AUDIO = 321;
    /**
     * A recording ends by itself at this length. It also keeps lengths clear of 401, the value
     * VoiceRecorder.resolveStopRecord returns when nothing was recorded.
     */
    private static final int MAX_SECONDS = 60;

    private final int requestCode;
    private TextView tv_state;
    private ImageView iv_mic;
    /**
     * Null in a panel without the send button.
     */
    private TextView tv_send;
    private VoiceRecorder voiceRecorder;
    private boolean recording;
    private String voiceFilePath;
    private int voiceLength;
    private VoiceRecorderCallback callback;

    /**
     * Receives VoiceRecorder's ticks: what 10, arg1 the level 0..13, arg2 the seconds so far.
     */
    private Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (recording && msg.what == 10) {
                iv_mic.setImageLevel(msg.arg1);
                tv_state.setText(msg.arg2 + "\"  松开结束");
            }
        }
    };
    /**
     * Runs the stop at MAX_SECONDS.
     */
    private Handler handler = new Handler();
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopRecord();
        }
    };

    public PostedVoiceRecorderView(Context context) {
        this(context, R.layout.widget_posted_voice_recorder, REQUEST_RECORD_AUDIO);
        tv_send = (TextView) findViewById(R.id.tv_recorder_send);
        tv_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && voiceFilePath != null) {
                    callback.onVoiceRecordComplete(voiceFilePath, voiceLength);
                }
            }
        });
    }

    /**
     * A panel inflated from layout, which holds tv_recorder_state and iv_recorder_mic. A missing
     * microphone permission is asked for under requestCode.
     */
    protected PostedVoiceRecorderView(Context context, int layout, int requestCode) {
        super(context);
        this.requestCode = requestCode;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        View.inflate(context, layout, this);
        tv_state = (TextView) findViewById(R.id.tv_recorder_state);
        iv_mic = (ImageView) findViewById(R.id.iv_recorder_mic);
        voiceRecorder = new VoiceRecorder(micImageHandler);
        voiceRecorder.setOnRecordListen(new VoiceRecorder.OnRecordListen() {
            @Override
            public void onrecord() {
                // The microphone refused: the recording is over before it began.
                recording = false;
                handler.removeCallbacks(stopRunnable);
                clearType();
            }
        });
        iv_mic.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopRecord();
                        break;
                }
                return true;
            }
        });
        EventBus.getDefault().register(this);
    }

    private void startRecord() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
            return;
        }
        // A recording kept so far is replaced by the new one.
        clearType();
        tv_state.setText("0\"  松开结束");
        recording = true;
        voiceRecorder.resolveRecord();
        handler.postDelayed(stopRunnable, MAX_SECONDS * 1000);
    }

    protected void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(stopRunnable);
        int length = voiceRecorder.resolveStopRecord();
        String path = voiceRecorder.getVoiceFilePath();
        if (length == 401 || length < 1) {
            if (path != null) {
                new File(path).delete();
            }
            tv_state.setText(tooShortText());
            return;
        }
        voiceFilePath = path;
        voiceLength = length;
        tv_state.setText(keptText(length));
        showSend(VISIBLE);
    }

    private void showSend(int visibility) {
        if (tv_send != null) {
            tv_send.setVisibility(visibility);
        }
    }

    /**
     * The state texts: before a recording, after one too short to keep, and after one kept.
     */
    protected String idleText() {
        return "按住说话";
    }

    protected String tooShortText() {
        return "录音时间太短";
    }

    protected String keptText(int length) {
        return length + "\"";
    }

    /**
     * A permission answer of the speaker's screen.
     */
    public void onEventMainThread(ConstantEntity entity) {
        onPermissionAnswer(entity.getRequestcode(), entity.getGrantResults());
    }

    /**
     * Acts only on the answer to the microphone request this view made.
     */
    protected void onPermissionAnswer(int requestcode, int[] grantResults) {
        if (requestcode == requestCode && grantResults != null && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getContext(), "请到应用权限管理打开录音权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back to the start: the last recording is forgotten (its file stays) and the send button, if
     * any, hides.
     */
    public void clearType() {
        voiceFilePath = null;
        voiceLength = 0;
        showSend(GONE);
        tv_state.setText(idleText());
    }

    /**
     * Ends a recording in progress, then clearType.
     */
    public void clear() {
        stopRecord();
        clearType();
    }

    public void setVoiceRecorderCallback(VoiceRecorderCallback callback) {
        this.callback = callback;
    }

    /**
     * The same as setVoiceRecorderCallback, under the name the teacher menu uses.
     */
    public void setVoiceRocordrListen(VoiceRecorderCallback callback) {
        this.callback = callback;
    }

    /**
     * Null in a panel without the send button.
     */
    public TextView sendBtn() {
        return tv_send;
    }

    /**
     * Null until a recording is kept.
     */
    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public Handler gethandler1() {
        return handler;
    }

    public Handler getMicImageHandler1() {
        return micImageHandler;
    }

    public interface VoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }
}
