/*
 * Builds the picture selector's edit hook. When a picked media item is to be edited, the hook
 * turns the item's path into a Uri and chooses a JPEG output file in the sandbox directory. It
 * then opens uCrop's edit screen with the options given to setOptions.
 */
package com.alrivel.cyrotia.util;

import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.utils.DateUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 自定义编辑裁剪引擎
 */
public class MeOnMediaEditIntercept {

    private MeOnMediaEditIntercept() {
    }

    public static MeOnMediaEditIntercept.Build build() {
        return new MeOnMediaEditIntercept.Build();
    }

    public static class Build {

        private UCrop.Options mOptions;

        public OnMediaEditInterceptListener setOptions(UCrop.Options options) {
            this.mOptions = options;
            return Build.this.builder();
        }

        private Build() {
        }

        private OnMediaEditInterceptListener builder() {
            return (fragment, media, requestCode) -> {
                String originalPath = media.getAvailablePath();
                Uri inputUri;
                // Content URIs are parsed as they are; any other path is treated as a file on disk
                // and wrapped with Uri.fromFile.
                if (PictureMimeType.isContent(originalPath)) {
                    inputUri = Uri.parse(originalPath);
                } else {
                    inputUri = Uri.fromFile(new File(originalPath));
                }
                // The edited image goes to a file in the sandbox directory, named by
                // DateUtils.getCreateFileName with the prefix CROP_ and a .jpeg extension, not
                // back to originalPath.
                Uri outUri = Uri.fromFile(new File(PictureSelectorUtils.getSandboxPath(), DateUtils.getCreateFileName("CROP_") + ".jpeg"));
                UCrop uCrop = UCrop.of(inputUri, outUri);
                uCrop.withOptions(mOptions);
                // getActivity() returns null if the fragment is detached at this point; the edit
                // result returns to the fragment under requestCode.
                uCrop.startEdit(fragment.getActivity(), fragment, requestCode);
            };
        }
    }
}
