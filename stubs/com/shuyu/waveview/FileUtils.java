// Stand-in for the recorder library's FileUtils used by widget/RecordUtils and widget/posted/VoiceRecorder:
// the folder voice recordings go to, under external storage, created when missing (path ends with "/").
package com.shuyu.waveview;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static String getAppPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "recordings");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
