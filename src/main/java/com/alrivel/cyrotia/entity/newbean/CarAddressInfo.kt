/*
 * Immutable address record with its administrative text and integer id.
 */
package com.alrivel.cyrotia.entity.newbean

data class CarAddressInfo(
        val address: String,
        val administrative: String,
        val id: Int
)
