package com.galroTro.view.activities.home.chat.groupChat

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galroTro.R
import com.galroTro.view.fragments.groupChat.AllPostFragment

/**
 * Hosts AllPostFragment, the group chat.
 */
class GroupChatActivity : AppCompatActivity() {

    private var mAllPostFragment: AllPostFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_chat)
        findViewById<TextView>(R.id.mToolbarText).setText(R.string.group_chat)
        findViewById<View>(R.id.mBackImg).setOnClickListener { finish() }
        mAllPostFragment = AllPostFragment()
        supportFragmentManager.beginTransaction().replace(R.id.mContainer, mAllPostFragment!!).commitNow()
    }

    /**
     * The caption typed in the attachment dialog; the fragment uploads its cropped image with it.
     */
    fun sendDataToAllPostFragment(message: String) {
        mAllPostFragment?.getUploadImageApi(message)
    }

    /**
     * The fragment asks for the camera permission through this activity, so the answer is handed on.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mAllPostFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
