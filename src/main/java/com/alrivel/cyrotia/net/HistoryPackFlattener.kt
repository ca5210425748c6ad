/*
 * Concatenates a list of PackInfo batches, in order, into one new list. filter is used only for
 * its addAll side effect, and its own result is dropped.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.PackInfo

import io.reactivex.rxjava3.functions.Function

internal object HistoryPackFlattener :
    Function<MutableList<MutableList<PackInfo>>, List<PackInfo>> {
    override fun apply(
        it: MutableList<MutableList<PackInfo>>
    ): List<PackInfo> =
        mutableListOf<PackInfo>().apply {
            it.filter {
                addAll(it)
            }
        }
}
