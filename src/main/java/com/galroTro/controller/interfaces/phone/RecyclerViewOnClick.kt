/*
 * Callback contract that reports a clicked list position together with its view.
 */
package com.galroTro.controller.interfaces.phone

import android.view.View

interface RecyclerViewOnClick {
    fun onItemClicked(position: Int, view: View)
}
