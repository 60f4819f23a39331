/*
 * Reads the category from the "id" extra, asks the API for that category's partners, and lists
 * each partner as a plain text row through the VipPartnersListener callback.
 */
package com.galroTro.view.activities.home.vipPartners

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galroTro.R
import com.galroTro.controller.retrofit.retrofitClientUtils.enqueueBody
import com.galroTro.controller.interfaces.homeListeners.vipPartnersListener.VipPartnersListener
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiUtils
import com.galroTro.controller.retrofit.retrofitModel.vipPartnerNewResponse.VipPartnerList

/**
 * The VIP partners of the category in the "id" extra.
 */
class VipPartnerActivity : AppCompatActivity(), VipPartnersListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        findViewById<TextView>(R.id.mToolbarText).setText(R.string.vip_partners)
        findViewById<View>(R.id.mBackImg).setOnClickListener { finish() }
        // A missing or non-numeric extra falls back to 0: "7" gives 7, while "abc" or null gives
        // 0.
        val categoryId = intent.getStringExtra("id")?.toIntOrNull() ?: 0
        // Null data leaves the list empty.
        ApiUtils.getApiService().getVipPartnersApi(categoryId).enqueueBody { body ->
            body.data?.let { getvipPartners(it) }
        }
    }

    /**
     * Each partner becomes one row of three lines: name, description and phone, with blank lines
     * where the last two are null.
     */
    override fun getvipPartners(mArrayList: ArrayList<VipPartnerList>) {
        findViewById<ListView>(R.id.mListView).adapter = ArrayAdapter(
            this, android.R.layout.simple_list_item_1,
            mArrayList.map { "${it.name}\n${it.description.orEmpty()}\n${it.phone.orEmpty()}" }
        )
    }
}
