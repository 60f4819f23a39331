/*
 * Checks the member directory, from the Home tile through the list to an entry's detail screen.
 * detailRows measures and lays out a RecyclerView at a fixed size so that its children exist, then
 * reads each row's title and value. openRow clicks a list item and returns the intent the click
 * recorded. The test checks the list, one entry's fields, the intents its dial, website, email and
 * chat actions record, the hidden chat on one's own entry, and an entry without a crossing date.
 */
package com.galroTro

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.model.homeModel.directoryModel.DirectoryModel
import com.galroTro.view.activities.home.HomeActivity
import com.galroTro.view.activities.home.chat.oneToOne.OneToOneChatActivity
import com.galroTro.view.activities.home.directories.DirectoryActivity
import com.galroTro.view.activities.home.directories.DirectoryDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** Title and value of every detail row, laid out by the RecyclerView. */
fun detailRows(list: RecyclerView): List<Pair<String, String>> {
    // The width is exactly 1080 and the height may grow to 20000, so every row fits and gets a
    // child view. With a screen-sized height only the rows on screen would be children, and the 16
    // pairs checked below could be cut short.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    // Layout at the measured height creates and attaches the child views that the loop below
    // reads.
    list.layout(0, 0, 1080, list.measuredHeight)
    return (0 until list.childCount).map {
        val row = list.getChildAt(it)
        // Each row's title is in tvDetailInfoItems and its value in mPhoneText, whatever the value
        // is.
        row.findViewById<TextView>(R.id.tvDetailInfoItems).text.toString() to row.findViewById<TextView>(R.id.mPhoneText).text.toString()
    }
}

class DirectoryTest : AppTest() {


    /**
     * performItemClick needs a row view, so one is built from the adapter for that position. The
     * returned intent is the one the click recorded; it is not launched.
     */
    private fun openRow(directory: DirectoryActivity, position: Int): Intent {
        val list = directory.findViewById<ListView>(R.id.mListView)
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        return nextStarted(directory)!!
    }

    /** Home → Directory lists the server's entries; an entry's detail shows its fields and actions. */
    @Test
    fun directoryListAndDetail() {
        signIn()
        val home = start(HomeActivity::class.java)
        home.findViewById<View>(R.id.mDirectoryLay).performClick()
        val directory = start(DirectoryActivity::class.java, nextStarted(home)!!)
        val list = directory.findViewById<ListView>(R.id.mListView)
        // The seeded directory has three entries; the wait ends when the adapter holds all of
        // them.
        waitUntil("directory entries") { list.adapter?.count == 3 }
        // The first line of each item's toString is compared with the names in server order.
        assertEquals(listOf("Alice Member", "Bob Member", "Carol Guest"), (0 until 3).map { list.adapter.getItem(it).toString().lines()[0] })

        // Position 1 is Bob; his id travels as the string 2.
        val intent = openRow(directory, 1)
        assertEquals(DirectoryDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("Bob Member", intent.getParcelableExtra<DirectoryModel>("model")!!.name)
        assertEquals("Riverton High", intent.getStringExtra(PrefData.PLACE))
        assertEquals("City College", intent.getStringExtra(PrefData.UNIVERSITY))
        assertEquals("2", intent.getStringExtra(PrefData.DIRECTORY_ID))
        val detail = start(DirectoryDetailActivity::class.java, intent)
        assertEquals("Bob Member", text(detail, R.id.mNameText))
        assertEquals("Riverton, WY", text(detail, R.id.mAddressText))
        assertEquals("Teacher and chess player", text(detail, R.id.mDescriptionText))
        // Sixteen pairs in a fixed order. The titles come from the screen itself, spelling
        // included.
        val rows = detailRows(detail.findViewById(R.id.rvDirectoryDetails))
        assertEquals(
            listOf(
                "Phone" to "+1 555 0202", "Email" to "bob@example.com", "Crossing Date" to "1985-11-30",
                "Website" to "https://bob.example.com", "Address" to "34 Pine Road", "City" to "Riverton", "State" to "WY",
                "Zip Code" to "82501", "Job Tittle" to "Teacher", "Place of Employment" to "Riverton High",
                "University college/attended" to "City College", "Linkedin Profile Url" to "https://linkedin.example.com/bob",
                "Facebook Profile Url" to "https://facebook.example.com/bob", "Instagram Profile Url" to "https://instagram.example.com/bob",
                "Twitter Profile Url" to "https://twitter.example.com/bob", "Tiktok Profile Url" to "https://tiktok.example.com/bob"
            ), rows
        )
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.mChatImg).visibility)

        val recycler = detail.findViewById<RecyclerView>(R.id.rvDirectoryDetails)
        // The first row is the phone. Its value is passed to ACTION_DIAL as a tel URI whose
        // scheme-specific part keeps the spaces.
        recycler.getChildAt(0).findViewById<View>(R.id.mPhoneText).performClick()
        nextStarted(detail)!!.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel", it.data!!.scheme)
            assertEquals("+1 555 0202", it.data!!.schemeSpecificPart)
        }
        detail.findViewById<View>(R.id.mWebsiteLay).performClick()
        nextStarted(detail)!!.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://bob.example.com", it.dataString)
        }
        detail.findViewById<View>(R.id.mEmailLay).performClick()
        nextStarted(detail)!!.let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("bob@example.com", it.data!!.schemeSpecificPart)
        }
        detail.findViewById<View>(R.id.mChatImg).performClick()
        nextStarted(detail)!!.let {
            assertEquals(OneToOneChatActivity::class.java.name, it.component!!.className)
            assertEquals("chat", it.getStringExtra("type"))
            assertEquals("2", it.getStringExtra("target_id"))
            assertEquals("Bob Member", it.getStringExtra("target_name"))
        }

        // One's own entry (is_exist == my id) offers no chat.
        val own = start(DirectoryDetailActivity::class.java, openRow(directory, 0))
        assertEquals("Alice Member", text(own, R.id.mNameText))
        assertEquals(View.GONE, own.findViewById<View>(R.id.mChatImg).visibility)

        // An entry without a crossing date still shows its job, employment and college.
        val carol = detailRows(start(DirectoryDetailActivity::class.java, openRow(directory, 2)).findViewById(R.id.rvDirectoryDetails))
        // Indices 2, 8, 9 and 10 are Crossing Date, Job Tittle, Place of Employment and
        // University. An empty crossing date does not blank the rows after it.
        assertEquals(listOf("", "Pilot", "Blue Sky Air", "Flight Academy"), listOf(2, 8, 9, 10).map { carol[it].second })
    }
}
