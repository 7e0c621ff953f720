// Stand-in for the ffmpeg library's FileUtils, which no registry serves: on a device the library
// unpacks its own ffmpeg; here it is the host's, from Debian's ffmpeg package.
package com.videolib.libffmpeg;

import android.content.Context;

public class FileUtils {
    public static String getFFmpeg(Context context) {
        return "/usr/bin/ffmpeg";
    }
}
