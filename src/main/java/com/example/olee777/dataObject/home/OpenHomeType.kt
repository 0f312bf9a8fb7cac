package com.example.olee777.dataObject.home

import android.os.Parcel
import android.os.Parcelable

/**
 * How the main page was opened; kept in the fragment's arguments.
 */
enum class OpenHomeType : Parcelable {
    AUTO_LOGIN;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenHomeType> {
            override fun createFromParcel(source: Parcel): OpenHomeType = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<OpenHomeType?> = arrayOfNulls(size)
        }
    }
}
