/*
 * Hooks the base chat screen to a conversation with one member. The target id selects the history,
 * decides which live messages belong here and addresses outgoing messages.
 */
package com.galroTro.view.activities.home.chat.oneToOne

import android.os.Bundle
import com.galroTro.controller.notification.NotificationConstant
import com.galroTro.controller.utils.CommonUtils
import com.galroTro.model.chatModel.GroupChatModel
import com.galroTro.view.activities.home.chat.BaseChatActivity
import com.galroTro.view.activities.home.documents.profile.OtherUserProfileActivity
import org.json.JSONObject

/**
 * The conversation with the member in the target_id extra; the title (target_name) opens their
 * profile.
 */
class OneToOneChatActivity : BaseChatActivity() {

    private var mTargetId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, because the base class calls loadHistory from inside it.
        mTargetId = intent.getStringExtra(NotificationConstant.TARGET_ID).orEmpty()
        super.onCreate(savedInstanceState)
        mToolbarText?.text = intent.getStringExtra(NotificationConstant.TARGET_NAME)
        // Opens the member's profile with type "oneToOneChat", the same keys the chat adapter uses
        // for "groupChat".
        mToolbarText?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("id", mTargetId)
            bundle.putString("type", "oneToOneChat")
            CommonUtils.performIntentWithBundle(this, OtherUserProfileActivity::class.java, bundle)
        }
    }

    override fun loadHistory() {
        mChatServicesClass?.getOneToOneChatList(mTargetId)
    }

    /**
     * Both directions belong here. With me "5" and target "9": sender 5 to receiver 9 matches,
     * sender 9 to receiver 5 matches, and sender 9 to receiver 0 does not.
     */
    override fun isForThisChat(model: GroupChatModel): Boolean {
        val me = userModel?.id.toString()
        val sender = model.sender_id.toString()
        val receiver = model.receiver_id.toString()
        return (sender == me && receiver == mTargetId) || (sender == mTargetId && receiver == me)
    }

    override fun putTarget(jsonObject: JSONObject) {
        jsonObject.put("receiver_id", mTargetId)
        // reply_id "0" marks an ordinary message rather than a reply.
        jsonObject.put("reply_id", "0")
    }
}
