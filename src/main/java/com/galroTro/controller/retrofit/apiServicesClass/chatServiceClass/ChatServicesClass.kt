/*
 * Each public fetch reads the stored token into a Bearer header and enqueues one Retrofit call.
 * Answers reach whichever listener was last registered, so the setters must be called first or
 * results are dropped. The three list fetches share enqueueList and differ only in how code and
 * messages are pulled from each answer. The list and upload calls hide the progress dialog on any
 * outcome.
 */
package com.galroTro.controller.retrofit.apiServicesClass.chatServiceClass

import android.app.Activity
import android.graphics.Bitmap
import com.galroTro.R
import com.galroTro.controller.interfaces.homeListeners.chat.groupChat.GetGroupChatListener
import com.galroTro.controller.interfaces.homeListeners.chat.uploadMedia.UploadMediaListener
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiUtils
import com.galroTro.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.galroTro.controller.retrofit.retrofitModel.chat.oneToOneChat.markRead.MarkReadResponse
import com.galroTro.controller.retrofit.retrofitModel.chat.uploadMedia.UploadMediaResponse
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.controller.utils.NetworkConnectionUtil
import com.galroTro.controller.utils.Utils
import com.galroTro.model.chatModel.GroupChatModel
import com.galroTro.view.dialogs.AlertAppDialog
import java.io.ByteArrayOutputStream
import java.net.UnknownHostException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps the chat endpoints for one Activity: the group history, the replies of a message and a
 * one-to-one conversation all reach the GetGroupChatListener; an uploaded file's name reaches the
 * UploadMediaListener. A failure shows the internet dialog when offline, else the error alert.
 */
class ChatServicesClass(val mActivity: Activity) {

    private var mGetGroupChatListener: GetGroupChatListener? = null
    private var mUploadMediaListener: UploadMediaListener? = null
    /**
     * This is fetched once; if it is null, every request below is silently skipped by the ?.
     * calls.
     */
    private var mAPIServiceInterface: ApiServiceInterface? = ApiUtils.getApiService()

    fun getGroupChatListener(listener: GetGroupChatListener?) {
        mGetGroupChatListener = listener
    }

    fun getUploadMediaListener(listener: UploadMediaListener?) {
        mUploadMediaListener = listener
    }

    /**
     * The token is read on each call, so one stored after construction is used.
     */
    private fun bearer() = "Bearer " + PrefData.getStringPrefs(mActivity, PrefData.KEY_BEARER_TOKEN, "")

    fun getGroupChatList() {
        // Only the first page of at most 50 messages is requested; each fetch always sends page
        // "1".
        enqueueList(mAPIServiceInterface?.getGroupChatList(bearer(), "group", LIMIT, "1")) { it.code to it.data }
    }

    fun getReplyChatList(messageId: String) {
        enqueueList(mAPIServiceInterface?.getReplyChatList(bearer(), "reply", messageId, LIMIT, "1")) { it.code to it.data }
    }

    /**
     * Loads the conversation with receiverId, then marks its messages read.
     */
    fun getOneToOneChatList(receiverId: String) {
        // The mark-read call is enqueued alongside the list rather than after it, so it may finish
        // first; its answer is ignored.
        enqueueList(mAPIServiceInterface?.getOneToOneChatApi(bearer(), LIMIT, "1", receiverId)) { it.code to it.data }
        mAPIServiceInterface?.getReadChat(bearer(), receiverId)?.enqueue(object : Callback<MarkReadResponse> {
            override fun onResponse(call: Call<MarkReadResponse>, response: Response<MarkReadResponse>) {}

            override fun onFailure(call: Call<MarkReadResponse>, t: Throwable) {
                call.cancel()
            }
        })
    }

    /**
     * Sends the bitmap as a JPEG named mediaName; the stored name comes back to the listener.
     */
    fun uploadMediaApi(bitmap: Bitmap, mediaName: String) {
        val stream = ByteArrayOutputStream()
        // The image is encoded as a quality-100 JPEG wholly in memory, then sent as form field
        // "media" with type image/jpg.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val body = MultipartBody.Part.createFormData(
            "media", mediaName, stream.toByteArray().toRequestBody("image/jpg".toMediaTypeOrNull())
        )
        mAPIServiceInterface?.uploadChatMediaApi(bearer(), body)?.enqueue(object : Callback<UploadMediaResponse> {
            override fun onResponse(call: Call<UploadMediaResponse>, response: Response<UploadMediaResponse>) {
                mActivity.runOnUiThread { Utils.hideProgressDialog() }
                val uploadResponse = response.body()
                // Anything but code 200 with status true, including a null body from an error
                // answer, ends silently: no listener call and no alert.
                if (uploadResponse?.code == 200 && uploadResponse.status == true) {
                    // A missing media name reaches the listener as the string "null".
                    mUploadMediaListener?.getUploadMediaListener(uploadResponse.data?.media.toString(), "success")
                }
            }

            override fun onFailure(call: Call<UploadMediaResponse>, t: Throwable) {
                call.cancel()
                alertFailure(t)
            }
        })
    }

    /**
     * A 200 answer hands its list on; the pair is the answer's code and list.
     */
    private fun <T> enqueueList(call: Call<T>?, codeAndList: (T) -> Pair<Int?, ArrayList<GroupChatModel>?>) {
        // The method is generic so the three answer types share one callback; the lambda supplies
        // code and list because Call<T> says nothing about the body's fields.
        call?.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                mActivity.runOnUiThread { Utils.hideProgressDialog() }
                // A null body, as on an error status, returns right after the dialog is hidden,
                // with no alert.
                val (code, list) = response.body()?.let(codeAndList) ?: return
                if (code == 200) {
                    // Only code is checked, not status, and a null list is sent as an empty one,
                    // so the listener never gets null from here.
                    mGetGroupChatListener?.getGroupChatListener(list ?: ArrayList())
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                call.cancel()
                alertFailure(t)
            }
        })
    }

    private fun alertFailure(t: Throwable) {
        mActivity.runOnUiThread { Utils.hideProgressDialog() }
        // The connection state is refreshed before it is read. Only an UnknownHostException while
        // offline shows the internet dialog; every other failure, timeouts included, gets the
        // generic alert.
        NetworkConnectionUtil.checkConnection()
        if (t is UnknownHostException && !NetworkConnectionUtil.isConnected()) {
            mActivity.runOnUiThread { NetworkConnectionUtil.showInternetDialog(mActivity, false, false) }
        } else {
            AlertAppDialog(mActivity).alertAppDialog(mActivity.getString(R.string.oops_something_went_Wrong))
        }
    }

    companion object {
        /**
         * The limit is kept as a string because the endpoints take it as a string argument.
         */
        private const val LIMIT = "50"
    }
}
