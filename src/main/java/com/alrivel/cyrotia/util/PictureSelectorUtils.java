/*
 * Helpers for the picture selector: a per-app scratch directory, the choice of which file path a
 * picked LocalMedia item is read from, and a check that a request's Context still belongs to a
 * live Activity.
 */
package com.alrivel.cyrotia.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

public class PictureSelectorUtils {
    public static String getSandboxPath() {
        File externalFilesDir = Utils.getApp().getExternalFilesDir("");
        // Creates "Sandbox" under the app's external files directory on first use; the returned
        // path ends with a separator, so a file name can be appended directly.
        File file = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator;
    }

    public static String getPath(LocalMedia media){
        if(media == null){
            ToastUtils.showShort("图片对象为空！");
            return null;
        }
        // A compressed file wins whether or not the item was cropped; the cropped path is used
        // only for items that are cropped and not compressed.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            return media.getCutPath();
        } else if (!media.isCut() && !media.isCompressed()) {
            // 原图
            return media.getPath();
        } else {
            // 压缩过
            return media.getCompressPath();
        }
    }

    /**
     * False only when the context is, or directly wraps, a finishing or destroyed Activity. The
     * Activity test comes first because an Activity is itself a ContextWrapper.
     */
    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !isDestroy(activity);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }

    private static boolean isDestroy(Activity mActivity) {
        if (mActivity == null) {
            return true;
        } else {
            return mActivity.isFinishing() || mActivity.isDestroyed();
        }
    }
}
