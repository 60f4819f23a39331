/*
 * Signs in as Bob and starts Home with the intent the login screen recorded. It waits until the
 * ads, the VIP categories and the stored group_notify value have all arrived. Then it clicks an
 * ad, a category and the three entry tiles, checking the intent each records.
 */
package com.galroTro

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.view.activities.drawer.setting.SettingActivity
import com.galroTro.view.activities.home.HomeActivity
import com.galroTro.view.activities.home.chat.groupChat.GroupChatActivity
import com.galroTro.view.activities.home.directories.DirectoryActivity
import com.galroTro.view.activities.home.vipPartners.VipPartnerActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class HomeTest : AppTest() {

    /**
     * A holder exists only for laid-out positions, so the list is measured and laid out at
     * 1080×1920 first. A position that still falls off screen gives null, and the !! fails there.
     */
    private fun RecyclerView.itemAt(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * After login Home loads the member (storing group_notify), lists the ads and VIP categories;
     * an ad opens its url, a category opens its partners, and the three entries open their screens.
     */
    @Test
    fun homeListsAdsAndCategoriesAndOpensScreens() {
        val login = signIn(BOB, BOB_PASSWORD)
        val home = start(HomeActivity::class.java, nextStarted(login)!!)
        val ads = home.findViewById<RecyclerView>(R.id.mAdvertisementRv)
        val categories = home.findViewById<RecyclerView>(R.id.mCategoriesRv)
        // All three conditions are awaited together, so the clicks below never see a half-loaded
        // screen.
        waitUntil("home data") {
            ads.adapter!!.itemCount == 2 && categories.adapter!!.itemCount == 2 &&
                PrefData.getStringPrefs(app, PrefData.GROUP_NOTIFICATION) == "0"
        }
        assertEquals("Bob Member", home.findViewById<android.widget.TextView>(R.id.mNameText).text.toString())

        // The first ad's image opens its url with ACTION_VIEW.
        ads.itemAt(0).findViewById<View>(R.id.mImageview).performClick()
        val view = nextStarted(home)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://ads.example.com/one", view.dataString)

        // Position 1 is the second category, whose partners screen receives its id, the string 2.
        val row = categories.itemAt(1)
        assertEquals("Hotels", row.findViewById<android.widget.TextView>(R.id.mText).text.toString())
        row.performClick()
        val partners = nextStarted(home)!!
        assertEquals(VipPartnerActivity::class.java.name, partners.component!!.className)
        assertEquals("2", partners.getStringExtra("id"))

        // nextStarted removes the intent it returns, so each pass checks only the intent its own
        // tile recorded.
        for ((id, cls) in listOf(R.id.mDirectoryLay to DirectoryActivity::class.java,
                R.id.mGroupChatLay to GroupChatActivity::class.java, R.id.mSettingLay to SettingActivity::class.java)) {
            home.findViewById<View>(id).performClick()
            assertEquals(cls.name, nextStarted(home)!!.component!!.className)
        }
    }
}
