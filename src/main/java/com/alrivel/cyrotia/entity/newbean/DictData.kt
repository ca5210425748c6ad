/*
 * One dictionary, keyed by code, with its name/value child items; fields default to empty values.
 */
package com.alrivel.cyrotia.entity.newbean

data class DictData(
        var childList: List<DictChildData> = emptyList(),
        var code: String = "",
        var dicName: String = ""
) {
    data class DictChildData(
            var name: String = "",
            var value: String = ""
    )
}
