/*
 * Records voice to MP3 files and plays back recordings that may be split into several segments,
 * through one shared instance from Instense. resolveRecord starts a recorder on a new file,
 * resolveStopRecord stops it and returns that file's path, and AppConstant.IsRecord tracks whether
 * recording is on. resolvePlayRecord looks up a player id in AppConstant.urlsList, splits its
 * comma-separated URLs into list and plays them in order. Each end-of-playback message advances
 * postion and calls resolvePlayRecord again with the next segment's URL. OnPlayListen receives the
 * start, progress, finish and error events.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.utils.LogUtils;
import com.shuyu.waveview.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class RecordUtils {
    public MP3Recorder mRecorder;
    String filePath;
    public AudioPalyers audioPlayer;
    OnPlayListen onPlayListen;
    private List<String> urlList = new ArrayList<>();
    /**
     * Index in list of the segment now playing; reset to 0 when playback finishes, when a new item
     * starts and when recording stops.
     */
    private int postion = 0;
    private List<String> list = new ArrayList<>();

    public interface OnPlayListen {
        void palySuccess();

        void playling();

        void playStart();

        void playError();

    }

    RecordUtils recordUtils;

    private static RecordUtils instance = null;

    /**
     * Creates the instance on first call, so list, postion and audioPlayer are shared by every
     * caller.
     */
    public static RecordUtils Instense() {
        if (instance == null) {
            instance = new RecordUtils();
        }
        return instance;
    }

    public void resolveRecord(Context context) {
        filePath = FileUtils.getAppPath();
        File file = new File(filePath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Toast.makeText(context, "创建文件失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Each recording gets a fresh random name, so a new recording never overwrites an earlier
        // file.
        filePath = FileUtils.getAppPath() + UUID.randomUUID().toString() + ".mp3";
        mRecorder = new MP3Recorder(new File(filePath));
        mRecorder.setErrorHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 22) { //录音错误
                    Toast.makeText(context, "没有麦克风权限", Toast.LENGTH_SHORT).show();
                }
            }
        });

        try {
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "录音出现异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after start succeeds; a failed start returns above and leaves IsRecord as
        // it was.
        AppConstant.IsRecord = true;
    }

    public String resolveStopRecord() {
        postion = 0;
        // Only a recorder that is recording is stopped, so calling this twice or before
        // resolveRecord leaves the recorder untouched.
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.setPause(false);
            mRecorder.stop();
        }
        AppConstant.IsRecord = false;
        // Returns the path last set by resolveRecord, which stays set after stopping, or null if
        // resolveRecord was never called.
        if (!TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        return null;
    }

    public void resolvePlayRecord(final Context context, final String playerId) {
        String firstUrl = "";
        // A non-zero postion with playerId the segment at postion means the completion handler
        // passed in that segment's URL. Anything else is an id, played from its first segment,
        // even when an earlier item was paused or failed part way.
        if (postion != 0 && playerId.equals(list.get(postion))) {
            firstUrl = playerId;
        } else {
            postion = 0;
            if (AppConstant.urlsList.size() > 0) {
                // If several entries share playerId the loop keeps going and the last match wins.
                // Example: urls "a.mp3,b.mp3" gives list [a.mp3, b.mp3] and firstUrl a.mp3.
                for (int i = 0; i < AppConstant.urlsList.size(); i++) {
                    if (playerId.equals(AppConstant.urlsList.get(i).getPlayerId())) {
                        firstUrl = AppConstant.urlsList.get(i).getUrls();
                        String[] arr = firstUrl.split(",");
                        list = Arrays.asList(arr);
                        if (list.size() > 0) {
                            firstUrl = list.get(postion);
                            LogUtils.e(postion + "position");
                        }
                    }
                }
            }
        }
        // A segment plays only if it is an existing local file or starts with http; the empty
        // value left by an unknown player id also ends here.
        if (TextUtils.isEmpty(firstUrl) || !new File(firstUrl).exists() && !firstUrl.startsWith("http") && !firstUrl.startsWith("https")) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            if (onPlayListen != null) {
                onPlayListen.playError();
            }
        } else {
            // A new player is built for every segment, and its handler is what chains the next
            // one.
            audioPlayer = new AudioPalyers(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0: //播放结束
                            // For [a.mp3, b.mp3]: after a.mp3 ends, postion goes from 0 to 1 and
                            // b.mp3 is passed back in, which the check at the top of the method
                            // takes as a segment. After b.mp3 ends, postion equals size-1, so
                            // palySuccess fires and postion returns to 0.
                            if (list.size() > 1) {
                                if (postion != list.size() - 1) {
                                    postion++;
                                    resolvePlayRecord(context, list.get(postion));
                                    LogUtils.e("播放第二段" + list.get(postion));
                                } else {
                                    if (onPlayListen != null) {
                                        onPlayListen.palySuccess();
                                    }
                                    postion = 0;
                                    LogUtils.e("播放结束");
                                }
                            } else {
                                if (onPlayListen != null) {
                                    onPlayListen.palySuccess();
                                }
                                postion = 0;
                                LogUtils.e("播放结束");
                            }
                            break;
                        case -28: //播放错误
                            LogUtils.e("播放错误");
                            if (onPlayListen != null) {
                                onPlayListen.playError();
                            }
                            break;
                        case 2: //开始播放
                            LogUtils.e("开始播放");
                            if (onPlayListen != null) {
                                onPlayListen.playStart();
                            }
                            break;
                        case 1: //播放中
                            if (onPlayListen != null) {
                                onPlayListen.playling();
                            }
                            break;
                    }
                }
            });
            audioPlayer.playUrl(firstUrl);
        }
    }

    /**
     * Plays the given URL on the player from the last resolvePlayRecord; audioPlayer is null until
     * that call, and this does not touch list or postion.
     */
    public void xuPlay(String playRecord) {
        audioPlayer.playUrl(playRecord);
    }

    /**
     * Returns 0 when nothing has been played yet; otherwise whatever the player's getDuration
     * reports after pausing.
     */
    public long PausePlayer() {
        long duration = 0;
        if (audioPlayer != null) {
            audioPlayer.pause();
            duration = audioPlayer.getDuration();
        }
        return duration;
    }

    /**
     * Prepares the file synchronously only to read its length in milliseconds, and releases the
     * player on both paths.
     */
    public int getDuration(String filePaths) {

        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePaths);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // A file that cannot be prepared has no duration: 0.
            mediaPlayer.release();
            return 0;
        }
        int duration = mediaPlayer.getDuration();
        mediaPlayer.release();
        return duration;
    }

    public void setUrls(List<String> urls) {
        urlList = urls;
    }

    public void setOnPlayListen(OnPlayListen onPlayListen) {
        this.onPlayListen = onPlayListen;
    }
}
