package com.galroTro.model.homeModel.directoryModel

import android.graphics.drawable.Drawable

/**
 * One detail row: its icon, its title and the value shown beside it.
 */
data class DirectoryRecyclerViewModel(
    val image: Drawable?,
    val title: String,
    val titleValue: String?
)
