package com.galroTro.model.homeModel.configurationModel

/**
 * The configuration pages, as html, under the names WebViewEnum gives them.
 */
data class ConfigurationModel(
    val privacy_policy: String? = null,
    val tnc: String? = null
)
