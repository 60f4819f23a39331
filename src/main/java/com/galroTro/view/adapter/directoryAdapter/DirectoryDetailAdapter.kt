/*
 * Lists personal directory details as rows of icon, label and value, taken from
 * DirectoryRecyclerViewModel entries. Each row is inflated from one layout and filled in
 * onBindViewHolder. Tapping a value opens the phone dialer, but only for a row whose title is
 * exactly "Phone" and whose value is present. The adapter reads its list and never changes it.
 */
package com.galroTro.view.adapter.directoryAdapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galroTro.R
import com.galroTro.model.homeModel.directoryModel.DirectoryRecyclerViewModel

class DirectoryDetailAdapter(
    private val directoryList: ArrayList<DirectoryRecyclerViewModel>,
    var activity:Activity, var context: Context
    ) :
    RecyclerView.Adapter<DirectoryDetailAdapter.DirectoryDetailsViewHolder>() {

    /**
     * Looks up the three views once per inflated row, so binding only has to set their content.
     */
    inner class DirectoryDetailsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvDetailInfoItems: TextView

        var mPhoneText: TextView

        val ivDetailInfoItems: ImageView

        init {
            tvDetailInfoItems = view.findViewById(R.id.tvDetailInfoItems)

            mPhoneText = view.findViewById(R.id.mPhoneText)

            ivDetailInfoItems = view.findViewById(R.id.ivDetailInfoItems)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectoryDetailsViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.directory_personal_info_rv_layout, parent, false)
        return DirectoryDetailsViewHolder(view)
    }

    override fun onBindViewHolder(holder: DirectoryDetailsViewHolder, position: Int) {
        holder.ivDetailInfoItems.setImageDrawable(directoryList[position].image)
        holder.tvDetailInfoItems.text = directoryList[position].title
        holder.mPhoneText.setText(directoryList[position].titleValue)

        holder.mPhoneText.setOnClickListener {
            // The match is on the exact, case-sensitive title text, so a row titled "phone" or
            // "Mobile" does not dial.
            if (directoryList[position].title == "Phone" ) {
                if (directoryList[position].titleValue != null) {
                    val bundle = Bundle()
                    val intent =
                        Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", directoryList[position].titleValue, null))
                    // The empty bundle is passed as start options and adds nothing to the intent.
                    ContextCompat.startActivity(activity, intent, bundle)

                }
            }
        }
    }

    override fun getItemCount(): Int {
        return directoryList.size
    }
}
