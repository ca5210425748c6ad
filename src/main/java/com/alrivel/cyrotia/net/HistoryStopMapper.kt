/*
 * Emits each PackInfoStop batch unchanged after copying it into the shared lists buffer, which
 * drops the previous contents, so the last batch stays readable.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.PackInfoStop

import io.reactivex.rxjava3.functions.Function

internal class HistoryStopMapper(private val lists: MutableList<PackInfoStop>) :
    Function<MutableList<PackInfoStop>, MutableList<PackInfoStop>> {
    override fun apply(packInfos: MutableList<PackInfoStop>): MutableList<PackInfoStop> {
        lists.clear()
        lists.addAll(packInfos)
        return packInfos
    }
}
