/*
 * Shows the detail screen for one directory entry and lets the user call, email, open a website or
 * start a chat with it. getIntentData reads a parcelable DirectoryModel and a set of string extras
 * into fields, then initViews binds the views, decides whether the chat icon shows by comparing
 * the model against the logged-in user from PrefData, and hands directoryList to a
 * DirectoryDetailAdapter. setDataInViews then fills the header text, appends a fixed sequence of
 * labelled rows to that list, notifies the adapter and starts the profile image load.
 * getIntentData must run before initViews, because setDataInViews reads the fields it sets. Header
 * views are handled in onClick and rows in onItemClicked, which depends on the Phone row being
 * added first.
 */
package com.galroTro.view.activities.home.directories

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galroTro.R
import com.galroTro.controller.interfaces.phone.RecyclerViewOnClick
import com.galroTro.controller.retrofit.retrofitModel.login.User
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.controller.utils.CommonUtils
import com.galroTro.controller.utils.Utils
import com.galroTro.model.homeModel.directoryModel.DirectoryModel
import com.galroTro.model.homeModel.directoryModel.DirectoryRecyclerViewModel
import com.galroTro.view.activities.home.HomeActivity
import com.galroTro.view.activities.home.chat.oneToOne.OneToOneChatActivity
import com.galroTro.view.adapter.directoryAdapter.DirectoryDetailAdapter
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * Acts as its own click listener for the header views and as the RecyclerViewOnClick callback for
 * the adapter's rows.
 */
class DirectoryDetailActivity : AppCompatActivity(), View.OnClickListener, RecyclerViewOnClick {
    private var mBackImg: ImageView? = null
    private var mChatImg: ImageView? = null
    private var mImage: ImageView? = null
    private var mNameText: TextView? = null
    private var mAddressText: TextView? = null
    private var mPhoneText: TextView? = null
    private var mEmailText: TextView? = null
    private var mProgressLay: LinearLayout? = null
    private var mDescriptionText: TextView? = null
    private var mDirectoryModel: DirectoryModel? = null
    private var rvDirectoryDetails: RecyclerView? = null
    /**
     * Starts empty and is filled only by setDataInViews, after it has already been handed to the
     * adapter in initViews.
     */
    private val directoryList = ArrayList<DirectoryRecyclerViewModel>()
    private var mPhoneLay: LinearLayout? = null
    private var mEmailLay: LinearLayout? = null
    private var mWebsiteLay: LinearLayout? = null
    private var mWebsiteText: TextView? = null
    /**
     * mEmail, mPhone and mWebsite start as "", which onClick treats as "no value" and then does
     * nothing; they are replaced only when the model has a non-null value.
     */
    private var mEmail: String? = ""
    private var mPhone: String? = ""
    private var mWebsite: String? = ""
    private var mAddress: TextView? = null
    /**
     * These fields hold values read from intent extras rather than from the model; several rows
     * below test a model field but display the matching extra.
     */
    private var address: String? = ""
    private var zip_code: String? = ""
    private var city: String? = ""
    private var state: String? = ""
    private var job_tittle: String? = ""
    private var university_college_attended: String? = ""
    private var place_of_employment: String? = ""
    private var dir_id: String? = ""
    private var linkedin: String? = ""
    private var facebook: String? = ""
    private var instagram: String? = ""
    private var twitter: String? = ""
    private var tiktok: String? = ""
    private var mZipCode: TextView? = null
    private var mCityText: TextView? = null
    private var mStateText: TextView? = null
    private var mDateOfBirthText: TextView? = null
    private var mDobText: TextView? = null
    private var mPlacementOfEmploymentText: TextView? = null
    private var mUniversityCollegeText: TextView? = null
    private var mlinkdin: TextView? = null
    private var mfacebook: TextView? = null
    private var minstagram: TextView? = null
    private var mtwitter: TextView? = null
    private var mtiktok: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set outside the try, so the screen still shows its empty layout if reading
        // extras or binding views throws.
        setContentView(R.layout.activity_directory_detail)
        // Any exception from reading the intent or binding views is printed and swallowed, leaving
        // the screen partly filled rather than closing the activity.
        try {
            getIntentData()
            initViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getIntentData() {
        // Returns null when there are no extras or no "model" key; every model-based row then
        // falls back to "" and the image load throws on the null image name, which setDataInViews
        // catches.
        mDirectoryModel = intent?.extras?.getParcelable<DirectoryModel>("model")
        // The two-argument getString returns "" when the key is missing, so linkedin and facebook
        // are null only when the intent has no extras at all; the one-argument calls below return
        // null for a missing key.
        linkedin = intent?.extras?.getString("linkedin_url","")
        facebook = intent?.extras?.getString("facebook_url","")
        twitter = intent?.extras?.getString("twitter_url")
        instagram = intent?.extras?.getString("instagram_url")
        tiktok = intent?.extras?.getString("tiktok_url")

        address = intent?.extras?.getString("address")
        zip_code = intent?.extras?.getString("zip_code")
        city = intent?.extras?.getString("city")
        state = intent?.extras?.getString("state")
        job_tittle = intent?.extras?.getString("Job_tittle")
        university_college_attended = intent?.extras?.getString("university_college_attended")
        place_of_employment = intent?.extras?.getString("Place of Employment")
        // Used later as the chat target id.
        dir_id = intent?.extras?.getString("directory-id")

    }

    private fun initViews() {
        rvDirectoryDetails = findViewById(R.id.rvDirectoryDetails)
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)
        mImage = findViewById(R.id.mImage)
        mChatImg = findViewById(R.id.mChatImg)
        mChatImg?.setOnClickListener(this)
        // The user is null if nothing is stored under that key; user?.id.toString() then gives the
        // string "null", which is compared against the model's is_exist.
        val user: User? = PrefData.getUserDetailModel(this, "key_user_detail_model")
        // Hides the chat icon when the model's is_exist equals the current user's id as a string;
        // for example, is_exist "42" with user id 42 hides it, and any other value shows it.
        if ((mDirectoryModel?.is_exist == user?.id.toString()) || (mDirectoryModel?.is_exist == user?.id.toString())) {
            mChatImg?.visibility = View.GONE
        } else mChatImg?.visibility = View.VISIBLE

        mNameText = findViewById(R.id.mNameText)
        mDescriptionText = findViewById(R.id.mDescriptionText)
        mAddressText = findViewById(R.id.mAddressText)
        mPhoneText = findViewById(R.id.mPhoneText)
        mEmailText = findViewById(R.id.mEmailText)
        mProgressLay = findViewById(R.id.mProgressLay)
        mPhoneLay = findViewById(R.id.mPhoneLay)
        mPhoneLay?.setOnClickListener(this)
        mEmailLay = findViewById(R.id.mEmailLay)
        mEmailLay?.setOnClickListener(this)
        mWebsiteLay = findViewById(R.id.mWebsiteLay)
        mWebsiteLay?.setOnClickListener(this)


        // The adapter is attached while directoryList is still empty; setDataInViews fills the
        // list and calls notifyDataSetChanged once at the end.
        rvDirectoryDetails?.adapter = DirectoryDetailAdapter(directoryList, this, this)
        setDataInViews()
    }

    /**
     * Each of the sixteen if/else blocks adds exactly one row whether or not its value is present,
     * so every call appends sixteen rows in a fixed order, with "" in place of a missing value.
     * Calling it twice would duplicate every row.
     */
    private fun setDataInViews() {
        // The header name, location and description fall back to "" when the model or the field is
        // null.
        if (mDirectoryModel?.name != null) {
            mNameText?.text = mDirectoryModel?.name.toString()
        } else mNameText?.text = ""
        if (mDirectoryModel?.location != null) {
            mAddressText?.text = mDirectoryModel?.location
        } else mAddressText?.text = ""
        if (mDirectoryModel?.description != null) {
            mDescriptionText?.text = mDirectoryModel?.description.toString()
        } else mDescriptionText?.text = ""

        // The Phone row is added first, so it sits at position 0, which onItemClicked treats as
        // the dial action.
        if (mDirectoryModel?.phone != null) {
            // Setting mPhone here is what lets the mPhoneLay click dial; in the else branch it
            // stays "" and the click is ignored.
            mPhone = mDirectoryModel?.phone
            mPhoneText?.text = mDirectoryModel?.phone
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_phone),
                    "Phone",
                    mPhone
                )
            )
        } else {
            mPhoneText?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_phone),
                    "Phone",
                    ""
                )
            )
        }
        if (mDirectoryModel?.email != null) {
            mEmail = mDirectoryModel?.email
            mEmailText?.text = mDirectoryModel?.email
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_email),
                    "Email",
                    mEmail
                )
            )
        } else {
            mEmailText?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_email),
                    "Email",
                    ""
                )
            )
        }
        if (mDirectoryModel?.dob != null) {
            mDateOfBirthText?.text = mDirectoryModel?.dob
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_calendar_dob),
                    "Crossing Date",
                    mDirectoryModel?.dob
                )
            )
        } else {
            mDateOfBirthText?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_calendar_dob),
                    "Crossing Date",
                    ""
                )
            )
        }
        if (mDirectoryModel?.website != null) {
            mWebsite = mDirectoryModel?.website
            mWebsiteText?.text = mDirectoryModel?.website
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_website),
                    "Website",
                    mWebsite
                )
            )
        } else {
            mWebsiteText?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_website),
                    "Website",
                    ""
                )
            )
        }
        // The condition checks the model's address, but the row shows the address extra from the
        // intent, so the row can show null when only the model has a value.
        if (mDirectoryModel?.address != null) {
            mAddress?.text = mDirectoryModel?.address
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_city),
                    "Address",
                    address
                )
            )
        } else {
            mAddress?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_city),
                    "Address",
                    ""
                )
            )
        }
        // City, State and Zip Code follow the same pattern: the model field chooses the branch and
        // the intent extra supplies the row value.
        if (mDirectoryModel?.city != null) {
            mCityText?.text = mDirectoryModel?.city
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_city),
                    "City",
                    city
                )
            )
        } else {
            mCityText?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_city),
                    "City",
                    ""
                )
            )
        }

        if (mDirectoryModel?.state != null) {
            mStateText?.text = mDirectoryModel?.state
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_state),
                    "State",
                    state
                )
            )
        } else {
            mStateText?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_state),
                    "State",
                    ""
                )
            )
        }
        if (mDirectoryModel?.zip_code != null) {
            mZipCode?.text = mDirectoryModel?.zip_code
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_state),
                    "Zip Code",
                    zip_code
                )
            )
        } else {
            mZipCode?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_state),
                    "Zip Code",
                    ""
                )
            )
        }


        // Job title, place of employment and university are tested on their intent extras, which
        // are null only when the key is missing; an extra present as "" still takes the first
        // branch and shows an empty row.
        if (job_tittle != null) {
            mDobText?.text = mDirectoryModel?.dob
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_employment),
                    "Job Tittle",
                    job_tittle
                )
            )
        } else {
            mDobText?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_employment),
                    "Job Tittle",
                    ""
                )
            )
        }

        if (place_of_employment != null) {
            mPlacementOfEmploymentText?.text = mDirectoryModel?.dob
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_state),
                    "Place of Employment",
                    place_of_employment
                )
            )
        } else {
            mPlacementOfEmploymentText?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_state),
                    "Place of Employment",
                    ""
                )
            )
        }

        if (university_college_attended != null) {
            mUniversityCollegeText?.text = mDirectoryModel?.dob
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_university),
                    "University college/attended",
                    university_college_attended
                )
            )
        } else {
            mUniversityCollegeText?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.svg_university),
                    "University college/attended",
                    ""
                )
            )
        }

        // Because linkedin was read with a "" default, this branch runs whenever the intent has
        // extras; the else branch runs only when extras are null.
        if (linkedin != null) {
            mlinkdin?.text = linkedin
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.iclinkedin),
                    "Linkedin Profile Url",
                    linkedin
                )
            )
        } else {
            mlinkdin?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.iclinkedin),
                    "Linkedin Profile Url",
                    "hfhfjhd"
                )
            )
        }

        // Facebook was also read with a "" default, so it behaves like LinkedIn; Instagram,
        // Twitter and TikTok were read without a default and are null whenever their key is
        // missing.
        if (facebook != null) {
            mfacebook?.text = facebook
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.icfacebook),
                    "Facebook Profile Url",
                    facebook
                )
            )
        } else {
            mfacebook?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.icfacebook),
                    "Facebook Profile Url",
                    ""
                )
            )
        }

        if (instagram != null) {
            minstagram?.text = instagram
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.instagram),
                    "Instagram Profile Url",
                    instagram
                )
            )
        } else {
            mlinkdin?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.instagram),
                    "Instagram Profile Url",
                    ""
                )
            )
        }

        if (twitter != null) {
            mtwitter?.text = mDirectoryModel?.twitter
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.ictwitter),
                    "Twitter Profile Url",
                    twitter
                )
            )
        } else {
            mtwitter?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.ictwitter),
                    "Twitter Profile Url",
                    ""
                )
            )
        }
        if (tiktok != null) {
            mtiktok?.text = tiktok
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.tiktok),
                    "Tiktok Profile Url",
                    tiktok
                )
            )
        } else {
            mtiktok?.text = ""
            directoryList.add(
                DirectoryRecyclerViewModel(
                    ContextCompat.getDrawable(this, R.drawable.tiktok),
                    "Tiktok Profile Url",
                    ""
                )
            )
        }

        // A single full refresh after all sixteen rows are added, so the adapter draws the
        // finished list in one pass.
        rvDirectoryDetails?.adapter?.notifyDataSetChanged()
        // Failures thrown before the loader's listener takes over, such as the null image name in
        // getImageUrl, land here and show the same placeholder that onLoadingFailed uses.
        try {
            getImageUrl()
        } catch (e: Exception) {
            e.printStackTrace()
            mProgressLay?.visibility = View.GONE
            mImage?.visibility = View.VISIBLE
            mImage?.setImageResource(R.drawable.dummy_user)
        }
    }

    /**
     * Builds the image address by appending the model's image file name to a fixed uploads path
     * and hands it to the shared Utils image loader with a listener that toggles the progress
     * layout and image view. The !! throws NullPointerException when the model or its image is
     * null, and setDataInViews catches it.
     */
    private fun getImageUrl() {
        Utils.imageLoader?.displayImage("https://app-backend.example/public/uploads/user/profile_image/${mDirectoryModel?.image!!}", mImage, Utils.imgDisplayOptions,
            object : ImageLoadingListener {
                // While loading, only the progress layout is visible; each of the three outcomes
                // below hides it again and shows the image view.
                override fun onLoadingStarted(imageUri: String, view: View) {
                    mProgressLay?.visibility = View.VISIBLE
                    mImage?.visibility = View.GONE
                }

                // Failure and cancellation both show the dummy_user placeholder, so the image view
                // never stays hidden once loading ends.
                override fun onLoadingFailed(
                    imageUri: String,
                    view: View,
                    failReason: FailReason
                ) {
                    mProgressLay?.visibility = View.GONE
                    mImage?.visibility = View.VISIBLE
                    mImage?.setImageResource(R.drawable.dummy_user)
                }

                override fun onLoadingComplete(
                    imageUri: String,
                    view: View,
                    loadedImage: Bitmap
                ) {
                    mProgressLay?.visibility = View.GONE
                    mImage?.visibility = View.VISIBLE
                    mImage?.setImageBitmap(loadedImage)
                }

                override fun onLoadingCancelled(imageUri: String, view: View) {
                    mProgressLay?.visibility = View.GONE
                    mImage?.visibility = View.VISIBLE
                    mImage?.setImageResource(R.drawable.dummy_user)
                }
            })
    }

    /**
     * A null view or an unlisted id matches no branch and the click does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBackImg -> {
                onBackPressed()
            }
            // Passes dir_id from the intent as the chat target id; toString turns a missing id or
            // name into the string "null" rather than failing.
            R.id.mChatImg -> {
                val bundle = Bundle()
                bundle.putString("type", "chat")
                bundle.putString("target_id", dir_id.toString())
                bundle.putString("target_name", mDirectoryModel?.name.toString())
                CommonUtils.performIntentWithBundle(this, OneToOneChatActivity::class.java, bundle)
            }
            // Dials only when mPhone was set from the model; any exception thrown by the Utils
            // call is printed and the click is otherwise ignored.
            R.id.mPhoneLay -> {
                try {
                    if (mPhone != "") {
                        Utils.intentPhone(mPhone.toString(), this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Same guard for email: mEmail stays "" unless the model had an email, and failures
            // are only printed.
            R.id.mEmailLay -> {
                try {
                    if (mEmail != "") {
                        Utils.sendEmail(mEmail.toString(), this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Website opening follows the same rule, using mWebsite as set from the model's
            // website in setDataInViews.
            R.id.mWebsiteLay -> {
                try {
                    if (mWebsite != "") {
                        Utils.openUrl(mWebsite.toString(), this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Both the system back action and the back icon, through onClick, go through
     * CommonUtils.backPress instead of the default back handling.
     */
    override fun onBackPressed() {
        CommonUtils.backPress(this)
    }

    /**
     * Position 0, the Phone row, opens the dialer with mPhone, and every other row goes to
     * HomeActivity. mPhone can still be "" here, which gives a "tel" URI with an empty number.
     */
    override fun onItemClicked(position: Int, view: View) {
        if (position == 0) {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mPhone, null)))
        } else {
            CommonUtils.performIntent(this, HomeActivity::class.java)
        }
    }
}
