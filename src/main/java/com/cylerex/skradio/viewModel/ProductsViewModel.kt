/*
 * Keeps in memory the product id the screen was opened for, and stores bought ones; "ads_removal"
 * becomes key_inapp_ads_removal, the key AdsViewModel asks InAppPurchases about.
 */
package com.cylerex.skradio.viewModel

import androidx.lifecycle.ViewModel
import app.radio.InAppPurchaseCheck

/** The products screen: which product it was opened for, and storing what was bought. */
class ProductsViewModel : ViewModel() {
    private var firstInappItem: String? = null

    fun getFirstInappItem(): String? = firstInappItem

    fun setFirstInappItem(productId: String?) {
        firstInappItem = productId
    }

    /** A bought product is stored as "key_inapp_<id>" = "1", where every purchase check reads it. */
    fun saveInappPurchase(productId: String) = InAppPurchaseCheck("key_inapp_$productId", "1").save()
}
