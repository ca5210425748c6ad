package com.alrivel.cyrotia.entity.newbean

import com.google.gson.annotations.SerializedName

/**
 * Data is typed as callers read it, though an answer may leave it out (null); Suc defaults to false,
 * and ErrCode and Total default to zero.
 */
data class BaseNetBean<T>(
    @SerializedName("Data") var data: T,
    @SerializedName("ErrCode") var errCode: Int = 0,
    @SerializedName("Info") var info: String? = null,
    @SerializedName("PowerOpt") var powerOpt: String? = null,
    @SerializedName("Suc") var suc: Boolean = false,
    @SerializedName("Total") var total: Int = 0
) {
    /** Report status: 1 ok, 0 no data, 2 login expired. */
    var code: Int = 1

    constructor(code: Int, data: T) : this(data, suc = code == 1) {
        this.code = code
    }

    val message: String? get() = info
    val isSuccess: Boolean get() = suc
}
