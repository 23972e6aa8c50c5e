/*
 * Adds to BillingManager a product query whose products and purchase outcome arrive through
 * separate callbacks.
 */
package billing

import android.app.Activity
import app.radio.Product

/** A billing that sells from the ad banner itself: the banner's tap buys the product it shows. */
interface AdLoader : BillingManager {
    fun queryProducts(activity: Activity, ids: ArrayList<String>, onProducts: (List<Product>?) -> Unit, onPurchase: (Any?) -> Unit)
}
