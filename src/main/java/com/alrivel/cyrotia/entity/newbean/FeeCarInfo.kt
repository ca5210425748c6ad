/*
 * Holds one vehicle's fee and service record and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same
 * sequence. Each nullable enum, tempDays and the product list is preceded by an int flag of 1 or
 * 0, so a null comes back as null rather than a default. CREATOR rebuilds instances through that
 * constructor.
 */
package com.alrivel.cyrotia.entity.newbean

import android.os.Parcel
import android.os.Parcelable

data class FeeCarInfo(
    var outTradeNo:String?="",
    var carBrand:String?="",//	车辆品牌
    var inNetStatus:InNetStatus?=InNetStatus.NEW,//	入网状态
    var networkPriceItemDTO:String?="",//	终端
    var payServiceDate:String?="",//	缴费日期
    var productInfo:String?="",//	产品信息
    var serviceDate:String?="",//	服务日期
    var serviceStatus:ServiceStatus?=ServiceStatus.NORMAL,//服务状态
     var sguid:String?="",//账号
    var tempDays: Int? = 0,//	临时开机天数
    var productPriceList:List<ProductPriceInfo>?=emptyList(),//产品信息列表
    var serviceMonth: Int =0 ,//购买服务的时长
    var orderAmount: Double = 0.0,//订单费用
    var derate: Double = 0.0,//优惠
    var amount: Double = 0.0,//实际缴费
    var accountAmount: Double = 0.0,//账户余额支付
    var payAmount: Double = 0.0,//扫码支付金额
    ):Parcelable {
  /**
   * Maps each service status to its fixed display text; a null status returns the unknown-status
   * label instead of throwing.
   */
  fun getServiceStatusStr():String{
      return when(serviceStatus){
          ServiceStatus.NORMAL->"正常"
          ServiceStatus.TEMPORARILY->"暂时开机"
          ServiceStatus.ARREARS->"欠费"
          ServiceStatus.ARREARSSHUTDOWN->"欠费停机"
          ServiceStatus.NUMBERPROTECTION->"保号停机"
          null->{"未知状态"}
      }
  }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a flag of 0 yields null,
     * otherwise the enum is restored by name via valueOf, which throws if the name matches no
     * constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else InNetStatus.valueOf(parcel.readString()!!) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else ServiceStatus.valueOf(parcel.readString()!!) },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let {
            // The size follows the presence flag; for example, a two-item list reads flag 1, size
            // 2, then two ProductPriceInfo records.
            val size = parcel.readInt()
            ArrayList<ProductPriceInfo>(size).apply {
                repeat(size) { i ->
                    add(i,ProductPriceInfo.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(outTradeNo)
        parcel.writeString(carBrand)
        // Writes 1 and then the enum name when set, or only 0 when null, matching the
        // constructor's flag check.
        parcel.writeInt(inNetStatus?.let { 1 } ?: 0)
        inNetStatus?.run { parcel.writeString(name) }

        parcel.writeString(networkPriceItemDTO)
        parcel.writeString(payServiceDate)

        parcel.writeString(productInfo)
        parcel.writeString(serviceDate)
        parcel.writeInt(serviceStatus?.let { 1 } ?: 0)
        serviceStatus?.run { parcel.writeString(name) }

        parcel.writeString(sguid)


        parcel.writeInt(tempDays?.let { 1 } ?: 0)
        tempDays?.run { parcel.writeInt(this) }

        parcel.writeInt(productPriceList?.let { 1 } ?: 0)

        productPriceList?.run {
            parcel.writeInt(this.size)
            this.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // The non-null Int and Double fields are written without flags and read back in this same
        // order.
        parcel.writeInt(serviceMonth)
        parcel.writeDouble(orderAmount)
        parcel.writeDouble(derate)
        parcel.writeDouble(amount)
        parcel.writeDouble(accountAmount)
        parcel.writeDouble(payAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeeCarInfo> {
        override fun createFromParcel(parcel: Parcel): FeeCarInfo {
            return FeeCarInfo(parcel)
        }

        override fun newArray(size: Int): Array<FeeCarInfo?> {
            return arrayOfNulls(size)
        }
    }
}
