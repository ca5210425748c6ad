/*
 * Annotation class whose companion holds string constants, each equal to its own name, naming
 * image categories such as face, ID card and licence photos.
 */
package com.alrivel.cyrotia.entity.newbean

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Runtime retention keeps the annotation readable through reflection while the app runs.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ImageType {
    companion object {
        const val Face = "Face"//头像
        const val IdCard = "IdCard"//身份证
        const val Vehicle = "Vehicle"//车辆
        const val Business = "Business"//营运证
        const val RegistrationCertificat = "RegistrationCertificat"//登记证
        const val Driving = "Driving"//行驶证
        const val TransportLicence = "TransportLicence"//道路运输证
        const val CarNumber = "CarNumber"//车牌
    }
}
