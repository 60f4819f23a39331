/*
 * Binds chat messages into rows, with two view types. Rows hidden on the group screen get an
 * empty, layout-free View, so they take no space. The screen passes its own list at construction,
 * and setData, setPaginationData and updatePaginationArraylist later replace or rearrange that
 * list before refreshing everything. The row views are found again on each bind, and every
 * visibility is reset each time because rows are recycled.
 */
package com.galroTro.view.adapter.homeAdapters.chatAdapter.groupChatAdapter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galroTro.R
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiUtils
import com.galroTro.controller.utils.CommonUtils
import com.galroTro.controller.utils.Utils
import com.galroTro.model.chatModel.GroupChatModel
import com.galroTro.view.activities.home.chat.groupChat.ChatRepliesActivity
import com.galroTro.view.activities.home.chat.groupChat.GroupChatActivity
import com.galroTro.view.activities.home.documents.profile.OtherUserProfileActivity
import com.galroTro.view.dialogs.chat.AttachmentDialog

/**
 * Chat messages: the sender (tap: their profile), the text, an image (tap: full screen) or a
 * document (tap: opened), and on the group screen a Reply action. The group screen lists group
 * messages only; replies and one-to-one messages that the socket also relays stay hidden there.
 */
class GroupChatAdapter(
    private val mActivity: Activity,
    private var mList: ArrayList<GroupChatModel>,
    private val mAttachmentDialog: AttachmentDialog?
) : RecyclerView.Adapter<GroupChatAdapter.ViewHolder>() {

    /**
     * Holds no view references; onBindViewHolder looks the views up on each bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int {
        val model = mList[position]
        /**
         * Null ids count as 0. A receiver of 0 with reply 12 is a reply, so GroupChatActivity
         * hides it, while every other screen shows every row.
         */
        val isGroupMessage = (model.receiver_id ?: 0) == 0 && (model.reply_id ?: 0) == 0
        return if (mActivity is GroupChatActivity && !isGroupMessage) HIDDEN else SHOWN
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // A bare View with no content, so nothing is drawn for hidden messages.
        if (viewType == HIDDEN) return ViewHolder(View(parent.context))
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_chat, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Nothing to fill in a hidden row.
        if (holder.itemViewType == HIDDEN) return
        val model = mList[position]
        val view = holder.itemView
        val senderName = view.findViewById<TextView>(R.id.mSenderName)
        senderName.text = model.sender_name
        senderName.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("id", model.sender_id.toString())
            bundle.putString("type", "groupChat")
            CommonUtils.performIntentWithBundle(mActivity, OtherUserProfileActivity::class.java, bundle)
        }
        val messageText = view.findViewById<TextView>(R.id.mMessageText)
        messageText.text = model.message
        // Null or empty text hides the text line, as for an image sent without a caption.
        messageText.visibility = if (model.message.isNullOrEmpty()) View.GONE else View.VISIBLE

        val attachmentImg = view.findViewById<ImageView>(R.id.mAttachmentImg)
        // Set on every bind, since a recycled row would otherwise keep the previous message's
        // image.
        attachmentImg.visibility = if (model.type == "attachment") View.VISIBLE else View.GONE
        if (model.type == "attachment") {
            Utils.imageLoader?.displayImage(ApiUtils.BASE_CHAT_IMAGE_URL + model.attachment, attachmentImg, Utils.imgDisplayOptions)
            // Opens the image through AttachmentDialog; with a null dialog the tap does nothing.
            attachmentImg.setOnClickListener { mAttachmentDialog?.viewAttachment(model.attachment.toString()) }
        }
        val documentText = view.findViewById<TextView>(R.id.mDocumentText)
        // Only "doc" messages show the document line; tapping it opens the attachment under
        // BASE_CHAT_IMAGE_URL.
        documentText.visibility = if (model.type == "doc") View.VISIBLE else View.GONE
        documentText.text = model.attachment
        documentText.setOnClickListener { Utils.openUrl(ApiUtils.BASE_CHAT_IMAGE_URL + model.attachment, mActivity) }

        val replyText = view.findViewById<TextView>(R.id.mReplyText)
        // Replies can only be started from the group screen.
        replyText.visibility = if (mActivity is GroupChatActivity) View.VISIBLE else View.GONE
        replyText.setOnClickListener {
            val bundle = Bundle()
            // ChatRepliesActivity reads "id" as the parent message and "message" as its title.
            bundle.putString("id", model.id.toString())
            bundle.putString("message", model.message)
            CommonUtils.performIntentWithBundle(mActivity, ChatRepliesActivity::class.java, bundle)
        }
    }

    override fun getItemCount() = mList.size

    /**
     * Shows list (the screen's own list, or a new one) and scrolls to the newest message.
     */
    fun setData(list: ArrayList<GroupChatModel>?, recyclerView: RecyclerView?) {
        // A null list keeps the current one. A given list replaces the reference, so later
        // in-place changes to it appear after the next notify.
        mList = list ?: mList
        notifyDataSetChanged()
        // Scrolls to the last message; an empty list skips the scroll, which would otherwise
        // target -1.
        if (mList.size > 0) recyclerView?.scrollToPosition(mList.size - 1)
    }

    /**
     * An older page: its messages move from the end of the list to the top.
     */
    fun setPaginationData(list: ArrayList<GroupChatModel>, recyclerView: RecyclerView?) {
        // Elements equal to the page's messages are removed first, so a page overlapping the shown
        // messages is not listed twice.
        mList.removeAll(list.toSet())
        mList.addAll(0, list)
        notifyDataSetChanged()
        // With no overlap, a page of 20 puts the earlier first message at position 20, so the
        // scroll keeps it in view.
        recyclerView?.scrollToPosition(list.size)
    }

    fun updatePaginationArraylist(list: ArrayList<GroupChatModel>?) {
        // A null list clears the rows; no scrolling happens here.
        mList = list ?: ArrayList()
        notifyDataSetChanged()
    }

    companion object {
        private const val SHOWN = 0
        private const val HIDDEN = 1
    }
}
