/*
 * Carries one image upload request; every field is nullable, mutable and null by default, so
 * callers set only what a request needs.
 */
package com.alrivel.cyrotia.entity.newbean

data class UploadImageParam(
    var batchNo: String? = null,
    var guid: String? = null,
    var imgContent: String? = null,
    var imgType: Int? = null,
    var imgUrl: String? = null,
    var isDelete: Int? = null,
    var name: String? = null,
    var objectGuid: String? = null,
    var objectId: String? = null,
    var objectType: Int? = null,
    var oldUrl: String? = null
)
