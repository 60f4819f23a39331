/*
 * Holds one user's profile as Gson parses it from the JSON object under the "data" key of
 * OtherUserProfileResponse. Every field is nullable and defaults to null, so a key missing from
 * the payload leaves its field null. The annotated fields are read-only vals, while the trailing
 * var fields can still be changed after parsing.
 */
package com.galroTro.controller.retrofit.retrofitModel.otherUserProfile

import com.google.gson.annotations.SerializedName
import com.ralrilia.controller.retrofit.retrofitModel.homeScreen.newHomeResponse.Role

data class Data(
    @SerializedName("website")
    val website: String? = null,
    @SerializedName("id_number")
    val idNumber: String? = null,
    @SerializedName("role")
    val role: Role? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("description")
    val description: Any? = null,
    @SerializedName("lifetime_number")
    val lifetimeNumber: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("email_verified_at")
    val emailVerifiedAt: Any? = null,
    @SerializedName("is_notify")
    val isNotify: String? = null,
    @SerializedName("profile_image")
    val profileImage: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("dob")
    val dob: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("university")
    val university: String? = null,
    @SerializedName("job ")
    val job: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("is_login")
    val isLogin: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    var job_title: String? = null,
    var zip_code: String? = null,
    var address: String? = null,
    var LinkedIn: String? = null,
    var Facebook: String? = null,
    var Twitter: String? = null,
    var Instagram: String? = null,
    var place_of_employment: String? = null,
    var university_college_attended: String? = null,
    var TikTok: String? = null

)
