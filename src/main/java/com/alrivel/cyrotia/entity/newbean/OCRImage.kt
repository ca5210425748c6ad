/*
 * Carries image strings plus face and image-type values, every field nullable with null defaults.
 */
package com.alrivel.cyrotia.entity.newbean

data class OCRImage(
    var face: Int? = null,
    var image: String? = null,
    var image1: String? = null,
    @ImageType var imageType: String? = null
)
