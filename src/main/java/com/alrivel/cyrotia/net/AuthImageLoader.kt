/*
 * Turns one upload-image parameter into an Observable of its Bitmap. The image text comes from
 * NewHttpUtils.getAuthImage and is decoded by AuthImageDecoder.
 */
package com.alrivel.cyrotia.net

import android.graphics.Bitmap

import com.alrivel.cyrotia.entity.newbean.UploadImageParam

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object AuthImageLoader :
    Function<UploadImageParam, ObservableSource<out Bitmap>> {
    override fun apply(it: UploadImageParam): ObservableSource<out Bitmap> {
        // A null imgUrl is sent as an empty string rather than skipped.
        return NewHttpUtils.getAuthImage(it.imgUrl ?: "").map(AuthImageDecoder)
    }
}
