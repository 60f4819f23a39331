/*
 * Maps each web view screen to a type string held in a mutable webViewType field.
 */
package com.galroTro.controller.enumClasses

enum class WebViewEnum(var webViewType: String = "") {
    GUEST_FEATURE("guestFeature"),
    TERMS_CONDITION("tnc"),
    TORCH("torch"),
    ABOUT("about"),
    VOTING("voting"),
    PRIVACY("privacy_policy"),
    HELPDESK("helpline"),
    SOCIALMEDIA("socialMedia"),
    VIP_PARTNERS("vipPartners"),
}
