package billing

import android.app.Activity
import androidx.activity.result.ActivityResult

/** The app store's billing, as the app uses it; BillingManagerFactory gives one when the store is there. */
interface BillingManager {
    /** The result of a purchase flow the store launched: [callback] gets the list of product ids bought. */
    fun handlePurchaseResult(activity: Activity, result: ActivityResult, callback: (Any?) -> Unit)
}
