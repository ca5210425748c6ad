/*
 * Mutable, parcelable record of one person's tie to a car: driver and owner flags, certification
 * and audit state, and contact details.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CarDriverInfo(
        @YesOrNo var isMain: String = "", // 是否主驾 YesOrNo.YES 主驾
        @YesOrNo var isOwner: String = "", //是否是车主
        var personGuid: String = "",
        var personName: String = "",
        var personPhone: String = "",
        var imageUrl: String = "", // 行驶证照片
        var isAudit: String = "", //是否正在审核
        @YesOrNo var isCertification: String = "" // 是否认证此车
) : Parcelable
