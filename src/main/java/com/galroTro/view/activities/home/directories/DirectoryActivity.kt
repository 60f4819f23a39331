/*
 * Fetches the directory once with the stored bearer token, fills mDirectoryList, and shows each
 * entry as a two-line text row. A tap maps the row position back into the same list and opens the
 * detail screen. The bundle carries the whole entry plus each field under PrefData's key names.
 * The keys are only reused as extra names; nothing here writes preferences.
 */
package com.galroTro.view.activities.home.directories

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galroTro.R
import com.galroTro.controller.retrofit.retrofitClientUtils.enqueueBody
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiUtils
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.controller.utils.CommonUtils
import com.galroTro.model.homeModel.directoryModel.DirectoryModel

/**
 * Lists the directory; a row opens DirectoryDetailActivity with the entry and its details under
 * PrefData's keys.
 */
class DirectoryActivity : AppCompatActivity() {

    /**
     * Kept in the adapter's row order, so a clicked position indexes straight into it.
     */
    private val mDirectoryList = ArrayList<DirectoryModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        findViewById<TextView>(R.id.mToolbarText).setText(R.string.directory)
        findViewById<View>(R.id.mBackImg).setOnClickListener { finish() }
        val listView = findViewById<ListView>(R.id.mListView)
        // Positions are valid only after the reply has filled the list; before that the ListView
        // has no rows to click.
        listView.setOnItemClickListener { _, _, position, _ -> openDetail(mDirectoryList[position]) }
        val token = PrefData.getStringPrefs(this, PrefData.KEY_BEARER_TOKEN, "")
        ApiUtils.getApiService().getDirectoriesApi("Bearer $token", "100", "1", "").enqueueBody { body ->
            mDirectoryList.clear()
            // Null data leaves an empty list.
            mDirectoryList.addAll(body.data ?: ArrayList())
            // One row per entry: the name, then the location on a second line, blank when location
            // is null.
            listView.adapter = ArrayAdapter(
                this, android.R.layout.simple_list_item_1,
                mDirectoryList.map { "${it.name}\n${it.location.orEmpty()}" }
            )
        }
    }

    /**
     * The entry travels twice: whole as "model", and field by field under PrefData's key names,
     * which the detail screen reads as extras.
     */
    private fun openDetail(model: DirectoryModel) {
        val bundle = Bundle()
        bundle.putParcelable("model", model)
        bundle.putString(PrefData.LINKEDIN, model.linkedin)
        bundle.putString(PrefData.FACEBOOK, model.facebook)
        bundle.putString(PrefData.TWITTER, model.twitter)
        bundle.putString(PrefData.INSTAGRAM, model.instagram)
        bundle.putString(PrefData.TIKTOK, model.tiktok)
        bundle.putString(PrefData.ADDRESS, model.address)
        bundle.putString(PrefData.CITY, model.city)
        bundle.putString(PrefData.STATE, model.state)
        bundle.putString(PrefData.ZIP_CODE, model.zip_code)
        bundle.putString(PrefData.TITTLE, model.job_title)
        bundle.putString(PrefData.PLACE, model.place_of_employment)
        bundle.putString(PrefData.UNIVERSITY, model.university_college_attended)
        bundle.putString(PrefData.DIRECTORY_ID, model.is_exist)
        CommonUtils.performIntentWithBundle(this, DirectoryDetailActivity::class.java, bundle)
    }
}
