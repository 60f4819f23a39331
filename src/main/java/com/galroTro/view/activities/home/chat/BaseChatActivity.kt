/*
 * Subclasses supply three hooks, and this base class calls them. onCreate wires the views and the
 * chat service, then calls loadHistory; the answer arrives in getGroupChatListener and replaces
 * the list. sendMessage builds text and captioned images into one JSON shape, putTarget adds the
 * addressing, and the message goes out through Singleton. Messages relayed by the socket reach
 * getGetSocketChatListener only while the screen is resumed, and isForThisChat filters them before
 * they are appended. The picked image waits in mBitmapImage and the caption waits in mMessage
 * across the dialog and the upload callback.
 */
package com.galroTro.view.activities.home.chat

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galroTro.R
import com.galroTro.controller.constants.IntentConstant
import com.galroTro.controller.interfaces.homeListeners.chat.groupChat.GetGroupChatListener
import com.galroTro.controller.interfaces.homeListeners.chat.groupChat.GetSocketChatListener
import com.galroTro.controller.interfaces.homeListeners.chat.uploadMedia.UploadMediaListener
import com.galroTro.controller.retrofit.apiServicesClass.chatServiceClass.ChatServicesClass
import com.galroTro.controller.retrofit.retrofitModel.login.User
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.controller.singleton.Singleton
import com.galroTro.controller.utils.Utils
import com.galroTro.controller.utils.imageUtil.ExifUtil
import com.galroTro.model.chatModel.GroupChatModel
import com.galroTro.view.adapter.homeAdapters.chatAdapter.groupChatAdapter.GroupChatAdapter
import com.galroTro.view.dialogs.chat.AttachmentDialog
import com.galroTro.view.dialogs.chat.AttachmentDialogActivity
import org.json.JSONObject

/**
 * A conversation outside the group list (one-to-one, or the replies of a message): its history,
 * text sent over the socket, messages arriving live, and an image from the gallery sent with a
 * caption through AttachmentDialogActivity.
 */
abstract class BaseChatActivity : AppCompatActivity(), GetGroupChatListener, GetSocketChatListener,
    UploadMediaListener {

    protected var mChatServicesClass: ChatServicesClass? = null
    protected var userModel: User? = null
    protected var mToolbarText: TextView? = null
    /**
     * The adapter gets this same list object, and both callbacks refill it in place, so the screen
     * and the adapter always show the same messages.
     */
    private val mArraylist = ArrayList<GroupChatModel>()
    private var mAdapter: GroupChatAdapter? = null
    private var mRecyclerview: RecyclerView? = null
    private var mEdit: EditText? = null
    /**
     * Picked and rotated image, kept until the caption comes back through getUploadImageApi.
     */
    private var mBitmapImage: Bitmap? = null
    /**
     * Caption of the image being uploaded, read again in getUploadMediaListener.
     */
    private var mMessage = ""
    /**
     * The socket listener that was registered before onResume took over; onPause hands it back.
     */
    private var mPreviousListener: GetSocketChatListener? = null

    /** Asks mChatServicesClass for this conversation's history. */
    abstract fun loadHistory()

    /** Whether a message relayed by the socket belongs to this conversation. */
    abstract fun isForThisChat(model: GroupChatModel): Boolean

    /** receiver_id and reply_id of the messages sent from here. */
    abstract fun putTarget(jsonObject: JSONObject)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // Loaded first, because sendMessage and the subclass filters read the member's name and
        // id.
        userModel = PrefData.getUserDetailModel(this, PrefData.KEY_USER_DETAIL_MODEL)
        mToolbarText = findViewById(R.id.mToolbarText)
        findViewById<View>(R.id.mBackImg).setOnClickListener { finish() }
        mEdit = findViewById(R.id.mEdit)
        mRecyclerview = findViewById(R.id.mRecyclerview)
        // stackFromEnd keeps a short conversation pinned to the bottom, next to the input field.
        mRecyclerview?.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        mAdapter = GroupChatAdapter(this, mArraylist, AttachmentDialog(this))
        mRecyclerview?.adapter = mAdapter
        findViewById<View>(R.id.mSendLay).setOnClickListener {
            val text = mEdit?.text.toString()
            // Only an empty field is skipped; text made only of spaces is still sent.
            if (text != "") {
                // The field is cleared before sending, which is why its text was read into text
                // first.
                mEdit?.setText("")
                sendMessage("text", "", text)
            }
        }
        findViewById<View>(R.id.mAttachment).setOnClickListener {
            startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                IntentConstant.REQUEST_CODE_GALLERY
            )
        }
        mChatServicesClass = ChatServicesClass(this)
        // Both listeners are registered before loadHistory runs, so the history reply and any
        // upload answer come back to this screen.
        mChatServicesClass?.getGroupChatListener(this)
        mChatServicesClass?.getUploadMediaListener(this)
        if (Singleton.isSocketClosed != true) {
            Singleton.reConnectSocket()
        }
        // Called last, because subclasses set their ids before calling super.onCreate and
        // loadHistory reads them.
        loadHistory()
    }

    /**
     * This screen receives the socket's messages while it is in front; the screen below gets them
     * back when it leaves.
     */
    override fun onResume() {
        super.onResume()
        // Remembered so onPause can restore it; when chat screens stack, each one restores the
        // screen below it.
        mPreviousListener = Singleton.webSocketClass?.mGetSocketChatListener
        Singleton.webSocketClass?.getGroupChatListener(this)
    }

    override fun onPause() {
        super.onPause()
        // Restores only while this screen is still the registered listener, so a screen that took
        // over in the meantime keeps its registration.
        if (Singleton.webSocketClass?.mGetSocketChatListener == this) {
            Singleton.webSocketClass?.getGroupChatListener(mPreviousListener)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Cancelled picks, other request codes and results without a URI are ignored.
        if (requestCode == IntentConstant.REQUEST_CODE_GALLERY && resultCode == RESULT_OK && uri != null) {
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
            // Turned by the EXIF orientation, so the preview and the upload appear upright.
            mBitmapImage = ExifUtil.rotateBitmap(bitmap, ExifUtil.getExifOrientation(this, uri))
            // AttachmentDialogActivity takes its caption from the "edit" preference.
            PrefData.setStringPrefs(this, PrefData.EDIT, mEdit?.text.toString())
            AttachmentDialogActivity(this).attachmentDialog(mBitmapImage!!)
        }
    }

    /**
     * Called by AttachmentDialogActivity with the caption: uploads the picked image, then sends it.
     */
    fun getUploadImageApi(message: String) {
        // Without a picked image nothing happens, not even the progress dialog.
        val bitmap = mBitmapImage ?: return
        mMessage = message
        Utils.showProgressDialog(this)
        // The file name comes from the current time, for example 1234567.jpg; the answer returns
        // in getUploadMediaListener.
        mChatServicesClass?.uploadMediaApi(bitmap, "${System.currentTimeMillis()}.jpg")
    }

    override fun getUploadMediaListener(mMediaName: String, msg: String) {
        // Only "success" sends the attachment message with the uploaded name and the stored
        // caption, then clears the field and the shared caption preference.
        if (msg == "success") {
            sendMessage("attachment", mMediaName, mMessage)
            mEdit?.setText("")
            PrefData.setStringPrefs(this, PrefData.EDIT, "")
        }
    }

    private fun sendMessage(type: String, attachment: String, message: String) {
        val jsonObject = JSONObject()
        jsonObject.put("sender_name", userModel?.name)
        jsonObject.put("sender_id", userModel?.id)
        jsonObject.put("device_type", "android")
        jsonObject.put("type", type)
        jsonObject.put("attachment", attachment)
        // Current time in milliseconds, used as the message's local id.
        jsonObject.put("local_message_id", System.currentTimeMillis())
        jsonObject.put("message", message)
        // Added last; JSONObject.put replaces an existing key, so putTarget could also override
        // any field above.
        putTarget(jsonObject)
        Singleton.sendMessage(jsonObject.toString())
    }

    override fun getGroupChatListener(dataList: ArrayList<GroupChatModel>?) {
        mArraylist.clear()
        // A null history empties the screen rather than keeping the old messages.
        mArraylist.addAll(dataList ?: ArrayList())
        mAdapter?.setData(mArraylist, mRecyclerview)
    }

    override fun getGetSocketChatListener(groupChatModel: GroupChatModel) {
        // runOnUiThread runs the block on the UI thread whichever thread delivers the message, so
        // the list and the adapter change only there.
        runOnUiThread {
            // Messages for other conversations are dropped, not stored.
            if (isForThisChat(groupChatModel)) {
                mArraylist.add(groupChatModel)
                mAdapter?.setData(mArraylist, mRecyclerview)
            }
        }
    }
}
