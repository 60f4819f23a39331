package com.galroTro.model.chatModel

/**
 * One chat message, as the history endpoints list it and the socket relays it. receiver_id 0 is
 * the group; reply_id 0 is a message that answers no other.
 */
data class GroupChatModel(
    val id: Int? = null,
    val sender_id: Int? = null,
    val sender_name: String? = null,
    val receiver_id: Int? = null,
    val reply_id: Int? = null,
    val type: String? = null,
    val message: String? = null,
    val attachment: String? = null
)
