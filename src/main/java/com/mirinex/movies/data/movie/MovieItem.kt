/*
 * Full movie description passed between components as a Parcelable, written and read field by
 * field by hand.
 */
package com.mirinex.movies.data.movie

import android.os.Parcel
import android.os.Parcelable

data class MovieItem(
    val id: String,
    val tvName: String,
    val cover: String,
    val area: String,
    val type: String,
    val years: Int,
    val star: String,
    val director: String,
    val detail: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Fields go out in declaration order, with years written as an int between the strings.
     * createFromParcel must read them in the same order, or values land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(tvName)
        dest.writeString(cover)
        dest.writeString(area)
        dest.writeString(type)
        dest.writeInt(years)
        dest.writeString(star)
        dest.writeString(director)
        dest.writeString(detail)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MovieItem> = object : Parcelable.Creator<MovieItem> {
            // Each string read is asserted non-null, so a parcel holding a null string throws.
            override fun createFromParcel(source: Parcel) = MovieItem(
                source.readString()!!, source.readString()!!, source.readString()!!,
                source.readString()!!, source.readString()!!, source.readInt(),
                source.readString()!!, source.readString()!!, source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<MovieItem>(size)
        }
    }
}
