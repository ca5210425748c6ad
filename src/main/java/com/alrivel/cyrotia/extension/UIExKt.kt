/*
 * Turns an EditText's text into a flow that emits only after 300 ms with no further change, and
 * adds a short horizontal shake to any view.
 */
@file:JvmName("UIExKt")

package com.alrivel.cyrotia.extension

import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.EditText
import androidx.core.widget.doOnTextChanged
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce

/**
 * 输入内容变化流，300ms 防抖
 */
fun EditText.debounceFlow(): Flow<String> =
    callbackFlow {
        val watcher = doOnTextChanged { text, _, _, _ ->
            trySend(text.toString())
        }
        // This keeps the flow open until the collector cancels, then removes the watcher so the
        // view stops calling trySend.
        awaitClose {
            removeTextChangedListener(watcher)
        }
    }.debounce(300)
        .catch {
            e -> LogUtils.e(e.message)
        }


/**
 * 输入框晃动
 * @receiver View
 */
fun View.shake() {
    TranslateAnimation(0.0f, 3.0f, 0.0f, 0.0f).apply {
        duration = 300
        // The view moves 0 to 3 px right, and CycleInterpolator(3) turns that into three
        // back-and-forth swings within 300 ms.
        interpolator = CycleInterpolator(3.0f)
    }.run {
        startAnimation(this)
    }
}
