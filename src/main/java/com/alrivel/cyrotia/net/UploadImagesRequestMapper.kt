/*
 * Posts one image parameter, wrapped in a one-element JSON array, to /auth/uploadImages, then maps
 * the response list to its first item, or to an empty UploadImageParam when the list comes back
 * empty.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.UploadImageParam

import io.reactivex.rxjava3.core.ObservableSource

object UploadImagesRequestMapper :
    io.reactivex.rxjava3.functions.Function<UploadImageParam,
            io.reactivex.rxjava3.core.ObservableSource<out UploadImageParam>> {
    override fun apply(t: UploadImageParam): ObservableSource<out UploadImageParam> {
        return rxhttp.RxHttp.postJsonArray("/auth/uploadImages")
            .addAll(rxhttp.wrapper.utils.GsonUtil.toJson(listOf(t)))
            .toObservableResponseList(UploadImageParam::class.java)
            .map(UploadImageParamFirstOrEmpty)
    }
}
