package com.alrivel.cyrotia.entity.newbean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ProductPriceInfo(
    var classType: BaseKeyValue = BaseKeyValue(),
    var count: Int = 0,
    var guid: String = "",
    @YesOrNo
    var isChild: String = "NO",
    var orderNo: String = "",
    var orderPrice: Double = 0.0,
    var reNewOrderPrice: Double = 0.0,
    var standardPrice: Double = 0.0,
    var productName: String = ""
) : Parcelable {
    /**
     * Describe the kinds of special objects contained in this Parcelable instance's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    override fun describeContents(): Int {
        // No file descriptors are written, so no special-content flags.
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out   The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written in exactly the order createFromParcel reads them. Adding, removing or
        // reordering one here must be mirrored there, or every later value is read from the wrong
        // position. classType is written inline without a class name, so it is read back directly
        // through the creator Parcelize made for BaseKeyValue.
        classType.writeToParcel(out, flags)
        out.writeInt(count)
        out.writeString(guid)
        out.writeString(isChild)
        out.writeString(orderNo)
        out.writeDouble(orderPrice)
        out.writeDouble(reNewOrderPrice)
        out.writeDouble(standardPrice)
        out.writeString(productName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductPriceInfo> = object : Parcelable.Creator<ProductPriceInfo> {
            /**
             * Create a new instance of the Parcelable class, instantiating it
             * from the given Parcel whose data had previously been written by
             * Parcelable.writeToParcel().
             *
             * @param parcel The Parcel to read the object's data from.
             * @return Returns a new instance of the Parcelable class.
             */
            override fun createFromParcel(parcel: Parcel): ProductPriceInfo {
                // The !! calls hold for parcels made by writeToParcel, which writes only non-null
                // strings. A null string read here throws instead.
                return ProductPriceInfo(
                    parcelableCreator<BaseKeyValue>().createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!
                )
            }
            /**
             * Create a new array of the Parcelable class.
             *
             * @param size Size of the array.
             * @return Returns an array of the Parcelable class, with every entry
             * initialized to null.
             */
            override fun newArray(size: Int): Array<ProductPriceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
