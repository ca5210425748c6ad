package com.alrivel.cyrotia.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;
import rxhttp.wrapper.callback.UriFactory;

/**
 * Where the update APK is downloaded to: a file in the app's own download folder, which needs no
 * storage permission from Android 10 on. It is handed out as a content Uri of UpDataFileProvider,
 * so the installer may read it.
 */
public class Android10DownloadFactory extends UriFactory {
    private final String fileName;

    public Android10DownloadFactory(Context context, String fileName) {
        super(context);
        this.fileName = fileName;
    }

    @Override
    public Uri insert(Response response) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(dir, fileName));
    }
}
