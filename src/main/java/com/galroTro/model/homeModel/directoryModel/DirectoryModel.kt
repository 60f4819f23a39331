package com.galroTro.model.homeModel.directoryModel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * One directory entry from getDirectories. is_exist holds the id of the member the entry belongs
 * to. Parcelled as its JSON form, so it can travel as an intent extra.
 */
data class DirectoryModel(
    val name: String? = null,
    val location: String? = null,
    val description: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val dob: String? = null,
    val website: String? = null,
    val address: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip_code: String? = null,
    val image: String? = null,
    val is_exist: String? = null,
    val job_title: String? = null,
    val place_of_employment: String? = null,
    val university_college_attended: String? = null,
    val linkedin: String? = null,
    val facebook: String? = null,
    val twitter: String? = null,
    val instagram: String? = null,
    val tiktok: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DirectoryModel> {
        override fun createFromParcel(source: Parcel): DirectoryModel =
            Gson().fromJson(source.readString(), DirectoryModel::class.java)

        override fun newArray(size: Int): Array<DirectoryModel?> = arrayOfNulls(size)
    }
}
