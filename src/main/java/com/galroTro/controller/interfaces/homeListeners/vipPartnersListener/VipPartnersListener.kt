/*
 * Declares one callback that hands an ArrayList of VipPartnerList items to its implementer.
 */
package com.galroTro.controller.interfaces.homeListeners.vipPartnersListener

import com.galroTro.controller.retrofit.retrofitModel.vipPartnerNewResponse.VipPartnerList

interface VipPartnersListener {
    fun getvipPartners(mArrayList: ArrayList<VipPartnerList>)
}
