/*
 * Holds one menu option as a code paired with its name.
 */
package com.alrivel.cyrotia.entity.newbean

data class ActionMenu(
    var optCode: String ,
    var optName: String ,
)
