package com.ralteto.lqgk.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

/**
 * MediaPlayer wrapper of RecordUtils: plays a file path or an http(s) URL and reports to the
 * handler with what 2 when playback starts, 0 when it ends and -28 on an error.
 */
public class AudioPalyers implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    private Context context;
    private Handler handler;
    private MediaPlayer mediaPlayer;

    public AudioPalyers(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public void playUrl(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(-28);
        }
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Length of the current piece in milliseconds.
     */
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.sendEmptyMessage(0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.sendEmptyMessage(-28);
        return true;
    }
}
