/*
 * An answer's code, status flag and nested Error; every field is null, not false or zero, when its
 * key is absent.
 */
package com.galroTro.controller.retrofit.retrofitModel.password

import com.galroTro.controller.retrofit.retrofitModel.login.Error
import com.google.gson.annotations.SerializedName

data class Password(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("error")
    val error: Error? = null
)
