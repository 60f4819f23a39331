package com.galroTro.controller.retrofit.retrofitModel.login

import com.google.gson.annotations.SerializedName

/**
 * The signed-in member, as login, user/get and user/update return it; stored as JSON in the
 * default preferences.
 */
data class User(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("alpha_id")
    val alphaId: String? = null,
    @SerializedName("dob")
    val dob: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("website")
    val website: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("job_title")
    val jobTitle: String? = null,
    @SerializedName("university_college_attended")
    val universityCollegeAttended: String? = null,
    @SerializedName("place_of_employment")
    val placeOfEmployment: String? = null,
    @SerializedName("profile_image")
    val profileImage: String? = null,
    @SerializedName("lifetime_number")
    val lifetimeNumber: String? = null,
    @SerializedName("id_number")
    val idNumber: String? = null,
    @SerializedName("is_notify")
    val isNotify: String? = null,
    @SerializedName("group_notify")
    val groupNotify: String? = null
)
