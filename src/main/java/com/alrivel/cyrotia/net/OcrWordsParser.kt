/*
 * Parses the words_result field of an OCR JSON reply into the given type with GsonUtil.
 */
package com.alrivel.cyrotia.net

import io.reactivex.rxjava3.functions.Function

import java.lang.reflect.Type

import org.json.JSONObject

import rxhttp.wrapper.utils.GsonUtil

internal class OcrWordsParser<T : Any>(val type: Type) :
    Function<String, T> {
    override fun apply(it: String): T {
        return try {
            GsonUtil.fromJson(JSONObject(it).optString("words_result"), type)
        } catch (e: Exception) {
            // Any failure, such as malformed JSON or a type mismatch, is replaced by one
            // user-facing message asking to retry or enter the data by hand.
            throw Exception("无法解析图片信息，请重试或手动输入")
        }
    }
}
