/*
 * Gson shape of one document's answer. DocumentDetail has no SerializedName, so its JSON keys must
 * be title and file.
 */
package com.galroTro.controller.retrofit.retrofitModel.documents.documentById

import com.google.gson.annotations.SerializedName

data class DocumentIdResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("data")
    val data: DocumentDetail? = null
)

data class DocumentDetail(
    val title: String? = null,
    val file: String? = null
)
