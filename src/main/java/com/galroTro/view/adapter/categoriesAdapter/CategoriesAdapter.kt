/*
 * Displays category names in a RecyclerView through view binding. A tap passes the category's id
 * to VipPartnerActivity through CommonUtils.performIntentWithBundle. The adapter keeps its own
 * list and changes it in place when updateCategoryList refills it.
 */
package com.galroTro.view.adapter.categoriesAdapter

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galroTro.controller.retrofit.retrofitModel.categories.CategoriesList
import com.galroTro.controller.utils.CommonUtils
import com.galroTro.databinding.ListItemCategoriesBinding
import com.galroTro.view.activities.home.vipPartners.VipPartnerActivity

class CategoriesAdapter (
    private val mList: ArrayList<CategoriesList>,
    private val activity: Activity
) : RecyclerView.Adapter<CategoriesAdapter.CategoriesViewHolder>() {

    inner class CategoriesViewHolder(val binding: ListItemCategoriesBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoriesViewHolder {
        val binding = ListItemCategoriesBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return CategoriesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoriesViewHolder, position: Int) {
        val list = mList[position]

        holder.itemView.setOnClickListener {

            val bundle = Bundle()
            // The id is sent as a string under the key "id", so the receiving screen has to read
            // it back as a string.
            bundle.putString("id", list.id.toString())
            CommonUtils.performIntentWithBundle(activity, VipPartnerActivity::class.java, bundle)
        }

        holder.binding.mText.text = list.category_name
    }

    override fun getItemCount() = mList.size

    /**
     * Empties the held list and then copies every entry of the new list into it, so later changes
     * to the caller's list do not reach the adapter. Each step calls notifyDataSetChanged so that
     * all rows rebind.
     */
    fun updateCategoryList(list: List<CategoriesList>){
        if (mList.size > 0) {
            mList.clear()
            notifyDataSetChanged()
        }
        mList.addAll(list)
        notifyDataSetChanged()
        Log.d("adidas", "updateList: $list")
    }
}
