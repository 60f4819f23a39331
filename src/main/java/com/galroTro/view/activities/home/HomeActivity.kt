/*
 * Builds the hub screen. It wires three navigation tiles, attaches a horizontal advertisement list
 * and a vertical category list with empty adapters, and then fills both lists from requests. The
 * cached user's name shows first. HomeServiceClass then reports the fresh user through
 * getHomeListener, which stores it and shows its name. Advertisements use a separate client and a
 * fixed key, while categories use the stored bearer value. A response that is not code 200 with
 * status true leaves its list as it was.
 */
package com.galroTro.view.activities.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galroTro.R
import com.galroTro.controller.retrofit.retrofitClientUtils.enqueueBody
import com.galroTro.controller.constants.AppConstant
import com.galroTro.controller.interfaces.homeListeners.HomeListener
import com.galroTro.controller.retrofit.apiServicesClass.homeServices.HomeServiceClass
import com.galroTro.controller.retrofit.retrofitClientUtils.AdvertismentClient
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiUtils
import com.galroTro.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.galroTro.controller.retrofit.retrofitModel.login.User
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.controller.utils.CommonUtils
import com.galroTro.view.activities.drawer.setting.SettingActivity
import com.galroTro.view.activities.home.chat.groupChat.GroupChatActivity
import com.galroTro.view.activities.home.directories.DirectoryActivity
import com.galroTro.view.adapter.advertisementAdapter.AdvertisementAdapter
import com.galroTro.view.adapter.categoriesAdapter.CategoriesAdapter

/**
 * The hub after login: the member's name, the advertisements, the VIP categories, and the ways to
 * the directory, the group chat and the settings.
 */
class HomeActivity : AppCompatActivity(), View.OnClickListener, HomeListener {

    private var mNameText: TextView? = null
    private var mAdvertisementAdapter: AdvertisementAdapter? = null
    private var mCategoriesAdapter: CategoriesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        mNameText = findViewById(R.id.mNameText)
        findViewById<View>(R.id.mDirectoryLay).setOnClickListener(this)
        findViewById<View>(R.id.mGroupChatLay).setOnClickListener(this)
        findViewById<View>(R.id.mSettingLay).setOnClickListener(this)
        // The adapter starts empty so the list can be attached at once. It is filled later through
        // its update method when the answer arrives.
        mAdvertisementAdapter = AdvertisementAdapter(this, ArrayList())
        findViewById<RecyclerView>(R.id.mAdvertisementRv).apply {
            layoutManager = LinearLayoutManager(this@HomeActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdvertisementAdapter
        }
        // The category adapter also receives this activity, so it can reach back to the screen.
        mCategoriesAdapter = CategoriesAdapter(ArrayList(), this)
        findViewById<RecyclerView>(R.id.mCategoriesRv).apply {
            layoutManager = LinearLayoutManager(this@HomeActivity)
            adapter = mCategoriesAdapter
        }
        // With a cached user, the name shows before any network answer. With nothing cached, the
        // name keeps the layout's text until HomeServiceClass reports the user.
        PrefData.getUserDetailModel(this, PrefData.KEY_USER_DETAIL_MODEL)?.let { getHomeListener(it) }
        val homeServiceClass = HomeServiceClass(this)
        // The listener is registered before the request starts, so the service has somewhere to
        // deliver the user.
        homeServiceClass.getHomeListener(this)
        homeServiceClass.getHomeApi()
        getAdvertisementApi()
        getCategoriesApi()
    }

    /**
     * Stores the user as the cached model and then shows the name. This lets the next start of the
     * screen show it without waiting.
     */
    override fun getHomeListener(mModel: User) {
        PrefData.setUserDetailModel(this, PrefData.KEY_USER_DETAIL_MODEL, mModel)
        mNameText?.text = mModel.name
    }

    private fun getAdvertisementApi() {
        // Advertisements come from a separate Retrofit client and are authorised by the app's
        // constant key, not by the bearer value.
        AdvertismentClient().getClient().create(ApiServiceInterface::class.java)
            .getAdvertisementApi(AppConstant.ADVERTISEMENT_KEY)
            .enqueueBody { body ->
                if (body.code == 200 && body.status == true) {
                    // A null data list is replaced with an empty one, so the adapter never
                    // receives null.
                    mAdvertisementAdapter?.updateArraylist(body.data ?: ArrayList())
                }
            }
    }

    private fun getCategoriesApi() {
        // With no token stored, the default "" is used, so the header becomes "Bearer " with
        // nothing after it.
        val token = PrefData.getStringPrefs(this, PrefData.KEY_BEARER_TOKEN, "")
        ApiUtils.getApiService().categoriesApi("Bearer $token", "").enqueueBody { body ->
            if (body.code == 200 && body.status == true) {
                // Only code 200 with status true updates the list, and null data becomes an empty
                // list.
                mCategoriesAdapter?.updateCategoryList(body.data ?: ArrayList())
            }
        }
    }

    /**
     * Each of the three tiles opens its own screen. Clicks from any other view id, or a null view,
     * are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mDirectoryLay -> CommonUtils.performIntent(this, DirectoryActivity::class.java)
            R.id.mGroupChatLay -> CommonUtils.performIntent(this, GroupChatActivity::class.java)
            R.id.mSettingLay -> CommonUtils.performIntent(this, SettingActivity::class.java)
        }
    }
}
