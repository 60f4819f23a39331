/*
 * Shows another user's profile. It reads a user id, a screen type and five social links from the
 * launching intent, then asks UserDetailServices for that user's details. The reply is drawn as a
 * header (name, description, optional lifetime and ID numbers, photo) above a RecyclerView of
 * labelled rows. Control runs from onCreate to getIntentData, initViews and getOtherUserDetailApi,
 * and the reply comes back later through getOtherUserProfileListener, which stores the contact
 * values and calls setDataInViews. The listener must be registered and the intent read before
 * initViews, because initViews uses the screen type and sends the request with the id.
 */
package com.galroTro.view.activities.home.documents.profile

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galroTro.R
import com.galroTro.controller.interfaces.homeListeners.otherUserProfileListener.GetOtherUserProfileListener
import com.galroTro.controller.retrofit.apiServicesClass.userDetailService.UserDetailServices
import com.galroTro.controller.retrofit.retrofitModel.otherUserProfile.Data
import com.galroTro.controller.utils.CommonUtils
import com.galroTro.controller.utils.Utils
import com.galroTro.model.homeModel.directoryModel.DirectoryRecyclerViewModel as OtherUserProfileModel
import com.galroTro.view.activities.home.chat.oneToOne.OneToOneChatActivity
import com.galroTro.view.adapter.directoryAdapter.DirectoryDetailAdapter
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class OtherUserProfileActivity : AppCompatActivity(), View.OnClickListener, GetOtherUserProfileListener {

    private var rvOtherUserProfile: RecyclerView? = null
    /**
     * Backing list for the adapter built in initViews. setDataInViews clears and refills this same
     * object and the field is never reassigned, so the adapter always works over the current rows.
     */
    private var otherUserProfileList = ArrayList<OtherUserProfileModel>()

    private var mBackImg: ImageView? = null
    private var mChatImg: ImageView? = null
    private var mImage: ImageView? = null
    private var mNameText: TextView? = null
    private var mPhoneText: TextView? = null
    private var mEmailText: TextView? = null
    private var mDescriptionText: TextView? = null
    private var mAddress: TextView? = null
    private var mZipCode: TextView? = null
    private var mIdNoText: TextView? = null
    private var mLifeTimeText: TextView? = null
    private var mProgressLay: LinearLayout? = null
    private var mIdNoLay: RelativeLayout? = null
    private var mLifeTimeLay: RelativeLayout? = null
    private var mPhoneLay: LinearLayout? = null
    private var mEmailLay: LinearLayout? = null
    private var mWebsiteLay: LinearLayout? = null

    private var mUserDetailServices: UserDetailServices? = null

    /**
     * Id of the profile to fetch, from the "id" extra. It stays "" when the intent has no extras
     * and becomes null when extras exist without that key; getOtherUserDetailApi unwraps it with
     * !!.
     */
    private var mId: String? = ""
    private var mName: String = ""
    /**
     * mTargetId and mName are set only by the profile callback, so a chat tap before the reply
     * arrives sends empty strings to the chat screen.
     */
    private var mTargetId: String = ""
    private var mScreenType: String? = ""
    /**
     * Contact values for the tap handlers. The callback maps null fields to "", and onClick
     * ignores a tap while the matching value is empty.
     */
    private var mEmail: String = ""
    private var mPhone: String = ""
    private var mWebsite: String = ""
    private var address: String = ""
    private var zip_code: String = ""
    private var city: String = ""
    private var state: String = ""
    private var job_tittle: String = ""
    private var university_college_attended: String = ""
    private var place_of_employment: String = ""
    private var dir_id: String = ""

    private var mlinkdin: TextView? = null
    private var mfacebook: TextView? = null
    private var mtwitter: TextView? = null
    private var minstagram: TextView? = null
    private var mtiktok: TextView? = null
    /**
     * Social link strings from the intent. getString with a default returns "" for a missing key,
     * so each one is null only when the intent has no extras at all. setDataInViews uses that null
     * test to pick each social row's value.
     */
    private var linkedin: String? = ""
    private var facebook: String? = ""
    private var twitter: String? = ""
    private var instagram: String? = ""
    private var tiktok: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_user_profile)
        try {
            mUserDetailServices = UserDetailServices(this)
            // Registers this activity to receive the profile reply. This happens before initViews,
            // which sends the request.
            mUserDetailServices!!.getOtherUserProfileListener(this)
            // Must come before initViews, which reads mScreenType for the chat button and mId for
            // the request.
            getIntentData()
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getIntentData() {
        // The safe calls make a missing extras bundle yield null instead of throwing.
        linkedin = intent?.extras?.getString("linkedin_url", "")
        facebook = intent?.extras?.getString("facebook_url", "")
        instagram = intent?.extras?.getString("instagram_url", "")
        twitter = intent?.extras?.getString("twitter_url", "")
        tiktok = intent?.extras?.getString("tiktok_url", "")
        if (intent.extras != null) {
            mScreenType = intent.extras!!.getString("type")
            mId = intent.extras!!.getString("id")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)
        mImage = findViewById(R.id.mImage)
        mChatImg = findViewById(R.id.mChatImg)
        mChatImg?.setOnClickListener(this)
        // When opened with type "oneToOneChat" the chat button is hidden; any other type, or none,
        // shows it.
        if (mScreenType == "oneToOneChat") {
            mChatImg?.visibility = View.GONE
        } else {
            mChatImg?.visibility = View.VISIBLE
        }
        mNameText = findViewById(R.id.mNameText)
        mDescriptionText = findViewById(R.id.mDescriptionText)
        mPhoneText = findViewById(R.id.mPhoneText)
        mEmailText = findViewById(R.id.mEmailText)
        mIdNoText = findViewById(R.id.mIdNoText)
        mLifeTimeText = findViewById(R.id.mLifeTimeText)
        mProgressLay = findViewById(R.id.mProgressLay)
        mIdNoLay = findViewById(R.id.mIdNoLay)
        mLifeTimeLay = findViewById(R.id.mLifeTimeLay)
        mPhoneLay = findViewById(R.id.mPhoneLay)
        mPhoneLay?.setOnClickListener(this)
        mEmailLay = findViewById(R.id.mEmailLay)
        mEmailLay?.setOnClickListener(this)
        mWebsiteLay = findViewById(R.id.mWebsiteLay)
        mWebsiteLay?.setOnClickListener(this)
        rvOtherUserProfile = findViewById(R.id.rvOtherUserProfile)
        // The adapter is attached over the still-empty list and is told to refresh once
        // setDataInViews fills it.
        if (rvOtherUserProfile != null) {
            rvOtherUserProfile!!.adapter = DirectoryDetailAdapter(otherUserProfileList, this, this)
        }

        // The fetch is sent last, so every view the callback touches has already been looked up.
        getOtherUserDetailApi()
    }


    private fun getOtherUserDetailApi() {
        // The progress dialog is shown before the null check, so it appears even if no request is
        // sent.
        Utils.showProgressDialog(this)
        if (mUserDetailServices != null) {
            // Throws when mId is null, which happens when the intent has extras but no "id" key;
            // the try in onCreate catches it.
            mUserDetailServices!!.getOtherUserProfile(mId!!)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setDataInViews(mModel: Data?) {
        // Clearing first keeps a repeated reply from stacking a second set of rows.
        if (otherUserProfileList.size > 0) {
            otherUserProfileList.clear()
        }

        // Eleven fixed rows are added in this order whatever the reply holds. A null model or a
        // null field leaves only that row's value null.
        otherUserProfileList.add(
            OtherUserProfileModel(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.svg_phone
                ),
                "Phone",
                mModel?.mobile
            )
        )
        otherUserProfileList.add(
            OtherUserProfileModel(
                ContextCompat.getDrawable(
                    this, R.drawable.svg_email
                ),
                "Email",
                mModel?.email
            )
        )
        otherUserProfileList.add(
            OtherUserProfileModel(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.svg_calendar_dob
                ),
                "Crossing Date",
                mModel?.dob
            )
        )
        otherUserProfileList.add(
            OtherUserProfileModel(
                ContextCompat.getDrawable(
                    this, R.drawable.svg_website
                ),
                "Website",
                mModel?.website
            )
        )
        otherUserProfileList.add(
            OtherUserProfileModel(
                ContextCompat.getDrawable(
                    this, R.drawable.svg_city
                ),
                "Address",
                mModel?.address
            )
        )
        otherUserProfileList.add(
            OtherUserProfileModel(
                ContextCompat.getDrawable(
                    this, R.drawable.svg_city
                ),
                "City",
                mModel?.city
            )
        )
        otherUserProfileList.add(
            OtherUserProfileModel(
                ContextCompat.getDrawable(
                    this, R.drawable.svg_state
                ),
                "State",
                mModel?.state
            )
        )
        otherUserProfileList.add(
            OtherUserProfileModel(
                ContextCompat.getDrawable(
                    this, R.drawable.svg_city
                ),
                "Zip Code",
                mModel?.zip_code
            )
        )
        otherUserProfileList.add(
            OtherUserProfileModel(
                ContextCompat.getDrawable(
                    this, R.drawable.svg_employment
                ),
                "Job Title",
                mModel?.job_title
            )
        )
        otherUserProfileList.add(
            OtherUserProfileModel(
                ContextCompat.getDrawable(
                    this, R.drawable.svg_state
                ),
                "Placement of Employment",
                mModel?.place_of_employment
            )
        )
        otherUserProfileList.add(
            OtherUserProfileModel(
                ContextCompat.getDrawable(this, R.drawable.svg_university),
                "University/College attend",
                mModel?.university_college_attended
            )
        )

        // Each of the five social blocks adds exactly one row, so the list always ends at 16 rows.
        // For example, extras present without "linkedin_url" give linkedin == "", which is not
        // null, so the row shows mModel?.LinkedIn. Only an intent with no extras reaches the else
        // branches.
        if (linkedin != null) {
            mlinkdin?.setText(linkedin)
            otherUserProfileList.add(
                OtherUserProfileModel(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.iclinkedin
                    ),
                    "Linkedin Profile Url",
                    mModel?.LinkedIn,
                )
            )
        } else {
            mlinkdin?.setText("")
            otherUserProfileList.add(
                OtherUserProfileModel(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.iclinkedin
                    ),
                    "Linkedin Profile Url",
                    "hfhfjhd"
                )
            )
        }
        if (facebook != null) {
            mfacebook?.setText(facebook)
            otherUserProfileList.add(
                OtherUserProfileModel(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.icfacebook
                    ),
                    "Facebook Profile Url",
                    mModel?.Facebook
                )
            )
        } else {
            mfacebook?.setText("")
            otherUserProfileList.add(
                OtherUserProfileModel(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.icfacebook
                    ), "Facebook Profile Url", ""
                )
            )
        }
        if (instagram != null) {
            minstagram?.setText(instagram)
            otherUserProfileList.add(
                OtherUserProfileModel(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.instagram
                    ),
                    "Instagram Profile Url",
                    mModel?.Instagram
                )
            )
        } else {
            minstagram?.setText("")
            otherUserProfileList.add(
                OtherUserProfileModel(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.instagram
                    ), "Instagram Profile Url", ""
                )
            )
        }
        if (twitter != null) {
            mtwitter?.setText(twitter)
            otherUserProfileList.add(
                OtherUserProfileModel(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ictwitter
                    ),
                    "Twitter Profile Url",
                    mModel?.Twitter
                )
            )
        } else {
            mtwitter?.setText("")
            otherUserProfileList.add(
                OtherUserProfileModel(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ictwitter
                    ), "Twitter Profile Url", ""
                )
            )
        }
        if (tiktok != null) {
            mtiktok?.setText(tiktok)
            otherUserProfileList.add(
                OtherUserProfileModel(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.tiktok
                    ),
                    "Tiktok Profile Url",
                    mModel?.TikTok
                )
            )
        } else {
            mtiktok?.setText("")
            otherUserProfileList.add(
                OtherUserProfileModel(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.tiktok
                    ), "Tiktok Profile Url", ""
                )
            )
        }

        // One full refresh after all 16 adds, instead of a notice per item.
        if (rvOtherUserProfile != null) {
            rvOtherUserProfile?.adapter?.notifyDataSetChanged()
        }

        // Name and description fall back to empty text, so text from an earlier reply is
        // overwritten rather than left showing.
        if (mModel?.name != null)
            mNameText?.text = mModel.name
        else
            mNameText?.text = ""

        if (mModel?.description != null)
            mDescriptionText?.text = mModel.description.toString()
        else
            mDescriptionText?.text = ""

        // The lifetime and ID blocks are shown only when the reply has a value and hidden
        // otherwise, so a null never leaves an empty labelled block on screen.
        if (mModel?.lifetimeNumber != null) {
            mLifeTimeLay?.visibility = View.VISIBLE
            mLifeTimeText?.text = mModel.lifetimeNumber
        } else {
            mLifeTimeLay?.visibility = View.GONE
        }

        if (mModel?.idNumber != null) {
            mIdNoLay?.visibility = View.VISIBLE
            mIdNoText?.text = mModel.idNumber
        } else {
            mIdNoLay?.visibility = View.GONE
        }

        // Load Image
        if (mModel?.profileImage != null) {
            // If the shared loader is null nothing is requested, and the photo and progress views
            // keep whatever state they already had.
            if (Utils.imageLoader != null)
                Utils.imageLoader?.displayImage(
                    "https://app.example/public/uploads/user/profile_image/" + mModel.profileImage,
                    mImage,
                    Utils.imgDisplayOptions,
                    object : ImageLoadingListener {
                        // The callbacks swap the spinner and the photo. Start shows the spinner
                        // and hides the image, failure and cancel fall back to the dummy_user
                        // drawable, and completion shows the loaded bitmap.
                        override fun onLoadingStarted(imageUri: String, view: View) {
                            if (mProgressLay != null)
                                mProgressLay?.visibility = View.VISIBLE
                            if (mImage != null)
                                mImage?.visibility = View.GONE
                        }

                        override fun onLoadingFailed(
                            imageUri: String, view: View,
                            failReason: FailReason
                        ) {
                            if (mProgressLay != null)
                                mProgressLay?.visibility = View.GONE
                            if (mImage != null) {
                                mImage?.visibility = View.VISIBLE
                                mImage?.setImageResource(R.drawable.dummy_user)
                            }
                        }

                        override fun onLoadingComplete(
                            imageUri: String, view: View,
                            loadedImage: Bitmap
                        ) {
                            if (mProgressLay != null)
                                mProgressLay?.visibility = View.GONE
                            if (mImage != null) {
                                mImage?.visibility = View.VISIBLE
                                mImage?.setImageBitmap(loadedImage)
                            }
                        }

                        override fun onLoadingCancelled(imageUri: String, view: View) {
                            if (mProgressLay != null)
                                mProgressLay?.visibility = View.GONE
                            if (mImage != null) {
                                mImage?.visibility = View.VISIBLE
                                mImage?.setImageResource(R.drawable.dummy_user)
                            }
                        }
                    })
        } else {
            // With no image name in the reply, the placeholder is shown at once and the spinner
            // hidden.
            mProgressLay?.visibility = View.GONE
            mImage?.visibility = View.VISIBLE
            mImage?.setImageResource(R.drawable.dummy_user)
        }

    }


    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        // Ids are matched against the views that registered this listener in initViews; any other
        // id falls through with no effect.
        when (v?.id) {
            R.id.mBackImg -> {
                onBackPressed()
            }
            R.id.mChatImg -> {
                val mBundle = Bundle()
                // The chat screen gets type "chat" plus the target's id and name from the last
                // reply.
                mBundle.putString("type", "chat")
                mBundle.putString("target_id", mTargetId)
                mBundle.putString("target_name", mName)
                CommonUtils.performIntentWithBundle(this, OneToOneChatActivity::class.java, mBundle)
            }
            R.id.mPhoneLay -> {
                try {
                    // An empty value means no reply yet or a null from the server. The try only
                    // prints errors thrown by the helper.
                    if (mPhone != "")
                        Utils.intentPhone(mPhone, this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.mEmailLay -> {
                try {
                    if (mEmail != "")
                        Utils.sendEmail(mEmail, this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.mWebsiteLay -> {
                try {
                    if (mWebsite != "")
                        Utils.openUrl(mWebsite, this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back handling goes entirely to CommonUtils.backPress. super is not called, so the
        // activity finishes only if that helper does it.
        CommonUtils.backPress(this)
    }

    override fun getOtherUserProfileListener(mModel: Data?) {
        // Callback for the request sent in getOtherUserDetailApi. Calling toString on a null id
        // gives the text "null", so a reply without an id sets mTargetId to "null", not "". The
        // contact fields use ?: "" instead, so the tap guards see them as empty.
        mTargetId = mModel?.id.toString()
        mName = mModel?.name.toString()
        mPhone = mModel?.mobile ?: ""
        mEmail = mModel?.email ?: ""
        mWebsite = mModel?.website ?: ""
        // The !! makes a null reply throw here, after the fields above have already been updated,
        // and no views change in that case.
        setDataInViews(mModel!!)
    }
}
