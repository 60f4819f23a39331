/*
 * Shows and edits the profile stored under key_user_detail_model. The form is filled first from
 * that User model and then from the home API response. The Update button sends every field as
 * multipart form parts through UserDetailServices. A new picture is taken with the camera or
 * picked from the gallery, then cropped square by the Crop library into a file. That file is
 * decoded and rotated by its EXIF orientation into mBitmapImage, then deleted, so later updates
 * upload the picture from memory. The shared field file carries the capture or crop target across
 * those outside screens and is kept in the saved instance state.
 */
package com.galroTro.view.activities.home.documents.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.ralrilia.controller.retrofit.retrofitModel.homeScreen.newHomeResponse.NewHomeResponse
import com.galroTro.R
import com.galroTro.controller.constants.IntentConstant
import com.galroTro.controller.interfaces.profileListener.GetProfileListener
import com.galroTro.controller.retrofit.apiServicesClass.userDetailService.UserDetailServices
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiClient
import com.galroTro.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.galroTro.controller.retrofit.retrofitModel.login.User
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.controller.utils.NetworkConnectionUtil
import com.galroTro.controller.utils.Utils
import com.galroTro.controller.utils.imageUtil.ExifUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.soundcloud.android.crop.Crop

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.UnknownHostException
import java.util.Calendar

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements GetProfileListener so this activity can be handed to UserDetailServices as the
 * callback target of both update calls.
 */
class ProfileActivity : AppCompatActivity(), GetProfileListener {

    /**
     * Profile snapshot read from preferences. setData copies it into the views, and
     * getProfileListener reads it again after an update.
     */
    private var userModel: User? = null
    private var mUserProfile: ImageView? = null
    private var mProgressLay: LinearLayout? = null
    private var mIdNoLay: RelativeLayout? = null
    private var mLifeTimeLay: RelativeLayout? = null
    private var mEditProfile: RelativeLayout? = null
    private var mUpdate: TextView? = null
    private var mName: EditText? = null
    private var mEmail: EditText? = null
    private var mAlphaIDEdit: EditText? = null
    private var mDob: TextView? = null
    private var mPhone: EditText? = null
    private var mIdNoText: TextView? = null
    private var mLifeTimeText: TextView? = null
    private var mAddress: EditText? = null
    private var mZipCode: EditText? = null
    private var mCity: EditText? = null
    private var mState: EditText? = null
    private var mWebsite: EditText? = null
    private var mJobTitle: EditText? = null
    private var mPlacementEmployment: EditText? = null
    private var mCollegeAttended: EditText? = null
    private var mDescription: EditText? = null
    private var mBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Shared-storage folder that makeDirectory and beginCrop each recompute from scratch on every
     * call.
     */
    private var destinationRoot: File? = null
    /**
     * Target of the current camera capture or crop output. makeDirectory replaces it, beginCrop
     * replaces it again, handleCrop reads and deletes it, and onSaveInstanceState keeps it across
     * recreation.
     */
    var file: File? = null
    /**
     * Source handed to beginCrop: the camera output file for a capture, or the Uri returned by the
     * gallery.
     */
    var uri: Uri? = null
    /**
     * Null until a crop succeeds. Once set, it decides the upload path in the Update click handler
     * and holds the only copy of the picture.
     */
    private var mBitmapImage: Bitmap? = null
    /**
     * Request code for the permission prompt; onRequestPermissionsResult reacts only to this
     * value.
     */
    private val PERMISSION_ALL = 1
    private var imageName = ""
    private var userDetailService: UserDetailServices? = null
    private var mlinkdin: EditText? = null
    private var mfacebook: EditText? = null
    private var mtwitter: EditText? = null
    private var minstagram: EditText? = null
    private var mtiktok: EditText? = null

    private var mQRCode: ImageView? = null
    private var mBack: ImageView? = null

    /**
     * The same three permissions that the edit-picture click checks with hasPermissions before
     * asking.
     */
    private val PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    /**
     * Built when the activity object is constructed, before onCreate runs. If getClient returns
     * null, the !! throws there, outside onCreate's try block.
     */
    var apiService: ApiServiceInterface? = ApiClient().getClient()!!.create(
        ApiServiceInterface::class.java
    )
    /**
     * setData writes these five values, plus address and zipCode, into their fields
     * unconditionally. Each setData call therefore resets those fields to what is held here, empty
     * as initialized, until getNewHomeApi's response fills them again.
     */
    private var linkedin = ""
    private var facebook = ""
    private var twitter = ""
    private var instagram = ""
    private var tiktok = ""

    /**
     * setData applies city, state, title, placement and employment only when they are non-empty.
     * Note that placement goes into the college field.
     */
    private var address = ""
    private var zipCode = ""
    private var city = ""
    private var state = ""
    private var title = ""
    private var placement = ""
    private var employment = ""

    /**
     * Order matters here. initView binds the views and fills the form through setData before any
     * listener is attached. getNewHomeApi runs last, so its asynchronous response overwrites
     * fields that setData already filled. A single try covers every step, so an exception skips
     * all steps after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        try {
            // The camera or crop screen may outlive this one; file must still name their output.
            file = savedInstanceState?.getSerializable("file") as File?
            userDetailService = UserDetailServices(this)
            initView()
            onClickListener()
            getNewHomeApi()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binds every view before the model is read, because setData writes into these views. A
     * missing id leaves its field null, and every later ?. call on it is skipped.
     */
    private fun initView() {
        mQRCode = findViewById(R.id.mQRCode)
        mBack = findViewById(R.id.mBackImg)
        mUserProfile = findViewById(R.id.mUserProfile)
        mEditProfile = findViewById(R.id.mEditProfile)
        mProgressLay = findViewById(R.id.mProgressLay)
        mIdNoLay = findViewById(R.id.mIdNoLay)
        mLifeTimeLay = findViewById(R.id.mLifeTimeLay)
        mUpdate = findViewById(R.id.mUpdate)
        mIdNoText = findViewById(R.id.mIdNoText)
        mLifeTimeText = findViewById(R.id.mLifeTimeText)
        mName = findViewById(R.id.mName)
        mEmail = findViewById(R.id.mEmail)
        mDob = findViewById(R.id.mDob)
        mPhone = findViewById(R.id.mPhone)
        mAddress = findViewById(R.id.mAddress)
        mZipCode = findViewById(R.id.mZipCode)
        mCity = findViewById(R.id.mCity)
        mState = findViewById(R.id.mState)
        mWebsite = findViewById(R.id.mWebsite)
        mJobTitle = findViewById(R.id.mJobTitle)
        mPlacementEmployment = findViewById(R.id.mPlacementEmployment)
        mCollegeAttended = findViewById(R.id.mCollegeAttended)
        mDescription = findViewById(R.id.mDescription)
        mAlphaIDEdit = findViewById(R.id.mAlphaIDEdit)
        mlinkdin = findViewById(R.id.linkedin)
        mfacebook = findViewById(R.id.facebook)
        mtwitter = findViewById(R.id.twitter)
        minstagram = findViewById(R.id.instagram)
        mtiktok = findViewById(R.id.tiktok)

        // Uses the same key that getProfileListener reads again. If no model is stored, userModel
        // stays null, setData skips each model field, and the lifetime and ID rows are hidden.
        userModel = PrefData.getUserDetailModel(this, "key_user_detail_model")
        setData()
    }

    @SuppressLint("SetTextI18n")
    private fun setData() {
        // The image address is a fixed upload path followed by the stored file name.
        val image = "https://profile-host.example/public/uploads/user/profile_image/"+userModel?.profileImage

        // The placeholder is chosen only when profileImage equals the text "null". Any other
        // value, including a Kotlin null, goes to the image loader branch.
        if (userModel?.profileImage == "null"){
            mUserProfile?.setImageResource(R.drawable.dummy_user)
            mUserProfile?.visibility = View.VISIBLE
            mProgressLay?.visibility = View.GONE

        }else{

            // The listener swaps the progress layout and the image. When loading starts, the image
            // is hidden behind the progress layout. Each finishing callback hides the progress and
            // shows the image again: the loaded bitmap on success, the placeholder on failure or
            // cancel.
            Utils.imageLoader?.displayImage(
                image,
                mUserProfile,
                Utils.imgDisplayOptions,
                object : ImageLoadingListener {
                    override fun onLoadingStarted(imageUri: String, view: View) {
                        mProgressLay?.visibility = View.VISIBLE
                        mUserProfile?.visibility = View.GONE
                        mUserProfile?.setImageResource(R.drawable.dummy_user)
                    }

                    override fun onLoadingFailed(
                        imageUri: String,
                        view: View,
                        failReason: FailReason
                    ) {
                        mProgressLay?.visibility = View.GONE
                        mUserProfile?.visibility = View.VISIBLE
                        mUserProfile?.setImageResource(R.drawable.dummy_user)
                    }

                    override fun onLoadingComplete(
                        imageUri: String,
                        view: View,
                        loadedImage: Bitmap
                    ) {
                        mProgressLay?.visibility = View.GONE
                        mUserProfile?.visibility = View.VISIBLE
                        mUserProfile?.setImageBitmap(loadedImage)
                    }

                    override fun onLoadingCancelled(imageUri: String, view: View) {
                        mUserProfile?.setImageResource(R.drawable.dummy_user)
                        mUserProfile?.visibility = View.VISIBLE
                        mProgressLay?.visibility = View.GONE
                    }
                })

        }

        userModel?.alphaId?.let {
            mAlphaIDEdit?.setText(userModel?.alphaId)
        }

        userModel?.name?.let {
            mName?.setText(userModel?.name)
        }

        // Moves the cursor to the end of the name. An empty name gives index 0.
        mName?.text?.toString()?.let {
            val index: Int = it.length
            mName?.setSelection(index)
        }

        userModel?.email?.let {
            mEmail?.setText(userModel?.email)
        }
        // Email is shown but never edited or sent; neither update method reads mEmail.
        mEmail?.isEnabled = false

        // Both null and empty are excluded, so Utils.convertDob only receives a non-empty stored
        // date.
        if (userModel?.dob != null && userModel?.dob != "") {
            val date = Utils.convertDob(userModel?.dob.toString())
            mDob?.text =date
        }

        userModel?.mobile?.let {
            mPhone?.setText(userModel?.mobile);
        }

        userModel?.city?.let {
            mCity?.setText(userModel?.city);
        }

        userModel?.state?.let {
            mState?.setText(userModel?.state);
        }

        userModel?.website?.let {
            mWebsite?.setText(userModel?.website);
        }
        userModel?.description?.let {
            mDescription?.setText(userModel?.description.toString());
        }
        userModel?.jobTitle?.let {
            mJobTitle?.setText(userModel?.jobTitle.toString())
        }
        userModel?.universityCollegeAttended?.let {
            mCollegeAttended?.setText(userModel?.universityCollegeAttended.toString())
        }

        userModel?.placeOfEmployment?.let {
            mPlacementEmployment?.setText(userModel?.placeOfEmployment.toString())
        }

        // Both this row and the ID row appear only for a non-null value. An empty string still
        // shows the row, with blank text.
        if (userModel?.lifetimeNumber != null) {
            mLifeTimeLay?.visibility = View.VISIBLE
            mLifeTimeText?.text = userModel?.lifetimeNumber
        } else {
            mLifeTimeLay?.visibility = View.GONE
        }

        if (userModel?.idNumber != null) {
            mIdNoLay?.visibility = View.VISIBLE
            mIdNoText?.text = userModel?.idNumber
        } else {
            mIdNoLay?.visibility = View.GONE
        }
        // These run after the userModel fields above; city, state, job title, college and
        // employment keep the userModel value while their field here is empty.
        linkedin.let {
            mlinkdin?.setText(linkedin)
        }
        facebook.let {
            mfacebook?.setText(facebook)
        }

        twitter.let {
            mtwitter?.setText(twitter)
        }
        instagram.let {
            minstagram?.setText(instagram)
        }
        tiktok.let {
            mtiktok?.setText(tiktok)
        }
        address.let {
            mAddress?.setText(address)
        }
        zipCode.let {
            mZipCode?.setText(zipCode)
        }
        city.takeIf { it.isNotEmpty() }?.let {
            mCity?.setText(city)
        }
        state.takeIf { it.isNotEmpty() }?.let {
            mState?.setText(state)
        }
        title.takeIf { it.isNotEmpty() }?.let {
            mJobTitle?.setText(title)
        }
        placement.takeIf { it.isNotEmpty() }?.let {
            mCollegeAttended?.setText(placement)
        }
        employment.takeIf { it.isNotEmpty() }?.let {
            mPlacementEmployment?.setText(employment)
        }
    }

    /**
     * Must run after initView, since every listener is attached through the bound view fields.
     */
    private fun onClickListener() {
        mUpdate?.setOnClickListener {
            // mBitmapImage is set once a crop succeeds. From then on, saves go through the image
            // endpoint.
            if (mBitmapImage != null) {
                updateProfile()
            } else {
                updateProfileWithoutImage()
            }
        }
        mBack?.setOnClickListener { finish() }
        // Asks for the camera and both storage permissions only when at least one is missing;
        // otherwise the chooser opens at once. The answer comes back through
        // onRequestPermissionsResult under PERMISSION_ALL.
        mEditProfile?.setOnClickListener {
            try {
                if (!hasPermissions(
                        this,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL)
                } else {
                    bottomSheetDialog()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Passes the user id as a string extra. With no model loaded, userModel?.id.toString()
        // yields the text "null".
        mQRCode?.setOnClickListener {
            val intent = Intent(this, QrCodeGeneratorActivity::class.java)
            intent.putExtra("userId", userModel?.id.toString())
            startActivity(intent)

        }

        // The picker starts at today's date. Its month is zero-based, so choosing day 5 of month
        // index 2 in year Y builds "Y-3-5". Utils.convertDob then formats that for display, and
        // both update methods pass the shown text through Utils.convertDobToServer.
        mDob?.setOnClickListener {
            val cal = Calendar.getInstance()
            val year = cal[Calendar.YEAR]
            val month = cal[Calendar.MONTH]
            val day = cal[Calendar.DAY_OF_MONTH]
            val datePickerDialog = DatePickerDialog(
                this@ProfileActivity, { _, year, monthOfYear, dayOfMonth ->
                    val dob = "$year-${monthOfYear + 1}-$dayOfMonth"
                    val dateText = Utils.convertDob(dob)
                    mDob?.text = dateText
                },
                year,
                month,
                day
            )
            datePickerDialog.show()
        }
    }

    /**
     * Sends the form without a picture. Each field's trimmed text becomes its own
     * multipart/form-data body; for example, " abc " is sent as "abc". If a view field were null,
     * ?.text gives null and toString() sends the literal text "null". The progress dialog is shown
     * just before the service call.
     */
    private fun updateProfileWithoutImage() {
        val name = mName?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        // Converted from the display text, because mDob holds Utils.convertDob output rather than
        // the raw date.
        val dob = Utils.convertDobToServer(mDob?.text.toString().trim())
        val dobNew =
            dob.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val phone = mPhone?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val address = mAddress?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val city = mCity?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val state = mState?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val zip = mZipCode?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val website = mWebsite?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val description = mDescription?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )

        val alphaId = mAlphaIDEdit?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val jobTitle = mJobTitle?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val placeOfEmployment = mPlacementEmployment?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val university = mCollegeAttended?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val linkedInPath = mlinkdin?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val facebookPath = mfacebook?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val twitterPath = mtwitter?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val instaPath = minstagram?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val tikTokPath = mtiktok?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )

        Utils.showProgressDialog(this)
        // Every field argument is a RequestBody, so swapping two of them still compiles and would
        // send values under the wrong names. Keep this order matched to the service parameters,
        // with the listener between zip and website.
        userDetailService?.getUpdateProfileWithoutImageApi(
            name,
            dobNew,
            alphaId,
            phone,
            address,
            city,
            state,
            zip,
            this,
            website,
            description,
            jobTitle,
            university,
            placeOfEmployment,
            linkedInPath,
            facebookPath,
            twitterPath,
            instaPath,
            tikTokPath
        )
    }

    /**
     * Builds the same text parts as updateProfileWithoutImage, plus the picture as the first
     * argument. It targets the image endpoint instead.
     */
    private fun updateProfile() {
        val stream = ByteArrayOutputStream()
        // Compresses to JPEG at quality 100 into memory; the body is sized by the byte count, not
        // by a file. handleCrop has already deleted the crop file, so mBitmapImage is the only
        // source.
        mBitmapImage?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val byteArray = stream.toByteArray()
        val fileProfile = byteArray.toRequestBody(
            "image/jpg".toMediaTypeOrNull(),
            0,
            byteArray.size
        )
        // The part is named profile_image and uses imageName, the millisecond .jpg name set in
        // handleCrop, as its file name. If no crop ever succeeded, imageName would still be empty.
        val requestImage = MultipartBody.Part.createFormData(
            "profile_image",
            imageName,
            fileProfile
        )

        val name = mName?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val dob = Utils.convertDobToServer(mDob?.text.toString().trim())
        val dobNew =
            dob.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val phone = mPhone?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val address = mAddress?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val city = mCity?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val state = mState?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val zip = mZipCode?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val website = mWebsite?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val description = mDescription?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val alphaId = mAlphaIDEdit?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val jobTitle = mJobTitle?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val placeOfEmployment = mPlacementEmployment?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val university = mCollegeAttended?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val linkedInPath = mlinkdin?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val facebookPath = mfacebook?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val twitterPath = mtwitter?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val instaPath = minstagram?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        val tikTokPath = mtiktok?.text.toString().trim().toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        )
        Utils.showProgressDialog(this)
        userDetailService?.getUpdateProfileApi(
            requestImage,
            name,
            dobNew,
            alphaId,
            phone,
            address,
            city,
            state,
            zip,
            this,
            website,
            description,
            jobTitle,
            university,
            placeOfEmployment,
            linkedInPath,
            facebookPath,
            twitterPath,
            instaPath,
            tikTokPath
        )
    }

    /**
     * Reads the model again from the same key initView used, starts getNewHomeApi, then runs
     * setData synchronously. Because the home call is asynchronous, its response arrives after
     * setData and overwrites the social, address and job fields. The message argument is not
     * shown; a fixed toast is shown instead.
     */
    override fun getProfileListener(message: String) {
        userModel = PrefData.getUserDetailModel(this, "key_user_detail_model")
        getNewHomeApi()
        setData()
        Utils.showToast(this, "Your profile has been successfully updated")
    }

    /**
     * Builds a fresh sheet on each call and keeps it in mBottomSheetDialog, so handleCrop can
     * dismiss it too. The camera choice is wrapped in try because openCamera can throw, for
     * example from file!! or from FileProvider.getUriForFile when the path is outside the
     * provider's configured paths.
     */
    private fun bottomSheetDialog() {
        mBottomSheetDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_dialog_file_chooser, null)
        mBottomSheetDialog!!.setContentView(view)
        val cancelClick = mBottomSheetDialog!!.findViewById<TextView>(R.id.mCancelClick)
        val cameraLay = mBottomSheetDialog!!.findViewById<LinearLayout>(R.id.mCameraLay)
        val galleryLay = mBottomSheetDialog!!.findViewById<LinearLayout>(R.id.mGalleryLay)
        cameraLay?.setOnClickListener {
            try {
                mBottomSheetDialog?.dismiss()
                openCamera()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        galleryLay?.setOnClickListener {
            mBottomSheetDialog?.dismiss()
            openGallery()
        }
        cancelClick?.setOnClickListener { mBottomSheetDialog?.dismiss() }
        mBottomSheetDialog!!.show()
    }

    /**
     * The picked image's Uri comes back in data.data, under REQUEST_CODE_GALLERY, in
     * onActivityResult.
     */
    private fun openGallery() {
        val intent =
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, IntentConstant.REQUEST_CODE_GALLERY)
    }

    /**
     * makeDirectory must run first so that file is set. The camera writes its output to that file
     * through a FileProvider content Uri, whose authority must match a provider declared as the
     * package name plus .provider. With no camera app installed, this returns without any
     * feedback.
     */
    private fun openCamera() {
        makeDirectory()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) == null) {
            return
        }
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".provider",
                file!!
            )
        )
        startActivityForResult(intent, IntentConstant.REQUEST_CODE_CAMERA)
    }

    /**
     * Picks a fresh file named by the current millisecond time plus .jpg. On shared storage, the
     * first call creates the XAL folder; both branches then build the same kind of name.
     */
    private fun makeDirectory() {
        destinationRoot = File(Environment.getExternalStorageDirectory().toString() + "/XAL")
        if (!destinationRoot!!.exists()) {
            destinationRoot!!.mkdirs()
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            file = File("$destinationRoot/$fileName")
        } else {
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            file = File("$destinationRoot/$fileName")
        }
        // Fall back to the app's external files directory
        if (!file!!.isFile) {
            // Reached whenever file is not an existing regular file. Neither branch above creates
            // the file, so this fallback runs unless a file with that exact timestamp name already
            // exists. When getExternalFilesDir returns null, file stays on the shared-storage
            // path.
            val filePath = getExternalFilesDir(null)?.let {
                it.absolutePath + "/XAL"
            }

            if (filePath != null) {
                val fileName = System.currentTimeMillis().toString() + ".jpg"

                val directory = File(filePath)
                // mkdirs also returns false when the folder already exists, which is why that case
                // is only logged.
                if (!directory.mkdirs())
                    Log.i("Test", "This path is already exist: " + directory.absolutePath)

                val newfile = File(filePath, fileName)
                try {
                    // The file is created only when write permission is granted, but file is
                    // switched to newfile either way.
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (!newfile.createNewFile())
                            Log.i("Test", "This file is already exist: " + newfile.absolutePath)
                    }
                    file = newfile
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * For the camera, only RESULT_OK starts a crop, using the file openCamera passed as
     * EXTRA_OUTPUT (restored by onCreate after recreation). For the gallery, any result with
     * non-null data starts a crop from the picked Uri. For the crop screen, every result code goes
     * to handleCrop.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentConstant.REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            try {
                // Uri.fromFile throws on a null file; the catch absorbs that, and no crop starts.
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
        }
    }

    /**
     * Chooses a new output file using the same rules as makeDirectory, so file stops naming the
     * camera capture. It then starts a square crop from source into that file, which returns under
     * Crop.REQUEST_CROP. If the fallback path is needed and getExternalFilesDir returns null, no
     * crop is started.
     */
    private fun beginCrop(source: Uri?) {
        destinationRoot =
            File(Environment.getExternalStorageDirectory().absolutePath + "/XAL")
        if (!destinationRoot!!.exists()) {
            destinationRoot!!.mkdirs()
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            file = File("$destinationRoot/$fileName")
        } else {
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            file = File("$destinationRoot/$fileName")
        }
        // Fall back to the app's external files directory
        if (!file!!.isFile) {
            val filePath = getExternalFilesDir(null)?.let {
                it.absolutePath + "/XAL"
            }

            if (filePath != null) {
                val fileName = System.currentTimeMillis().toString() + ".jpg"

                val directory = File(filePath)
                if (!directory.mkdirs())
                    Log.i("Test", "This path is already exist: " + directory.absolutePath)

                val newfile = File(filePath, fileName)
                try {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (!newfile.createNewFile())
                            Log.i("Test", "This file is already exist: " + newfile.absolutePath)
                    }
                    file = newfile
                    // The crop starts only after file is reassigned, because handleCrop reads the
                    // cropped result back from file.
                    Crop.of(source, Uri.fromFile(file)).asSquare().start(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            Crop.of(source, Uri.fromFile(file)).asSquare().start(this)
        }
    }

    /**
     * Decodes the cropped file, then rotates it by the orientation ExifUtil reads from the same
     * Uri. If decoding throws, mBitmapImage keeps its previous value. If an IOException comes
     * after decoding, the unrotated bitmap stays.
     */
    private fun cropImage(path: String) {
        try {
            mBitmapImage = MediaStore.Images.Media.getBitmap(contentResolver, Uri.parse(path))
            val exifOrientation = ExifUtil.getExifOrientation(this, Uri.parse(path))
            mBitmapImage = ExifUtil.rotateBitmap(mBitmapImage!!, exifOrientation)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * On success, the bitmap is decoded before the file is deleted, so the in-memory bitmap is all
     * that remains for updateProfile to upload. imageName gets a new millisecond name each time.
     * Crop.RESULT_ERROR shows the library's message and needs a non-null result. Any other code,
     * such as a cancel, changes nothing, so an earlier picture stays selected.
     */
    private fun handleCrop(resultCode: Int, result: Intent?) {
        if (resultCode == RESULT_OK) {
            mBottomSheetDialog?.dismiss()
            val path = Uri.fromFile(file).toString()
            cropImage(path)
            if (file?.exists() == true) {
                file?.delete()
            }
            imageName = "${System.currentTimeMillis()}.jpg"
            mUserProfile?.setImageBitmap(mBitmapImage)
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this@ProfileActivity, Crop.getError(result!!).message, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * grantResults is not read: for PERMISSION_ALL, the chooser opens whatever the user answered.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_ALL) {
            try {
                bottomSheetDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Returns false at the first permission that is not granted. A null context or an empty list
     * returns true.
     */
    private fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (context != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }

            }
        }
        return true
    }

    /**
     * Sends the stored bearer token; the empty default gives "Bearer " with nothing after it. Only
     * a body with code 200 and status true fills the social links, address, zip, city, state, job
     * title, employment and college fields, replacing what setData put there. Retrofit delivers
     * enqueue callbacks on the main thread on Android, so setText is called directly.
     */
    fun getNewHomeApi() {
        val bearer = PrefData.getStringPrefs(this, "key_bearer_token", "")
        val call: Call<NewHomeResponse>? = apiService?.getNewHomeApi(
            "Bearer $bearer"
        )
        call?.enqueue(object : Callback<NewHomeResponse> {
            override fun onResponse(
                call: Call<NewHomeResponse>,
                response: Response<NewHomeResponse>
            ) {

                // The safe call makes a null body fail the code test first, so the !! after &&
                // only runs when a body is present.
                if (response.body()?.code == 200 && response.body()!!.status) {
                    if (response?.body() != null) {
                        // A null value from the server reaches setText as null, which a TextView
                        // shows as empty text.
                        mlinkdin?.setText(response?.body()?.data?.LinkedIn)
                        mfacebook?.setText(response?.body()?.data?.Facebook)
                        mtwitter?.setText(response?.body()?.data?.Twitter)
                        minstagram?.setText(response?.body()?.data?.Instagram)
                        mtiktok?.setText(response?.body()?.data?.TikTok)
                        mAddress?.setText(response?.body()?.data?.address)
                        mZipCode?.setText(response?.body()?.data?.zip_code)
                        mCity?.setText(response?.body()?.data?.city)
                        mState?.setText(response?.body()?.data?.state)
                        mJobTitle?.setText(response?.body()?.data?.job_title)
                        mPlacementEmployment?.setText(response?.body()?.data?.place_of_employment)
                        mCollegeAttended?.setText(response?.body()?.data?.university_college_attended)
                    }
                }
            }

            // A failure shows the error toast, or the internet dialog for an UnknownHostException
            // while offline. Nothing is sent again.
            override fun onFailure(call: Call<NewHomeResponse>, t: Throwable) {
                call.cancel()

                runOnUiThread(Runnable {
                    Utils.hideProgressDialog()
                })
                if (t is UnknownHostException) {
                    NetworkConnectionUtil.checkConnection()
                    if (NetworkConnectionUtil.isConnected()) {
                        Utils.showToast(this@ProfileActivity, getString(R.string.oops_something_went_Wrong))
                    } else {
                        this@ProfileActivity.runOnUiThread {
                            NetworkConnectionUtil.showInternetDialog(
                                this@ProfileActivity
                                , false, true
                            )
                        }
                    }
                } else {
                    Utils.showToast(this@ProfileActivity, getString(R.string.oops_something_went_Wrong))
                }
            }

        })
    }


    /**
     * Stores file, a Serializable java.io.File, under the key onCreate reads back. A camera or
     * crop result that arrives after recreation still finds its file this way.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("file", file)
    }
}
