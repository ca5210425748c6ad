/*
 * Decodes a Base64 image string into a Bitmap through BitmapUtil, for use as a map step in an
 * RxJava stream.
 */
package com.alrivel.cyrotia.net

import android.graphics.Bitmap

import com.alrivel.cyrotia.util.BitmapUtil

import io.reactivex.rxjava3.functions.Function

internal object AuthImageDecoder : Function<String, Bitmap> {
    override fun apply(it: String): Bitmap = BitmapUtil.base64ToBitmap(it)
}
