/*
 * Wraps one non-null words string, so unlike the query wrappers it never holds null.
 */
package com.alrivel.cyrotia.entity.newbean

data class BaseWords(
    var words: String = ""
)
