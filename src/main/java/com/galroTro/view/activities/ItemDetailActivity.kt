package com.galroTro.view.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galroTro.R
import com.galroTro.controller.notification.NotificationConstant
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiUtils
import com.galroTro.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.galroTro.controller.sharedPreferences.PrefData

/**
 * A screen that shows the one item a notification names by its target_id extra: a title, a line
 * of details and a description.
 */
abstract class ItemDetailActivity : AppCompatActivity() {

    protected val mApiService: ApiServiceInterface = ApiUtils.getApiService()
    protected val mTargetId: String get() = intent.getStringExtra(NotificationConstant.TARGET_ID).orEmpty()
    protected val mBearer: String get() = "Bearer " + PrefData.getStringPrefs(this, PrefData.KEY_BEARER_TOKEN, "")

    /** The toolbar's title. */
    abstract val titleRes: Int

    /** Asks for the item and shows it through showItem. */
    abstract fun loadItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_detail)
        findViewById<TextView>(R.id.mToolbarText).setText(titleRes)
        findViewById<View>(R.id.mBackImg).setOnClickListener { finish() }
        loadItem()
    }

    protected fun showItem(title: String?, info: String?, description: String?) {
        findViewById<TextView>(R.id.mTitleText).text = title
        findViewById<TextView>(R.id.mInfoText).text = info
        findViewById<TextView>(R.id.mDescriptionText).text = description
    }
}
