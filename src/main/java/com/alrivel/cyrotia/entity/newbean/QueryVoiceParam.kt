/*
 * Carries an optional guid and time, both null by default.
 */
package com.alrivel.cyrotia.entity.newbean

data class QueryVoiceParam(
    var guid : String? = null,
    var time : String? = null
)
