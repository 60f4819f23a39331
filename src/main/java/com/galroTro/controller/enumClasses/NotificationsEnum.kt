/*
 * Maps each notification kind to a target type string held in a mutable field.
 */
package com.galroTro.controller.enumClasses

enum class NotificationsEnum(var targetType: String = "") {
    ALPHA_LINK("Alpha link"),
    NEWS("News"),
    MESSAGE_ALERT("Message"),
    DOCUMENT("Document"),
    VIP_PARTNER("VIPPartner"),
    /**
     * Takes the default, so its targetType is an empty string.
     */
    DIRECTORY,
    EVENT("Event"),
    CHAT("Chat"),
    CHAT_REPLY("Reply"),
    GUEST_MESSAGE("Guest_Message"),
    BIRTHDAY_MESSAGE("Birthday Message"),
    SCHEDULE_MESSAGE("Schedule Messages"),
}
