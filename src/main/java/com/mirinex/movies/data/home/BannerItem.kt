/*
 * Home banner entry that can travel in a Bundle or Intent through hand-written Parcelable code.
 */
package com.mirinex.movies.data.home

import android.os.Parcel
import android.os.Parcelable

data class BannerItem(
    val id: String,
    val routeId: Int,
    val name: String,
    val desc: String,
    val cover: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel's read order exactly: id, routeId, name, desc,
     * cover.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(routeId)
        dest.writeString(name)
        dest.writeString(desc)
        dest.writeString(cover)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerItem> = object : Parcelable.Creator<BannerItem> {
            // Every string read is asserted non-null, so a parcel holding a null string throws.
            override fun createFromParcel(source: Parcel) = BannerItem(
                source.readString()!!, source.readInt(), source.readString()!!,
                source.readString()!!, source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<BannerItem>(size)
        }
    }
}
