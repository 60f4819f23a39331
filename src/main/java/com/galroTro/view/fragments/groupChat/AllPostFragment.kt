/*
 * Runs a group chat screen that loads message history through ChatServicesClass, receives live
 * messages from the socket held by Singleton, and sends text, cropped images and documents as JSON
 * strings through Singleton.sendMessage. A picture goes from the camera or gallery through Crop
 * into handleCrop, which decodes and rotates the bitmap and shows it in AttachmentDialog;
 * getUploadImageApi uploads it, and getUploadMediaListener sends the attachment message once the
 * upload reports success. A document is copied into app storage by getFiles and posted with
 * Retrofit in documentUpload, whose success path sends a "doc" message. mArraylist is shared by
 * the adapter, the history callback and the socket callback, and it exists only after setAdapter
 * has run from onCreateView.
 */
package com.galroTro.view.fragments.groupChat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.galroTro.R
import com.galroTro.controller.constants.IntentConstant
import com.galroTro.controller.interfaces.BackPressListner
import com.galroTro.controller.interfaces.homeListeners.chat.groupChat.GetGroupChatListener
import com.galroTro.controller.interfaces.homeListeners.chat.groupChat.GetSocketChatListener
import com.galroTro.controller.interfaces.homeListeners.chat.uploadMedia.UploadMediaListener
import com.galroTro.controller.interfaces.networkListener.NetworkListener
import com.galroTro.controller.retrofit.apiServicesClass.chatServiceClass.ChatServicesClass
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiClient
import com.galroTro.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.galroTro.controller.retrofit.retrofitModel.chat.uploadMedia.UploadMediaResponse
import com.galroTro.controller.retrofit.retrofitModel.login.User
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.controller.singleton.Singleton
import com.galroTro.controller.utils.NetworkConnectionUtil
import com.galroTro.controller.utils.Utils
import com.galroTro.controller.utils.imageUtil.ExifUtil
import com.galroTro.model.chatModel.GroupChatModel
import com.galroTro.view.activities.home.chat.groupChat.GroupChatActivity
import com.galroTro.view.adapter.homeAdapters.chatAdapter.groupChatAdapter.GroupChatAdapter
import com.galroTro.view.dialogs.chat.AttachmentDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soundcloud.android.crop.Crop

import hk.ids.gws.android.sclick.SClick

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllPostFragment : Fragment(), View.OnClickListener,
    NetworkListener, GetGroupChatListener,
    GetSocketChatListener, UploadMediaListener,
    BackPressListner {


    /**
     * The camera target, crop output or copied document; the camera, crop and document flows each
     * overwrite it, so it only refers to the flow started last.
     */
    var file: File? = null
    /**
     * Source picture handed to beginCrop, taken from the camera file or the gallery result.
     */
    var uri: Uri? = null
    private var mAttachment: ImageView? = null
    private var mSendLay: LinearLayout? = null
    private var sendImg: ImageView? = null
    private var mEdit: EditText? = null
    private var mRootView: View? = null
    private var mRecyclerview: RecyclerView? = null
    private var mAdapter: GroupChatAdapter? = null
    /**
     * Backing list passed by reference to GroupChatAdapter in setAdapter; it is null until then,
     * which every `!!` read below relies on.
     */
    private var mArraylist: ArrayList<GroupChatModel>? = null
    private var mChatServiceClass: ChatServicesClass? = null
    /**
     * Names the request that could not run offline so getNetworkListener can repeat it;
     * "groupChatList" is the only value set or checked.
     */
    private var mApiType: String = ""
    private var mRefreshLayout: SwipeRefreshLayout? = null
    /**
     * When true, getGroupChatListener empties the list before adding the new result and then
     * resets the flag.
     */
    private var isPaginationAbove = false
    private var loadMoreProgressbar: ProgressBar? = null
    private var userModel: User? = null
    private var mProgressbar: ProgressBar? = null
    /**
     * Caption stored by getUploadImageApi and reused as the message text of later image and
     * document payloads.
     */
    private var mMessage: String = ""


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        if (mRootView == null) {
            mRootView = inflater.inflate(
                R.layout.fragment_all_post,
                container,
                false
            )
            // Any failure here, including the casts to GroupChatActivity, is caught and logged,
            // which can leave the view only partly set up.
            try {
                attachmentDialog = AttachmentDialog(activity as GroupChatActivity)
                NetworkConnectionUtil.getNetworkListener(this)
                userModel = PrefData.getUserDetailModel(
                    activity as GroupChatActivity, "key_user_detail_model"
                )
                // The same service instance reports history to getGroupChatListener and image
                // uploads to getUploadMediaListener.
                mChatServiceClass = ChatServicesClass(activity as GroupChatActivity)
                mChatServiceClass?.getGroupChatListener(this)
                mChatServiceClass?.getUploadMediaListener(this)
                initViews()
                // A null or false isSocketClosed both lead to reConnectSocket; only true skips it.
                // Example: null reconnects, false reconnects, true does nothing.
                if (Singleton.isSocketClosed != null) {
                    if (!Singleton.isSocketClosed!!) {
                        Singleton.reConnectSocket()
                    }
                } else {
                    Singleton.reConnectSocket()
                }

                // With webSocketClass null no listener is registered, so no live messages reach
                // getGetSocketChatListener.
                Singleton.webSocketClass?.getGroupChatListener(this)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return mRootView
    }


    /**
     * Looks up views in the inflated root, so it must run after inflation; setAdapter comes last
     * because it needs mRecyclerview.
     */
    private fun initViews() {
        mSendLay = mRootView?.findViewById(R.id.mSendLay)
        mSendLay?.setOnClickListener(this)
        mEdit = mRootView?.findViewById(R.id.mEdit)
        mAttachment = mRootView?.findViewById(R.id.mAttachment)
        sendImg = mRootView?.findViewById(R.id.sendImg)
        mAttachment?.setOnClickListener(this)
        mRefreshLayout = mRootView?.findViewById(R.id.mRefreshLayout)
        // The spinner also works as a loading flag: onClick refuses to send text while it is on,
        // and getGroupChatListener turns it off.
        mRefreshLayout?.isRefreshing = true
        setRefreshListener()
        mRecyclerview = mRootView?.findViewById(R.id.mRecyclerview)
        mProgressbar = mRootView?.findViewById(R.id.mProgressBar)
        setAdapter()

    }

    private fun setRefreshListener() {
        mRefreshLayout?.setOnRefreshListener {
        }

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mAttachment -> {
                try {
                    // Only CAMERA is checked; when it is granted the picker opens at once,
                    // otherwise onRequestPermissionsResult opens it.
                    if (!hasPermissions(requireActivity(), *PERMISSIONS)) {
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            PERMISSIONS,
                            PERMISSION_ALL
                        )
                    } else {
                        bottomSheetDialog()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }

            R.id.mSendLay -> {
                // When SClick.check returns false for this tag the tap is dropped.
                if (!SClick.check("sclick:button-click"))
                    return

                val mTextMessage = mEdit?.text.toString()
                // Empty text does nothing; text of only spaces is sent as typed.
                if (mTextMessage != "") {
                    mEdit?.setText("")
                    if (mRecyclerview != null && mAdapter != null) {
                        // Scrolls to the current last item before sending; this method does not
                        // add the message to mArraylist itself.
                        if (mArraylist!!.size > 0) {
                            mRecyclerview!!.smoothScrollToPosition(mAdapter!!.itemCount - 1)
                        }
                    }
                    // While history is still loading the field has already been cleared, so the
                    // text is lost and only the toast is shown.
                    if (!mRefreshLayout!!.isRefreshing) {
                        val jsonObject = JSONObject()
                        jsonObject.put("sender_name", userModel?.name)
                        jsonObject.put("sender_id", userModel?.id)
                        jsonObject.put("device_type", "android")
                        jsonObject.put("type", "text")
                        jsonObject.put("attachment", "")
                        // receiver_id is the number 0 here, while the image payload sends an empty
                        // string.
                        jsonObject.put("receiver_id", 0)
                        // Uses the millisecond clock, so two messages sent in the same millisecond
                        // share an id.
                        jsonObject.put("local_message_id", System.currentTimeMillis())
                        jsonObject.put("reply_id", "0")
                        jsonObject.put("message", mTextMessage)
                        val jsonObjectStr = jsonObject.toString()
                        Singleton.sendMessage(jsonObjectStr)
                    } else {
                        Utils.showToast(
                            (activity as GroupChatActivity),
                            "Please wait chat data is fetching"
                        )
                    }
                }
            }
        }
    }

    /**
     * Creates the shared list empty and hands it to the adapter; stackFromEnd keeps content
     * anchored at the bottom so the newest message shows first.
     */
    private fun setAdapter() {
        mArraylist = ArrayList()
        mAdapter = GroupChatAdapter(activity as GroupChatActivity, mArraylist!!, attachmentDialog)
        val manager = LinearLayoutManager(activity as GroupChatActivity)
        mRecyclerview!!.layoutManager = manager
        manager.stackFromEnd = true
        mRecyclerview!!.setHasFixedSize(true)
        mRecyclerview!!.adapter = mAdapter
        // When the list's bottom edge moves up, for example from 1800 to 1100 pixels, it scrolls
        // to the last item after 100 ms so the newest message stays in view.
        mRecyclerview?.addOnLayoutChangeListener(View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (mArraylist!!.size > 0) {
                if ((bottom < oldBottom)) {
                    mRecyclerview!!.postDelayed({
                        mRecyclerview!!.smoothScrollToPosition(
                            mAdapter!!.itemCount - 1
                        )
                    }, 100)
                }
            }
        })
        // The history request is made after the adapter exists because its callback writes into
        // mArraylist and the adapter.
        getGroupChatList()

    }

    /**
     * Online, the service call starts on a new plain thread; offline, mApiType records the call
     * and the internet dialog is shown so getNetworkListener can retry it.
     */
    fun getGroupChatList() {
        NetworkConnectionUtil.checkConnection()
        if (NetworkConnectionUtil.isConnected()) {
            Thread {
                mChatServiceClass?.getGroupChatList()
            }.start()

        } else {
            mApiType = "groupChatList"
            NetworkConnectionUtil.showInternetDialog(
                activity as GroupChatActivity, false,
                true
            )
        }
    }


    /**
     * Uploads mBitmapImage under imageName, both set in handleCrop, so it must follow a successful
     * crop or the `!!` throws.
     */
    fun getUploadImageApi(mMessage: String) {
        this.mMessage = mMessage
        mChatServiceClass?.uploadMediaApi(mBitmapImage!!, imageName)

    }

    /**
     * Any msg other than "success" changes nothing, so the send spinner stays as backPressListner
     * last set it.
     */
    override fun getUploadMediaListener(mMediaName: String, msg: String) {
        if (msg == "success") {
            if (mRecyclerview != null && mAdapter != null) {
                if (mArraylist!!.size > 0) {
                    mRecyclerview!!.smoothScrollToPosition(mAdapter!!.itemCount - 1)
                }
            }

            val jsonObject = JSONObject()
            jsonObject.put("sender_name", userModel?.name)
            jsonObject.put("sender_id", userModel?.id)
            jsonObject.put("device_type", "android")
            jsonObject.put("type", "attachment")
            jsonObject.put("attachment", mMediaName)
            // receiver_id is an empty string here, unlike the text payload.
            jsonObject.put("receiver_id", "")
            jsonObject.put("reply_id", "0")
            jsonObject.put("local_message_id", System.currentTimeMillis())
            jsonObject.put("message", mMessage)
            val jsonObjectStr = jsonObject.toString()
            Singleton.sendMessage(jsonObjectStr)

            // This local shadows the mMessage field; the field was already sent above, and only
            // the edit text is cleared here.
            val mMessage = mEdit?.text
            if (mMessage!!.isNotEmpty()) {
                mEdit?.text?.clear()
            }
            sendImg?.visibility = View.VISIBLE
            mProgressbar?.visibility = View.GONE
        }


    }

    /**
     * Only a click on the dialog retries, and only the history request is ever retried.
     */
    override fun getNetworkListener(isEventClick: Boolean) {
        if (isEventClick) {
            if (mApiType == "groupChatList") {
                getGroupChatList()
            }

        }
    }

    /**
     * List and adapter changes run on the UI thread; if the fragment is detached, activity is null
     * and the message is dropped.
     */
    override fun getGetSocketChatListener(groupChatModel: GroupChatModel) {
        activity?.runOnUiThread {
            if (mArraylist != null) {
                mArraylist?.add(groupChatModel)
                // notifyDataSetChanged rebinds every row, and scrollToPosition then jumps to the
                // new last item without animation.
                mAdapter?.notifyDataSetChanged()
                if (mRecyclerview != null && mAdapter != null) {
                    if (mArraylist!!.size > 0) {
                        mRecyclerview!!.scrollToPosition(mAdapter!!.itemCount - 1)
                    }
                }
            }

        }

    }


    /**
     * Kept so handleCrop can dismiss the picker after a crop.
     */
    private var mBottomSheetDialog: BottomSheetDialog? = null

    /**
     * For PERMISSION_ALL the picker opens whatever grantResults contain.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_ALL -> {
                try {

                    bottomSheetDialog()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        }
    }


    /**
     * Request code 1 is the one used by onClick's permission request.
     */
    private val PERMISSION_ALL = 1
    private val PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA
    )

    /**
     * Returns false at the first permission not granted, for example CAMERA denied gives false; a
     * null context or an empty list gives true.
     */
    private fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (context != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }


    /**
     * Each call builds a new dialog and replaces the field; each option launches its intent and
     * then dismisses the sheet.
     */
    private fun bottomSheetDialog() {
        mBottomSheetDialog = BottomSheetDialog(activity as GroupChatActivity)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_dialog_file_chooser, null)
        mBottomSheetDialog!!.setContentView(view)
        val mCameraLay: LinearLayout? = mBottomSheetDialog!!.findViewById(R.id.mCameraLay)
        val mGalleryLay: LinearLayout? = mBottomSheetDialog!!.findViewById(R.id.mGalleryLay)
        val mDocument: LinearLayout? = mBottomSheetDialog!!.findViewById(R.id.mDocument)
        val mCancelClick: TextView? = mBottomSheetDialog!!.findViewById(R.id.mCancelClick)
        mCameraLay?.setOnClickListener {
            openCamera()
            mBottomSheetDialog!!.dismiss()
        }


        mGalleryLay?.setOnClickListener {
            openGallery()
            mBottomSheetDialog!!.dismiss()
        }

        mDocument?.setOnClickListener {
            openDocument()
            mBottomSheetDialog!!.dismiss()
        }
        mCancelClick?.setOnClickListener {
            mBottomSheetDialog!!.dismiss()
        }
        mBottomSheetDialog?.show()
    }


    private fun openGallery() {
        // The picked image's content uri comes back in data.data, which onActivityResult passes to
        // beginCrop.
        val galleryIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        // The camera, gallery and document request codes and Crop.REQUEST_CROP must stay distinct
        // because onActivityResult branches on them.
        startActivityForResult(galleryIntent, IntentConstant.REQUEST_CODE_GALLERY)
    }


    private fun openDocument() {
        val mimeTypes =
            arrayOf("application/*")

        val intent = Intent()
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            .setAction(Intent.ACTION_GET_CONTENT)

        startActivityForResult(
            Intent.createChooser(
                intent,
                "Select a file"
            ), IntentConstant.REQUEST_CODE_DOCUMENT
        )
    }

    /**
     * makeDirectory sets file first; with no camera app to handle the intent, the method returns
     * without starting anything.
     */
    private fun openCamera() {
        makeDirectory()

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(requireActivity().packageManager) == null) {
            return
        }

        // getUriForFile needs a FileProvider declared with the authority packageName +
        // ".provider"; the camera writes the full picture to that uri.
        cameraIntent.putExtra(
            MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                requireActivity(),
                requireActivity().packageName + ".provider",
                file!!
            )
        )
        startActivityForResult(cameraIntent, IntentConstant.REQUEST_CODE_CAMERA)

    }


    /**
     * Public folder under external storage, tried first by makeDirectory and beginCrop.
     */
    private var destinationRoot: File? = null
    /**
     * Both branches build the same timestamped name under "/XAL". That File is not created here,
     * so isFile is false unless a file of that name already exists, and the fallback in the app's
     * external files dir normally runs.
     */
    private fun makeDirectory() {
        destinationRoot = File(Environment.getExternalStorageDirectory().toString() + "/XAL")
        if (!destinationRoot!!.exists()) {
            destinationRoot!!.mkdirs()
            val date = System.currentTimeMillis().toString()
            file = File(destinationRoot.toString() + "/" + date + ".jpg")
        } else {
            val date = System.currentTimeMillis().toString()
            file = File(destinationRoot.toString() + "/" + date + ".jpg")

        }
        if (!file!!.isFile) {
            // If the app's external files dir is unavailable it returns, leaving file at the
            // public path.
            val dir = requireActivity().getExternalFilesDir(null) ?: return

            val rootDirectory = dir.absolutePath + "/XAL"
            val fileName = System.currentTimeMillis().toString() + ".jpg"

            //check root directory
            val directory = File(rootDirectory)
            // mkdirs returns false when the folder already exists or cannot be made; either way it
            // is only logged.
            val directoryCreated = directory.mkdirs()
            if (!directoryCreated)
                Log.i("Test", "This path is already exist: ${directory.absolutePath}")

            //check file path
            val file = File(rootDirectory, fileName)
            try {
                // The empty file is created on disk only with WRITE_EXTERNAL_STORAGE granted; the
                // file field is updated either way.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val fileCreated = file.createNewFile()
                    if (!fileCreated)
                        Log.i("Test", "This file is already exist: ${file.absolutePath}")
                }
                this.file = file
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    /**
     * Set by cropImage and read by getUploadImageApi; null when decoding failed.
     */
    private var mBitmapImage: Bitmap? = null
    private var imageName: String = ""
    private var attachmentDialog: AttachmentDialog? = null
    /**
     * Routes by request code. The gallery branch does not check resultCode; a cancelled pick
     * normally returns null data, so nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        if (requestCode == IntentConstant.REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            try {
                // The camera result is read from the file chosen in openCamera, not from data.
                uri = Uri.fromFile(file)
                beginCrop(uri)
            } catch (e: Exception) {
                e.printStackTrace()
            }


        } else if (requestCode == IntentConstant.REQUEST_CODE_GALLERY) {
            if (data != null) {
                uri = data.data
                beginCrop(uri)
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data)
        } else if (requestCode == IntentConstant.REQUEST_CODE_DOCUMENT) {
            data?.let {
                val filePath = data.data
                // Copies the picked document into filesDir, then shows a progress dialog that the
                // upload callbacks hide.
                file = getFiles(requireActivity(), filePath!!)
                Utils.showProgressDialog(requireActivity())
                documentUpload()
            }

        }

    }

    /**
     * Display name set by queryName and reused as the multipart filename.
     */
    private var name: String = ""
    /**
     * A Retrofit service of its own, used only for document uploads; image uploads go through
     * ChatServicesClass.
     */
    private var apiService: ApiServiceInterface? = ApiClient().getClient().create(
        ApiServiceInterface::class.java
    )

    /**
     * Keeps only the last segment of the display name, e.g. "a/b.pdf" becomes filesDir/b.pdf,
     * overwriting any file of that name. The canonical check rejects names that resolve outside
     * filesDir. On failure the copy is deleted but its File is still returned.
     */
    private fun getFiles(context: Context, uri: Uri): File {
        val baseDir = context.filesDir
        val destinationFilename = File(baseDir, File(queryName(context, uri)).name)
        try {
            if (destinationFilename.canonicalFile.parentFile != baseDir.canonicalFile) {
                throw IOException("Invalid file name: ${destinationFilename.name}")
            }
            // The stream is closed by use even when copying fails. A null stream throws here and
            // is caught below, which removes the copy, so the upload fails instead of sending it.
            context.contentResolver.openInputStream(uri).use { ins ->
                createFileFromStream(ins!!, destinationFilename)
            }
        } catch (ex: Exception) {
            Log.e("Save File", ex.message.toString())
            ex.printStackTrace()
            destinationFilename.delete()
        }


        return destinationFilename
    }

    /**
     * Copies in 4 KB chunks until read returns -1 at end of stream; on failure the partly written
     * file is deleted. The input stream is left for the caller to close.
     */
    private fun createFileFromStream(ins: InputStream, destination: File?) {
        try {
            FileOutputStream(destination).use { os ->
                val buffer = ByteArray(4096)
                var length: Int
                while (ins.read(buffer).also { length = it } > 0) {
                    os.write(buffer, 0, length)
                }
                os.flush()
            }
        } catch (ex: Exception) {
            Log.e("Save File", ex.message.toString())
            ex.printStackTrace()
            destination?.delete()
        }
    }

    /**
     * Expects a non-null cursor with a first row holding DISPLAY_NAME; it also stores the name in
     * the field that documentUpload uses.
     */
    private fun queryName(context: Context, uri: Uri): String {
        val returnCursor: Cursor =
            context.contentResolver.query(uri, null, null, null, null)!!
        val nameIndex: Int = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        returnCursor.moveToFirst()
        name = returnCursor.getString(nameIndex)
        returnCursor.close()
        return name
    }

    /**
     * Sends the bearer token saved in preferences and a multipart part named "media" built from
     * file with the queried name. Success needs code 200 and status true, which then sends the
     * "doc" chat message; a failure shows a toast, and both paths hide the progress dialog.
     */
    private fun documentUpload() {
        val token =
            "Bearer " + PrefData.getStringPrefs(requireContext(), "key_bearer_token", "")
        val bytes = file?.length()?.toInt()?.let { ByteArray(it) }
        try {
            val buf = BufferedInputStream(
                FileInputStream(
                    this.file
                )
            )
            buf.read(bytes, 0, bytes!!.size)
            buf.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val reqFile = this.file?.let { RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it) }
        var body: MultipartBody.Part? = null
        if (reqFile != null) {
            body = MultipartBody.Part.createFormData("media", name, reqFile)
        }

        if (body != null) {
            apiService?.uploadChatMediaApi(token, body)?.enqueue(object : Callback<UploadMediaResponse?> {
                override fun onResponse(call: Call<UploadMediaResponse?>, responseBody: Response<UploadMediaResponse?>) {
                    Utils.hideProgressDialog()
                    // For a non-2xx reply Retrofit's body() is null, so only the progress dialog
                    // is hidden.
                    responseBody.body()?.let {
                        if (it.code == 200 && it.status == true) {
                            Toast.makeText(requireActivity(), "Document uploaded Successfully", Toast.LENGTH_SHORT).show()
                            getUploadDocumentListener(it.data?.media.toString(), "success")
                            if (mRecyclerview != null && mAdapter != null) {
                                if (mArraylist!!.size > 0) {
                                    mRecyclerview!!.smoothScrollToPosition(mAdapter!!.itemCount - 1)
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<UploadMediaResponse?>, t: Throwable) {
                    Utils.hideProgressDialog()
                    Toast.makeText(requireActivity(), t.message, Toast.LENGTH_SHORT).show()
                }

            })

        }
    }

    /**
     * Sends the uploaded name under both "attachment" and "media"; the text is mMessage, the last
     * image caption or empty, and no receiver_id or reply_id keys are sent.
     */
    fun getUploadDocumentListener(mMediaName: String, msg: String) {
        if (msg == "success") {
            if (mRecyclerview != null && mAdapter != null) {
                if (mArraylist!!.size > 0) {
                    mRecyclerview!!.smoothScrollToPosition(mAdapter!!.itemCount - 1)
                }
            }

            val jsonObject = JSONObject()
            jsonObject.put("sender_name", userModel?.name)
            jsonObject.put("sender_id", userModel?.id)
            jsonObject.put("device_type", "android")
            jsonObject.put("type", "doc")
            jsonObject.put("attachment", mMediaName)
            jsonObject.put("media", mMediaName)
            jsonObject.put("local_message_id", System.currentTimeMillis())
            jsonObject.put("message", mMessage)
            val jsonObjectStr = jsonObject.toString()
            Singleton.sendMessage(jsonObjectStr)
        }


    }


    /**
     * Picks the crop output file the same way makeDirectory does, then starts a square crop whose
     * result returns as Crop.REQUEST_CROP.
     */
    private fun beginCrop(source: Uri?) {
        destinationRoot =
            File(Environment.getExternalStorageDirectory().absolutePath + "/XAL")
        if (!destinationRoot!!.exists()) {
            destinationRoot!!.mkdirs()
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            file = File(destinationRoot.toString() + "/" + fileName)
        } else {
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            file = File(destinationRoot.toString() + "/" + fileName)

        }
        // An existing file at the new name is cropped into at once; otherwise the app's external
        // files dir is used.
        if (file?.isFile!!) {
            Crop.of(source, Uri.fromFile(file)).asSquare().start(context, this)
        } else {
            val dir = requireActivity().getExternalFilesDir(null) ?: return

            val rootDirectory = dir.absolutePath + "/XAL"
            val fileName = System.currentTimeMillis().toString() + ".jpg"

            //check root directory
            val directory = File(rootDirectory)
            val directoryCreated = directory.mkdirs()
            if (!directoryCreated)
                Log.i("Test", "This path is already exist: ${directory.absolutePath}")

            //check file path
            val file = File(rootDirectory, fileName)
            try {
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val fileCreated = file.createNewFile()
                    if (!fileCreated)
                        Log.i("Test", "This file is already exist: ${file.absolutePath}")
                }
                this.file = file
                Crop.of(source, Uri.fromFile(file)).asSquare().start(context, this)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    private fun cropImage(path: String) {
        try {
            mBitmapImage = MediaStore.Images.Media.getBitmap(
                requireActivity().contentResolver,
                Uri.parse(path)
            )
            // Reads the EXIF orientation from the same uri so the decoded bitmap is rotated
            // upright.
            val exifOrientation: Int = ExifUtil.getExifOrientation(requireContext(), Uri.parse(path))
            mBitmapImage = ExifUtil.rotateBitmap(
                mBitmapImage!!,
                exifOrientation
            )
        } catch (e: IOException) {
            e.printStackTrace()
            // An earlier crop's picture must not stand in for this one.
            mBitmapImage = null
        }

    }

    /**
     * On success it decodes the crop output, deletes that file since the bitmap is now in memory,
     * and picks a fresh timestamped imageName. The dialog appears only if decoding worked, with
     * the current edit text as caption.
     */
    private fun handleCrop(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // The sheet was set when the picker opened, and crops start only from that picker.
            mBottomSheetDialog!!.dismiss()
            val path = Uri.fromFile(file).toString()
            cropImage(path)
            if (file!!.exists()) {
                file!!.delete()
            }
            imageName = "${System.currentTimeMillis()}.jpg"
            mBitmapImage?.let { attachmentDialog?.attachmentDialog(it, mEdit?.text.toString(), this) }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A cancelled crop falls through both branches and does nothing.
            Toast.makeText(requireActivity(), Crop.getError(data!!).message, Toast.LENGTH_SHORT).show()
        }

    }


    /**
     * Ends the loading state and turns off pull-to-refresh after the first result; expects a
     * non-null list, and an empty one leaves everything as it was.
     */
    override fun getGroupChatListener(dataList: ArrayList<GroupChatModel>?) {
        loadMoreProgressbar?.visibility = View.INVISIBLE
        isLoadMore = false

        mRefreshLayout?.isRefreshing = false
        mRefreshLayout?.isEnabled = false
        if (dataList!!.size != 0) {
            if (dataList.size >= 0) {
                if (isPaginationAbove) {
                    isPaginationAbove = false

                    if (mArraylist!!.size > 0) {
                        mArraylist?.clear()
                        mAdapter?.updatePaginationArraylist(mArraylist)
                    }
                }
                // New items are appended to the shared list.
                mArraylist?.addAll(dataList)
                // page is never changed in this file, so at 1 setData receives the whole list;
                // above 1, the page alone goes to setPaginationData after one second.
                if (page > 1) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        mRecyclerview?.post {
                            mAdapter?.setPaginationData(
                                ArrayList(dataList.subList(0, dataList.size)),
                                mRecyclerview
                            )
                        }
                    }, 1000)
                } else {
                    mAdapter?.setData(mArraylist, mRecyclerview)
                }
            }
        }

    }


    /**
     * Paging state: page picks between setData and setPaginationData in getGroupChatListener, and
     * isLoadMore is cleared after each result.
     */
    private var isLoadMore = true
    private var page = 1
    private var limit = 50

    /**
     * true swaps the send icon for the spinner while an image is sending; false restores the icon.
     */
    override fun backPressListner(isSending: Boolean) {
        if(!isSending){
            sendImg?.visibility = View.VISIBLE
            mProgressbar?.visibility = View.GONE
        }else{
            sendImg?.visibility = View.GONE
            mProgressbar?.visibility = View.VISIBLE

        }

    }


}
