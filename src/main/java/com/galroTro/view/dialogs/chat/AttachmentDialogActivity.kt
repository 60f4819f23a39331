/*
 * Shows the same two full-screen chat image dialogs as the listener-based variant. Here the send
 * preview prefills its caption from the string preference "edit", reports to no listener, and does
 * not clear the caption. The send path checks the activity type and calls that screen's upload or
 * group-send method with the caption text. The viewer loads a stored chat image by file name and
 * swaps a progress view for the result or a placeholder. Each call creates and shows its own
 * Dialog, and the only state kept between calls is the edit field.
 */
package com.galroTro.view.dialogs.chat

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.galroTro.R
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.controller.utils.Utils
import com.galroTro.view.activities.home.chat.groupChat.ChatRepliesActivity
import com.galroTro.view.activities.home.chat.groupChat.GroupChatActivity
import com.galroTro.view.activities.home.chat.oneToOne.OneToOneChatActivity
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class AttachmentDialogActivity {

    private val mActivity: Activity
    private var edit = ""

    constructor(mActivity: Activity) {
        this.mActivity = mActivity
    }

    @Throws(Exception::class)
    fun attachmentDialog(mBitmap: Bitmap) {
        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_chat_attachment)
        // Window styling is applied only when the dialog has a window.
        if (dialog.window != null) {
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        }

        val mBackImg = dialog.findViewById<ImageView>(R.id.mBackImg)
        val mImageView = dialog.findViewById<ImageView>(R.id.imageView)
        mImageView.setImageBitmap(mBitmap)
        val mAttachment = dialog.findViewById<ImageView>(R.id.mAttachment)
        mAttachment.visibility = View.GONE
        val mEdit = dialog.findViewById<EditText>(R.id.mEdit)
        // Reads the "edit" preference using the field's current value as default, so if the key is
        // missing the caption from this instance's previous call is reused.
        edit = PrefData.getStringPrefs(mActivity, "edit", edit)
        mEdit.setText(edit)
        val mSendLay = dialog.findViewById<LinearLayout>(R.id.mSendLay)
        mSendLay.setOnClickListener {
            dialog.dismiss()
            // The text is copied after dismiss; the EditText still holds it, and the field and
            // preference stay unchanged.
            val message = mEdit.text.toString()
            // One-to-one and reply screens upload the image with the caption, group chat forwards
            // it to its post fragment, and any other activity only loses the dialog.
            if(mActivity is OneToOneChatActivity){
                mActivity.getUploadImageApi(message)
            }else if(mActivity is ChatRepliesActivity){
                mActivity.getUploadImageApi(message)
            }else if(mActivity is GroupChatActivity){
                mActivity.sendDataToAllPostFragment(message)
            }
        }

        mBackImg.setOnClickListener {
            // Back only closes the dialog; edits to the caption are neither sent nor saved.
            dialog.dismiss()
        }
        dialog.show()
    }

    //View Image In full screen
    @Throws(Exception::class)
    fun viewAttachment(chatImageUrl: String){
        // Opens a full-screen viewer for a chat image addressed by file name under a fixed media
        // path.
        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_view_chat_attachment)
        if (dialog.window != null) {
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        }

        val mBackImg = dialog.findViewById<ImageView>(R.id.mBackImg)
        val mImageView = dialog.findViewById<ImageView>(R.id.mImageview)
        val mProgressLay = dialog.findViewById<LinearLayout>(R.id.mProgressLay)

        //Back button listener
        mBackImg.setOnClickListener {
            dialog.dismiss()
        }

        // A null Utils.imageLoader skips loading, so no callback ever changes the progress or
        // image views.
        Utils.imageLoader?.displayImage("https://media.example/public/uploads/user/chat/media/"+chatImageUrl, mImageView, Utils.imgDisplayOptions,
            object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String, view: View) {
                    // While loading, the progress layout is shown and the image hidden.
                    mProgressLay.visibility = View.VISIBLE
                    mImageView.visibility = View.GONE
                }

                // A failed load swaps in the no_file_found drawable.
                override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
                    mProgressLay.visibility = View.GONE
                    mImageView.visibility = View.VISIBLE
                    mImageView.setImageResource(R.drawable.no_file_found)
                }

                override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                    mProgressLay.visibility = View.GONE
                    mImageView.visibility = View.VISIBLE
                    mImageView.setImageBitmap(loadedImage)
                }

                // Cancellation ends the same way as failure, hiding progress and showing the
                // placeholder.
                override fun onLoadingCancelled(imageUri: String, view: View) {
                    mImageView.setImageResource(R.drawable.no_file_found)
                    mImageView.visibility = View.VISIBLE
                    mProgressLay.visibility = View.GONE
                }
            })

        dialog.show()
    }
}
