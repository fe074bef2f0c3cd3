// Stand-in for the common module's compressor FileUtil: deletes a file by path.
package com.jaydenxiao.common.compressorutils;

import java.io.File;

public class FileUtil {
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
