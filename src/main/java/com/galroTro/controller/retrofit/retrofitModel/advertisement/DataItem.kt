package com.galroTro.controller.retrofit.retrofitModel.advertisement

/**
 * One advertisement: its image file name under the ads upload path and the url a tap opens.
 */
data class DataItem(
    val image: String? = null,
    val url: String? = null
)
