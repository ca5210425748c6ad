/*
 * Holds a parent menu right's code, id and name, defaulting to empty strings and zero.
 */
package com.alrivel.cyrotia.entity.newbean

data class ParentMenuInfo(
    var rightCode: String = "",
    var rightId: Int = 0,
    var rightName: String = ""
)
