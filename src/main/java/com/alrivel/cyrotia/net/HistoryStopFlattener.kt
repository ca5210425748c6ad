/*
 * Applies the same flattening to PackInfoStop batches. The inner lists are appended in order into
 * a new list, with filter used only for its side effect.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.PackInfoStop

import io.reactivex.rxjava3.functions.Function

internal object HistoryStopFlattener :
    Function<MutableList<MutableList<PackInfoStop>>, List<PackInfoStop>> {
    override fun apply(
        it: MutableList<MutableList<PackInfoStop>>
    ): List<PackInfoStop> =
        mutableListOf<PackInfoStop>().apply {
            it.filter {
                addAll(it)
            }
        }
}
