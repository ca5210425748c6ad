package com.alrivel.cyrotia.entity.newbean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 开票信息
 * @param bank 开户行
 * @param bankId 银行卡号
 * @param name 名称
 * @param tax 税号
 * @param phone 手机号码
 * @param contacts 联系人
 * @param faxUrl 固定电话
 * @param address 注册地址
 * @param guid guid
 * @param mailingAddress 邮寄地址
 * @param contactPhone 联系人电话
 * @param emailAddress 邮箱地址
 * @param isDefault 是否默认开票(1为默认)
 */
@Parcelize
data class InvoiceInfo(
    var address: String = "",
    var bank: String = "",
    var bankId: String = "",
    var contactPhone: String = "",
    var contacts: String = "",
    var emailAddress: String = "",
    var faxUrl: String = "",
    var guid: String = "",
    var isDefault: Int = 0,
    var mailingAddress: String = "",
    var name: String = "",
    var phone: String = "",
    var tax: String = ""
) : Parcelable
