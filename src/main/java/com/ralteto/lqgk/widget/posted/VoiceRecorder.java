/*
 * Records microphone audio along two separate paths. startRecording, stopRecoding and
 * discardRecording drive an Android MediaRecorder, while resolveRecord and resolveStopRecord drive
 * an MP3Recorder. Each start launches a thread that, while isRecording stays true, posts a message
 * with what 10 to the constructor's Handler every 100 ms. The message carries elapsed whole
 * seconds in arg2 and, on the MediaRecorder path, a 0 to 13 level in arg1. The stop methods return
 * elapsed seconds or 401, and voiceFilePath keeps the last output path until clearPath.
 */
package com.ralteto.lqgk.widget.posted;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.Time;

import com.czt.mp3recorder.MP3Recorder;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.ralteto.lqgk.utils.LogUtils;
import com.ralteto.lqgk.utils.PathUtil;
import com.shuyu.waveview.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

public class VoiceRecorder {
    public static final String DM_TARGET_FOLDER = File.separator + "Bridge/voice/"
            + File.separator;
    static final String PREFIX = "voice";
    static final String EXTENSION = ".mp3";
    MP3Recorder mRecorder;
    MediaRecorder recorder;
    /**
     * Loop condition of the polling threads: setting it false on stop, failure or the MP3
     * permission error is what ends their loop.
     */
    private boolean isRecording = false;
    /**
     * Wall-clock milliseconds when recording began; both the polling messages and the stop methods
     * subtract it to get elapsed seconds.
     */
    private long startTime;
    private File file;
    private Handler handler ;
    private String voiceFilePath = null;
    private String voiceFileName = null;
    OnRecordListen onRecordListen;
    boolean mIsRecord = false;
    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }
    /**
     * Releases any earlier MediaRecorder before building a new one. The file name is the current
     * time plus EXTENSION. Returns the absolute path, or null when prepare failed (the recorder is
     * then released).
     */
    public String startRecording(Context appContext) {

        file = null;
        try {
            // A recorder left from an earlier call is released before the new instance is created,
            // so its resources are freed first.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            recorder = new MediaRecorder();
            // Source, then output format, then encoder and its parameters, all before prepare():
            // MediaRecorder rejects these setters in another order.
            recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            recorder.setAudioChannels(2);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(64);

            voiceFileName = TimeUtil.getStringByFormat(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS_f) + EXTENSION;
            voiceFilePath = PathUtil.getInstance().getVoicePath() + "/" + voiceFileName;
            file = new  File(voiceFilePath);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            isRecording = true;
            recorder.start();
        } catch (IOException e) {
            LogUtils.e("voice", "prepare() failed");
            // Returning here skips the polling thread and startTime; isRecording is left as it
            // was, since it is set only after prepare().
            recorder.release();
            recorder = null;
            return null;
        }

        startTime = new Date().getTime();
        new Thread(new Runnable() {
            public void run() {
                try {
                    while (isRecording) {
                        Message msg = new Message();
                        msg.what = 10;
                        // getMaxAmplitude returns the peak since its previous call (0 to 32767),
                        // so each 100 ms window is scaled to 0..13: 32767 gives 13, and 16384
                        // gives 212992 / 32767 = 6.
                        msg.arg1 = (recorder.getMaxAmplitude() * 13) / 0x7FFF;
                        msg.arg2 = (int) ((System.currentTimeMillis() - startTime) / 1000);
                        handler.sendMessage(msg);
                        SystemClock.sleep(100);
                    }
                } catch (Exception e) {
                    LogUtils.e("voice", e.toString());
                }
            }
        }).start();
        LogUtils.d("voice", "start voice recording to file:" + file.getAbsolutePath());

        return file != null ? file.getAbsolutePath() : null;
    }
    /**
     * Records with MP3Recorder into a UUID-named .mp3 in the app directory, creating the directory
     * first if it is missing. isRecording goes true at once and is reset on each failure: mkdirs
     * failing, an IOException from start(), or a later error message 22. That error is shown as a
     * missing-microphone-permission toast and reported through onRecordListen.
     */
    public void resolveRecord() {
    	isRecording = true;
        voiceFilePath = FileUtils.getAppPath();
        file = new File(voiceFilePath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                LogUtils.e("创建文件失败");
                isRecording = false;
                return;
            }
        }
        voiceFilePath = FileUtils.getAppPath() + UUID.randomUUID().toString() + ".mp3";
        file = new File(voiceFilePath);
        mRecorder = new MP3Recorder(file);
        // A Handler built without a Looper binds to the calling thread's Looper, so this method
        // must run on a thread that has one, and errors are handled there.
        mRecorder.setErrorHandler(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 22) {
                		LogUtils.e("没有麦克风权限");
                		ToastUitl.showLong( "没有麦克风权限");
                		isRecording = false;
                		if (onRecordListen != null) {
                			onRecordListen.onrecord();
						}
                }
            }
        });
        
        try {
            mRecorder.start();
            startTime = new Date().getTime();
    		new Thread(new Runnable() {
    			public void run() {
    				try {
    					while (isRecording) {
    						Message msg = new Message();
    						msg.what = 10;
    						// Only arg2 is filled here, and arg1 stays 0, so a listener reading
    						// the level gets 0 on this path.
    						msg.arg2 = (int) ((System.currentTimeMillis() - startTime) / 1000);
    						handler.sendMessage(msg);
    						SystemClock.sleep(100);
    					}
    				} catch (Exception e) {
    					LogUtils.e("voice", e.toString());
    				} 
    			}
    		}).start();
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.e("录音出现异常");
			isRecording = false;
			return;
		}
        mIsRecord = true;
    }
    /**
     * Returns 401 unless the MP3 recorder is recording and its file exists with data. An empty
     * file is deleted and still gives 401. isRecording is cleared only in the branches where the
     * file exists.
     */
    public int resolveStopRecord() {
    	 int length = 401;
 		 if (mRecorder != null && mRecorder.isRecording()) {
 			mRecorder.setPause(false);
 		 	mRecorder.stop();
 		 	 if (file != null && file.exists()) {
 		 		 if (file.length() == 0) {
 		 			 file.delete();
 		 			 isRecording = false;
				 }else {
					 // Elapsed whole seconds: started at 10000 ms and stopped at 13700 ms gives
					 // 3700 / 1000 = 3.
					 length = (int) (new Date().getTime() - startTime) / 1000;
		 		 	 isRecording = false;
		 		 	 LogUtils.d("voice", "voice recording finished. seconds:" + length + " file length:" + file.length());
				}
			}
 		}
    	return length;
	}

    /**
     * Drops the current MediaRecorder recording and deletes its file. Exceptions from stop() are
     * swallowed, so the recorder is still released and isRecording cleared.
     */
    public void discardRecording() {
        // Only the MediaRecorder path is affected; an MP3Recorder recording is left alone.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (IllegalStateException e) {
            } catch (RuntimeException e) {
            }
            recorder.release();
            recorder = null;

            if (file != null && file.exists() && !file.isDirectory()) {
                file.delete();
            }
            isRecording = false;
        }
    }

    /**
     * Returns 0 when no recorder exists and 401 when stop() failed or the file is missing or empty;
     * an empty file is deleted. Otherwise it returns the elapsed whole seconds.
     */
    public int stopRecoding() {
        int length = 401;
        if (recorder != null) {
            // Cleared before stop() and release() so the polling thread leaves its loop.
            isRecording = false;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no valid audio was received: the file is worthless, so it is
                // deleted and 401 returned below. The recorder is released anyway.
                if (file != null) {
                    file.delete();
                }
            }
            recorder.release();
            recorder = null;

            if (file == null || !file.exists() || !file.isFile()) {
                return length;
            }
            if (file.length() == 0) {
                file.delete();
                return length;
            }

            // For example, startTime 5000 ms and a stop at 9999 ms give 4999 / 1000 = 4 seconds.
            length = (int) (new Date().getTime() - startTime) / 1000;
            LogUtils.d("voice", "voice recording finished. seconds:" + length
                    + " file length:" + file.length());
        } else {
            // 0 when no MediaRecorder exists, so callers can tell it apart from the 401 result.
            length = 0;
        }
        return length;
    }

    protected void finalize() throws Throwable {
        super.finalize();
        if (recorder != null) {
            recorder.release();
        }
    }

    private String getVoiceFileName(String uid) {
        Time now = new Time();
        now.setToNow();
        return uid + now.toString().substring(0, 15) + EXTENSION;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        return  voiceFilePath;
    }
    /**
     * Afterwards both getters return null; voiceFileName is only set again by startRecording,
     * while voiceFilePath is set by either start method.
     */
    public  void clearPath(){
    	voiceFilePath = null;
    	voiceFileName = null;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    public  void setOnRecordListen(OnRecordListen onRecordListen) {
        this.onRecordListen = onRecordListen;
    }
    public interface  OnRecordListen{
        void onrecord();
    }
}
