// Stand-in for the MP3 microphone recorder used by widget/RecordUtils and widget/posted/VoiceRecorder: there is
// no microphone here, so while it records (and is not paused) it writes silent MP3 frames (MPEG-1 layer III,
// 32 kbit/s, 44.1 kHz, mono) to the given file, as many as the time that passed.
package com.czt.mp3recorder;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    private static final int FRAME_BYTES = 104;          // 144 * 32000 / 44100
    private static final double FRAMES_PER_MS = 44100.0 / 1152 / 1000;
    private final File file;
    private volatile boolean recording;
    private volatile boolean paused;
    private Handler errorHandler;                       // no microphone, so no microphone errors to report
    private Thread writer;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void setErrorHandler(Handler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void start() throws IOException {
        if (recording) return;
        final FileOutputStream out = new FileOutputStream(file);
        recording = true;
        writer = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] frame = new byte[FRAME_BYTES];
                frame[0] = (byte) 0xFF;
                frame[1] = (byte) 0xFB;
                frame[2] = (byte) 0x10;
                frame[3] = (byte) 0xC0;
                long last = System.currentTimeMillis();
                double due = 0;
                try (out) {
                    while (recording) {
                        Thread.sleep(50);
                        long now = System.currentTimeMillis();
                        if (!paused) due += (now - last) * FRAMES_PER_MS;
                        last = now;
                        for (; due >= 1; due--) out.write(frame);
                    }
                } catch (Exception e) {
                    recording = false;
                }
            }
        });
        writer.start();
    }

    public void setPause(boolean pause) {
        paused = pause;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Returns once the file is complete and closed. */
    public void stop() {
        recording = false;
        try {
            writer.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
