/*
 * Describes a user profile in the new home-screen reply, covering contact details, social links,
 * job and education fields, flags and a Role.
 */
package com.galroTro.controller.retrofit.retrofitModel.homeScreen.newHomeResponse

import com.ralrilia.controller.retrofit.retrofitModel.homeScreen.newHomeResponse.Role

/**
 * No property carries a SerializedName, so JSON keys must match these names as written, including
 * the capitalised social-network ones; Any-typed fields accept whatever JSON value arrives.
 */
data class Data(
    val Facebook: String,
    val Instagram: String,
    val LinkedIn: String,
    val TikTok: String,
    val Twitter: String,
    val alpha_id: String,
    val city: String,
    val address: String,
    val zip_code: String,
    val created_at: String,
    val deleted_at: Any,
    val description: Any,
    val dob: String,
    val email: String,
    val email_verified_at: Any,
    val group_notify: String,
    val id: Int,
    val is_login: String,
    val is_notify: String,
    val job_title: String,
    val lifetime_number: Any,
    val mobile: String,
    val name: String,
    val place_of_employment: String,
    val profile_image: Any,
    val role: Role,
    val state: String,
    val status: Int,
    val university_college_attended: String,
    val updated_at: String,
    val website: String
)
