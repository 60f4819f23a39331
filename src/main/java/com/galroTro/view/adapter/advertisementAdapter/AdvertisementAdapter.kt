/*
 * Shows advertisement images in a RecyclerView; each image loads asynchronously through the shared
 * image loader in Utils, and tapping it opens the item's link. onBindViewHolder turns an item's
 * image name into a full uploads URL and passes it to getImageUrl. The listener in getImageUrl
 * switches the row between a progress layout and the image as loading starts and ends.
 * updateArraylist swaps in a new list and redraws every row.
 */
package com.galroTro.view.adapter.advertisementAdapter

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.galroTro.R
import com.galroTro.controller.retrofit.retrofitModel.advertisement.DataItem
import com.galroTro.controller.utils.Utils
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class AdvertisementAdapter(
    private val mActivity: Activity,
    private var mArrayList: ArrayList<DataItem>?
) :
    RecyclerView.Adapter<AdvertisementAdapter.ViewHolder>() {



    /**
     * Holds the image view and the progress layout that getImageUrl switches between while an
     * image loads.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mImageview: ImageView = itemView.findViewById(R.id.mImageview)
        val mProgressLay: LinearLayout = itemView.findViewById(R.id.mProgressLay)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_advertisement,
            parent, false
        )
        return ViewHolder(view)

    }

    override fun getItemCount(): Int {
        return mArrayList!!.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataItem = mArrayList?.get(position)

       // Only items with a non-null image name start a load; the name is appended to a fixed
       // uploads path to build the URL.
       dataItem?.image?.let { getImageUrl(holder,"https://app-host.example/uploads/adds/$it") }

        // The listener captures the dataItem read at bind time, so each row opens the link of the
        // item it was last bound to.
        holder.mImageview.setOnClickListener{
            Utils.openUrl(dataItem?.url.toString(),mActivity)
        }

    }
    private fun getImageUrl(holder: ViewHolder, url: String?) {
        Utils.imageLoader?.displayImage(url, holder.mImageview, Utils.imgDisplayOptions, object : ImageLoadingListener {
            // Hiding the image while showing progress keeps a bitmap left over from a recycled row
            // out of sight during the load.
            override fun onLoadingStarted(imageUri: String, view: View) {
                holder.mProgressLay.visibility = View.VISIBLE
                holder.mImageview.visibility = View.GONE
            }

            // Only the progress layout is hidden here, and the image stays gone, so a failed load
            // leaves the row blank.
            override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
                holder.mProgressLay.visibility = View.GONE
            }



            override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                holder.mProgressLay.visibility = View.GONE
                holder.mImageview.visibility = View.VISIBLE
                holder.mImageview.setImageBitmap(loadedImage)
            }

            override fun onLoadingCancelled(imageUri: String, view: View) {
                holder.mImageview.visibility = View.GONE
            }
        })
    }

    /**
     * Clears the current list if it has entries, then points the adapter at the new list and
     * redraws all rows. The new list is held by reference, not copied.
     */
    fun updateArraylist(mList: ArrayList<DataItem>?) {
        if (mArrayList!!.size > 0) {
            mArrayList?.clear()
        }
        mArrayList = mList
        notifyDataSetChanged()

    }



}
