/*
 * Hooks the base chat screen to one message's replies. The id extra selects the history, filters
 * live messages and tags outgoing ones as replies.
 */
package com.galroTro.view.activities.home.chat.groupChat

import android.os.Bundle
import com.galroTro.model.chatModel.GroupChatModel
import com.galroTro.view.activities.home.chat.BaseChatActivity
import org.json.JSONObject

/**
 * The replies of the group message in the "id" extra; its text ("message") is the title.
 */
class ChatRepliesActivity : BaseChatActivity() {

    private var mMessageId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, because the base class calls loadHistory from inside it.
        mMessageId = intent.getStringExtra("id").orEmpty()
        super.onCreate(savedInstanceState)
        // Set after super.onCreate, which is where mToolbarText is found.
        mToolbarText?.text = intent.getStringExtra("message")
    }

    override fun loadHistory() {
        mChatServicesClass?.getReplyChatList(mMessageId)
    }

    /**
     * Compared as strings: a reply_id of 42 matches the extra "42".
     */
    override fun isForThisChat(model: GroupChatModel) = model.reply_id.toString() == mMessageId

    override fun putTarget(jsonObject: JSONObject) {
        // A receiver of 0 with a non-zero reply_id is what the group screen's adapter treats as a
        // reply and hides.
        jsonObject.put("receiver_id", 0)
        jsonObject.put("reply_id", mMessageId)
    }
}
