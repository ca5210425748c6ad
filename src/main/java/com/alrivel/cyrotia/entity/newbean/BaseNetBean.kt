package com.alrivel.cyrotia.entity.newbean

/**
 * Data is nullable; Suc defaults to false, and ErrCode and Total default to zero.
 */
data class BaseNetBean<T>(
    var Data: T?,
    var ErrCode: Int = 0,
    var Info: String? = null,
    var PowerOpt: String? = null,
    var Suc: Boolean = false,
    var Total: Int = 0
)
