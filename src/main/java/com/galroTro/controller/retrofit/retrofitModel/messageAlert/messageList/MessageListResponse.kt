package com.galroTro.controller.retrofit.retrofitModel.messageAlert.messageList

/**
 * Answer of message/list; no screen reads it, so it holds nothing.
 */
class MessageListResponse
