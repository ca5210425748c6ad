package com.alrivel.cyrotia.util;

import android.content.Context;
import android.os.Environment;

public class FileUtil {

    /**
     * External storage root plus "/AlriVel/", with a trailing slash, so callers append bare file
     * names.
     */
    public static String getPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/AlriVel/";
    }

    public static String getCacheDir(Context context) {
        return context.getCacheDir().getPath();
    }

}
