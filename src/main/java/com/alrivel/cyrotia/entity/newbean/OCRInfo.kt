/*
 * Generic OCR result holder: words_result payload of type T, its count and a log id.
 */
package com.alrivel.cyrotia.entity.newbean

data class OCRInfo<T>(
    var words_result: T? = null,
    var words_result_num: Int? = null,
    var log_id: Long? = null,
)
