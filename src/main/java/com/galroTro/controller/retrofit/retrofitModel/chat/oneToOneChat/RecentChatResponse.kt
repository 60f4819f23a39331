package com.galroTro.controller.retrofit.retrofitModel.chat.oneToOneChat

/**
 * Answer of user/chat/receiver/reply/list; no screen reads it, so it holds nothing.
 */
class RecentChatResponse
