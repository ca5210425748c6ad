/*
 * Passes each batch through unchanged while replacing the contents of the shared lists buffer with
 * it, so the caller can inspect the most recent batch.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.PackInfo

import io.reactivex.rxjava3.functions.Function

internal class HistoryPackMapper(private val lists: MutableList<PackInfo>) :
    Function<MutableList<PackInfo>, MutableList<PackInfo>> {
    override fun apply(packInfos: MutableList<PackInfo>): MutableList<PackInfo> {
        lists.clear()
        lists.addAll(packInfos)
        return packInfos
    }
}
