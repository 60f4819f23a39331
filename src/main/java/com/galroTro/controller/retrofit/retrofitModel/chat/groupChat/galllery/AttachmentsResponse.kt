package com.galroTro.controller.retrofit.retrofitModel.chat.groupChat.galllery

/**
 * Answer of user/chat for the gallery; no screen reads it, so it holds nothing.
 */
class AttachmentsResponse
