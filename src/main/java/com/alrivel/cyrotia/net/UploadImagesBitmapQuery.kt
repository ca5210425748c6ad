/*
 * Loads every upload image as a Bitmap and emits them all as a single list; an empty input emits
 * an empty list.
 */
package com.alrivel.cyrotia.net

import android.graphics.Bitmap

import com.alrivel.cyrotia.entity.newbean.UploadImageParam

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object UploadImagesBitmapQuery :
    Function<MutableList<UploadImageParam>, ObservableSource<out MutableList<Bitmap>>> {
    override fun apply(it: MutableList<UploadImageParam>): ObservableSource<out MutableList<Bitmap>> {
        // flatMap merges the concurrent loads, so the bitmap order can differ from the input
        // order, and a single failed image fails the whole list.
        return Observable.fromIterable(it)
            .flatMap(AuthImageLoader)
            .toList()
            .toObservable()
    }
}
