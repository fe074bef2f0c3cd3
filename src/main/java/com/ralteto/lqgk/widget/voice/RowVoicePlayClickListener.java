/*
 * Plays one voice clip per click with MediaPlayer and swaps the speaker icon on a TextView between
 * a static drawable and a frame animation while it plays. Playback state lives in static fields,
 * so every instance agrees on which clip is playing and which listener owns the player. onClick
 * stops the current owner, then either ends there when the same clip was tapped again or starts
 * the new clip through playVoice. stopPlayVoice resets the icon, releases the player and clears
 * the shared flags, while stopAnim only resets the icon. A download path saves a clip to external
 * storage and plays the saved file.
 */
package com.ralteto.lqgk.widget.voice;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.ToastUitl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.utils.LogUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class RowVoicePlayClickListener implements View.OnClickListener {
    /**
     * Appended to the external storage root to form destFileDir; it starts and ends with
     * File.separator.
     */
    public static  final  String DM_TARGET_FOLDER = File.separator + "download/voice/" + File.separator;    //SD卡建立文件的目录
    /**
     * isPlaying, playForumId and currentPlayListener are static and shared by every instance;
     * playVoice sets all three, and stopPlayVoice clears only the first two.
     */
    public static boolean isPlaying = false;
    /**
     * Holds the path or URL last passed to playVoice, which onClick compares with forumId to
     * detect a second tap on the same clip.
     */
    public static String playForumId;
    private String forumId;
    /**
     * Set on each click and checked by the download callback before it plays the saved file.
     */
    private static boolean isClick = false;
    public static RowVoicePlayClickListener currentPlayListener = null;
    public Activity activity;
    public TextView voiceBar;
    private String voiceUrl;
    private ProgressBar progressBar;

    public boolean isProgressBarGone = false;
    public RowVoicePlayClickListener(Activity activity, String forumId, String voiceUrl, TextView voiceBar, ProgressBar progressBar, boolean isChatVoice) {
        this.activity = activity;
        // The forumId argument is not stored; forumId takes voiceUrl, which matches what playVoice
        // records in playForumId when called from onClick.
        this.forumId = voiceUrl;
        this.voiceUrl = voiceUrl;
        this.voiceBar = voiceBar;
        this.progressBar = progressBar;
        this.isChatVocie = isChatVoice;

        // Download paths are computed only for non-chat clips; for chat clips destFileDir and
        // destFileName stay null.
        if (!isChatVocie) {
            destFileDir = Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER;
            destFileName = getPathName(voiceUrl);
        }
    }

    /**
     * Same as the six-argument constructor, plus isProgressBarGone, which keeps the download
     * progress bar hidden when true.
     */
    public RowVoicePlayClickListener(Activity activity, String forumId, String voiceUrl, TextView voiceBar, ProgressBar progressBar, boolean isChatVoice, boolean isProgressBarGone) {
        this.activity = activity;
        this.forumId = voiceUrl;

        this.voiceUrl = voiceUrl;
        this.voiceBar = voiceBar;
        this.progressBar = progressBar;
        this.isProgressBarGone = isProgressBarGone;

        this.isChatVocie = isChatVoice;
        if (!isChatVocie) {
            destFileDir = Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER;
            destFileName = getPathName(voiceUrl);
        }
    }

    public AnimationDrawable voiceAnimation = null;
    /**
     * Each playVoice call creates a new player; completion and stopPlayVoice set the field back to
     * null after releasing it.
     */
    public MediaPlayer mediaPlayer = null;

    /**
     * Java runs field initializers before the constructor body, so this default does not undo the
     * value the constructors assign.
     */
    private boolean isChatVocie = false;

    private String destFileDir;
    private String destFileName;

    private String getPathName(String path) {
        // Keeps the last path segment with its leading slash, e.g. a/b/c.amr gives /c.amr; an
        // empty or null path gives an empty string.
        return TextUtils.isEmpty(path) ? "" : path.substring(path.lastIndexOf("/"));
    }


    public void playVoice(String filePath) {
        // Only http or https URLs or an existing local file are played; any other path is ignored
        // without a message.
        if (filePath.startsWith("http://") || filePath.startsWith("https://") || new File(filePath).exists()) {
            playForumId = filePath;
            LogUtils.e(filePath + "=================");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {//当加载网络资源时，可能出现异常，这个监听器用来捕获异常，防止程序出现异常。
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtils.e("onError " + what + " - " + extra);
                    ToastUitl.showShort("音频地址无效");
                    return false;
                }
            });

            try {
                mediaPlayer.setDataSource(filePath);
                // prepareAsync() returns at once, and the clip starts when the stream is ready. If
                // preparing fails, onError returns false, so onCompletion below releases the player.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        // Duration is stored in whole seconds under voiceUrl, e.g. 4500 ms becomes
                        // 4.
                        int duration = mp.getDuration() / 1000;
                        RowVoiceView.durationMap.put(voiceUrl, duration);
                    }
                });
                mediaPlayer.prepareAsync();

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {    //播放完后停止播放语音并停止小喇叭动画。
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The player is released and nulled before stopPlayVoice runs, so that
                        // method skips its own stop and release on the already released instance.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        stopPlayVoice();
                    }
                });

                // The flags, ownership and animation are set as soon as preparation starts, before
                // any sound plays.
                isPlaying = true;
                currentPlayListener = this;
                showAnimation();
            } catch (Exception e) {
                // On a setup failure the shared flags and the current owner are left as they were,
                // and no animation starts.
                mediaPlayer.stop();
                mediaPlayer.release();
                ToastUitl.showShort("音频地址无效");
                LogUtils.e("-------playerVoice---error------");
            }
        }
    }


    /**
     * Restores the static icon, then stops and releases the player (each play builds a new one).
     * The shared flags are cleared so the next click starts playback again.
     */
    public void stopPlayVoice() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }

        // Resets this instance's voiceBar, which RowVoiceView.setVoiceUrl may have pointed at a
        // different row's view.
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_voice_topic);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        voiceBar.setCompoundDrawables(drawable, null, null, null);
        LogUtils.e("停止");
        // stop file play
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        isPlaying = false;

        playForumId = null;
    }

    /**
     * Only swaps the static icon back; the player, voiceAnimation and shared flags are untouched,
     * so audio keeps playing.
     */
    public void stopAnim() {
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_voice_topic);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        voiceBar.setCompoundDrawables(drawable, null, null, null);
        LogUtils.e("停止");
    }

    public void showAnimation() {
        LogUtils.e("进来了=================");
        if (voiceBar != null) {
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.voice_play_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voiceBar.setCompoundDrawables(drawable, null, null, null);
            // The cast needs voice_play_icon to load as an AnimationDrawable, otherwise it throws
            // ClassCastException.
            voiceAnimation = (AnimationDrawable) voiceBar.getCompoundDrawables()[0];
            if (voiceAnimation != null) {
                voiceAnimation.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the clip that is playing stops it and returns, so a second tap toggles it off;
        // tapping another clip stops the current owner and falls through to start the new one.
        if (isPlaying) {
            if (playForumId != null && playForumId.equals(forumId)) {
                // Stops through currentPlayListener, the instance that started playback, since
                // this instance need not own the player.
                currentPlayListener.stopPlayVoice();
                isPlaying = false;
                return;
            } else {
                currentPlayListener.stopPlayVoice(); // 停止正在播放的
            }
        }
        isClick = true;
        playVoice(voiceUrl);
    }

    private void downloadVoice() {
        // Saves the clip to destFileDir/destFileName and plays the saved file once a click has
        // happened. The progress bar shows before the request unless isProgressBarGone is set, and
        // hides afterwards on success or failure.
        OkHttpUtils.get(voiceUrl)
                .execute(new FileCallback(destFileDir, destFileName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        if (isClick) {
                            playVoice(file.getPath());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUitl.showShort("地址无效");
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (progressBar != null && !isProgressBarGone) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAfter(@Nullable File file, @Nullable Exception e) {
                        super.onAfter(file, e);
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
