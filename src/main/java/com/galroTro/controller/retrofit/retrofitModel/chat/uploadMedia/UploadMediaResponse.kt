/*
 * Gson shape of the upload answer; data.media holds the stored file name that ChatServicesClass
 * hands to its listener.
 */
package com.galroTro.controller.retrofit.retrofitModel.chat.uploadMedia

import com.google.gson.annotations.SerializedName

data class UploadMediaResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("data")
    val data: UploadMedia? = null
)

data class UploadMedia(
    val media: String? = null
)
