package billing

import android.app.Activity
import androidx.activity.result.ActivityResult
import app.radio.Product

/**
 * The store's products and purchases. A purchase listener gets a List of the product ids bought,
 * or an Intent the app must launch to finish the purchase.
 */
interface AdProvider : BillingManager {
    /** [callback] gets "true" when the store can be used, "false" when not, or an Intent that signs in. */
    fun checkAccess(activity: Activity, callback: (Any) -> Unit)

    /** The sign-in Intent's result: [callback] gets whether the store can be used now. */
    fun checkResult(result: ActivityResult, callback: (Boolean) -> Unit)

    /** The products of [ids] the store sells, or null when it can't answer. */
    fun queryDetails(activity: Activity, ids: List<String>, onDetails: (List<Product>?) -> Unit, purchaseListener: (Any?) -> Unit)

    /** The ids of the products the user owns. */
    fun observePurchases(activity: Activity, onOwned: (List<String>) -> Unit, purchaseListener: (Any?) -> Unit)
}
