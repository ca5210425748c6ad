/*
 * Wraps UCrop.Options in a small builder preset for free-style cropping with the frame, grid and
 * bottom controls shown. Output goes to the picture selector sandbox directory, and GIF and WebP
 * images are excluded from cropping. Callers get a Build from build(), adjust the circle layer,
 * aspect ratio or maximum size, and take the options from builder().
 */
package com.alrivel.cyrotia.util;

import com.luck.picture.lib.config.PictureMimeType;
import com.yalantis.ucrop.UCrop;

/**
 * UCrop 的基本配置
 */
public class UCropOptions {

    private UCropOptions() {
    }

    public static Build build() {
        return new Build();
    }

    /**
     * Each Build owns one Options object, which the private constructor creates and presets.
     */
    public static class Build {
        private final UCrop.Options mOptions;

        private Build() {
            mOptions = new UCrop.Options();
            // 底部的控件要显示
            mOptions.setHideBottomControls(false);
            // 可以自由裁剪
            mOptions.setFreeStyleCropEnabled(true);
            //默认显示裁剪边框
            mOptions.setShowCropFrame(true);
            //默认显示裁剪网格
            mOptions.setShowCropGrid(true);

            // 裁剪保存路径
            mOptions.setCropOutputPathDir(PictureSelectorUtils.getSandboxPath());

            // 图片拖动自动贴合中心
            mOptions.isCropDragSmoothToCenter(true);

            // 禁止裁剪这两种格式图片：跳过裁剪
            mOptions.setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP());

            // gif、webp 格式的图像不允许裁剪
            mOptions.isForbidCropGifWebp(true);

            mOptions.isForbidSkipMultipleCrop(false);
        }

        public Build setCircleDimmedLayer(boolean isCircle) {
            mOptions.setCircleDimmedLayer(isCircle);
            return this;
        }

        public Build withAspectRatio(float x, float y) {
            mOptions.withAspectRatio(x, y);
            return this;
        }

        public Build withMaxResultSize(int maxWidth, int maxHeight) {
            mOptions.withMaxResultSize(maxWidth, maxHeight);
            return this;
        }

        /**
         * Returns the same Options object, not a copy, so later calls on this Build still change
         * it.
         */
        public UCrop.Options builder() {
            return mOptions;
        }

    }
}
