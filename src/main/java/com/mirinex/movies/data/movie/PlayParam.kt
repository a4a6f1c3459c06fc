/*
 * Play request made from a movie id, a detail id, a route and a selection, passed between screens
 * as a Parcelable.
 */
package com.mirinex.movies.data.movie

import android.os.Parcel
import android.os.Parcelable

data class PlayParam(
    val id: Int,
    val detailId: String,
    var routeId: Int,
    var selection: Int = 0
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The four fields are written in constructor order and read back in that order. The default of
     * 0 for selection applies only when the object is built in code.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(detailId)
        dest.writeInt(routeId)
        dest.writeInt(selection)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayParam> = object : Parcelable.Creator<PlayParam> {
            override fun createFromParcel(source: Parcel) =
                PlayParam(source.readInt(), source.readString()!!, source.readInt(), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<PlayParam>(size)
        }
    }
}
