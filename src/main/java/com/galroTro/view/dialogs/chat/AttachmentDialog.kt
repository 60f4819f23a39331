/*
 * Shows full-screen chat image dialogs over the given Activity. One previews a picked bitmap with
 * an editable caption and passes that caption to the hosting chat screen when send is tapped. The
 * other loads a stored chat image by file name and shows a progress view until the image loader
 * reports a result. Each call builds a new Dialog, makes its window transparent and full-size,
 * wires listeners, then shows it. The passed listener gets true before a one-to-one or group send
 * and false on back.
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
import com.galroTro.controller.interfaces.BackPressListner
import com.galroTro.controller.utils.Utils
import com.galroTro.view.activities.home.chat.groupChat.ChatRepliesActivity
import com.galroTro.view.activities.home.chat.groupChat.GroupChatActivity
import com.galroTro.view.activities.home.chat.oneToOne.OneToOneChatActivity
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class AttachmentDialog {

    private val mActivity: Activity
    private var edit = ""
    private var edit2 = ""
    private var backPressListner: BackPressListner? = null

    constructor(mActivity: Activity) {
        this.mActivity = mActivity
    }

    /**
     * Fills the preview with the given bitmap and prefilled caption; the listener parameter, not
     * the field, is the one called from the click handlers.
     */
    @Throws(Exception::class)
    fun attachmentDialog(mBitmap: Bitmap, text: String, backPressListner: BackPressListner){
        val dialog = Dialog(mActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_chat_attachment)
        // The window can be null, so its background and size are set only when it exists; a
        // transparent background lets the layout's own frame show.
        if (dialog.window != null) {
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        }

        val mBackImg = dialog.findViewById<ImageView>(R.id.mBackImg)
        val mImageView = dialog.findViewById<ImageView>(R.id.imageView)
        mImageView.setImageBitmap(mBitmap)
        val mAttachment = dialog.findViewById<ImageView>(R.id.mAttachment)
        // Hides the attachment icon in this layout, so the preview offers only send and back.
        mAttachment.visibility = View.GONE
        val mEdit = dialog.findViewById<EditText>(R.id.mEdit)
        mEdit.setText(text)
        val mSendLay = dialog.findViewById<LinearLayout>(R.id.mSendLay)
        mSendLay.setOnClickListener {
            dialog.dismiss()
            // The caption is read after dismissing, which still works because the EditText keeps
            // its text; it is copied before the clear below.
            val message = mEdit.text.toString()
            mEdit.text?.clear()
            // Dispatch is by activity type. For ChatRepliesActivity the upload runs but the
            // listener is never called; for any other activity the dialog just closes and nothing
            // is sent.
            if(mActivity is OneToOneChatActivity){
                // The listener is told true before the upload call starts.
                backPressListner.backPressListner(true)
                mActivity.getUploadImageApi(message)
            }else if(mActivity is ChatRepliesActivity){
                mActivity.getUploadImageApi(message)
            }else if(mActivity is GroupChatActivity){
                backPressListner.backPressListner(true)
                mActivity.sendDataToAllPostFragment(message)
            }
        }

        mBackImg.setOnClickListener {
            // Back reports false and closes without clearing or sending the caption.
            backPressListner.backPressListner(false)
            dialog.dismiss()
        }
        dialog.show()
    }

    //View Image In full screen
    @Throws(Exception::class)
    fun viewAttachment(chatImageUrl: String){
        // Opens a full-screen viewer for one chat image file name appended to a fixed media path.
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

        // If Utils.imageLoader is null the call is skipped and the dialog still shows, with no
        // listener callbacks to toggle the views.
        Utils.imageLoader?.displayImage("https://media.example/public/uploads/user/chat/media/"+chatImageUrl, mImageView, Utils.imgDisplayOptions,
            object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String, view: View) {
                    // While loading, the progress layout replaces the image view.
                    mProgressLay.visibility = View.VISIBLE
                    mImageView.visibility = View.GONE
                }

                // A failed load shows the no_file_found drawable in place of the image.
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

                // Cancellation is handled like failure, so the viewer never stays stuck on the
                // progress view.
                override fun onLoadingCancelled(imageUri: String, view: View) {
                    mImageView.setImageResource(R.drawable.no_file_found)
                    mImageView.visibility = View.VISIBLE
                    mProgressLay.visibility = View.GONE
                }
            })

        // Shown only after the load has been requested; the callbacks update views inside this
        // dialog.
        dialog.show()
    }
}
