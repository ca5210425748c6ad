/*
 * Reduces a list of upload results to its first entry, or to a new empty UploadImageParam when the
 * list is empty.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.UploadImageParam

object UploadImageParamFirstOrEmpty :
    io.reactivex.rxjava3.functions.Function<List<UploadImageParam>, UploadImageParam> {
    override fun apply(t: List<UploadImageParam>): UploadImageParam {
        return if (t.isEmpty()) UploadImageParam() else t[0]
    }
}
