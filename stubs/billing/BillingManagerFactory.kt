/*
 * One object serves every screen, keeping listeners and purchases in weak maps keyed by activity
 * and application. Completing a purchase throws unless that activity gave a listener, and
 * handlePurchaseResult always reports nothing bought.
 */
package billing

import ads.AppUtils
import android.app.Activity
import android.app.Application
import android.widget.Toast
import androidx.activity.result.ActivityResult
import app.radio.Product
import java.util.WeakHashMap

/**
 * Stand-in for the app store's billing, which can't be had here: the store lists its products
 * (when the device is online), owns nothing for the user and completes no purchase (a purchase
 * only says the store is not available). Whatever the app unlocks stays locked; only a test's own
 * call to [completePurchase] buys something.
 */
class BillingManagerFactory {
    fun create(activity: Activity): AdProvider? = StoreStandIn

    companion object {
        /**
         * For tests only, never called by the app: the store completes the purchase of [productId]
         * as its purchase callback does, handing the id to the purchase listener [activity] gave
         * it, and owns the product from then on (for this run of the app).
         */
        @JvmStatic
        fun completePurchase(activity: Activity, productId: String) = StoreStandIn.complete(activity, productId)
    }
}

private object StoreStandIn : AdProvider {
    /** The store's products: id to title, description and price. */
    private val catalogue = mapOf(
        "ads_removal" to Triple("Remove ads", "No more ads in the app.", "€1.99"),
        "full_widget" to Triple("Full widget", "Every control on the home-screen widgets.", "€0.99"),
        "full_alarms" to Triple("Alarms", "As many alarms as you like, each with its station and days.", "€1.49"),
        "all_themes" to Triple("All themes", "Every theme, present and future.", "€2.49"),
        "premium" to Triple("Premium", "Everything: no ads, all themes, alarms and the full widget.", "€4.99"),
        "green_theme" to Triple("Forest theme", "A green theme.", "€0.99"),
        "black_theme" to Triple("Night theme", "Black themes for AMOLED and LCD screens.", "€0.99"),
        "light_theme" to Triple("Daylight theme", "A light theme.", "€0.99"),
        "purple_theme" to Triple("Amethyst theme", "A purple theme.", "€0.99"),
    )

    /** The purchase listener each screen gave the store last. */
    private val listeners = WeakHashMap<Activity, (Any?) -> Unit>()

    /** What [complete] bought, per run of the app. */
    private val owned = WeakHashMap<Application, MutableSet<String>>()

    /** The store can be used only online; offline it answers "false" as the store can't be reached. */
    override fun checkAccess(activity: Activity, callback: (Any) -> Unit) = callback(AppUtils.isNetworkConnected(activity).toString())

    override fun checkResult(result: ActivityResult, callback: (Boolean) -> Unit) =
        callback(result.resultCode == Activity.RESULT_OK)

    override fun queryDetails(activity: Activity, ids: List<String>, onDetails: (List<Product>?) -> Unit, purchaseListener: (Any?) -> Unit) {
        listeners[activity] = purchaseListener
        // Offline the store can't be reached: it answers no products.
        if (!AppUtils.isNetworkConnected(activity)) return onDetails(null)
        onDetails(ids.mapNotNull { id ->
            catalogue[id]?.let { (title, description, price) ->
                Product(id, title, description, price, false) { refusePurchase(activity) }
            }
        })
    }

    override fun observePurchases(activity: Activity, onOwned: (List<String>) -> Unit, purchaseListener: (Any?) -> Unit) {
        listeners[activity] = purchaseListener
        onOwned(owned[activity.application]?.toList() ?: emptyList())
    }

    override fun handlePurchaseResult(activity: Activity, result: ActivityResult, callback: (Any?) -> Unit) =
        callback(emptyList<String>())

    fun complete(activity: Activity, productId: String) {
        owned.getOrPut(activity.application) { mutableSetOf() }.add(productId)
        checkNotNull(listeners[activity]) { "the screen gave the store no purchase listener" }.invoke(listOf(productId))
    }

    private fun refusePurchase(activity: Activity) {
        Toast.makeText(activity, "The store is not available: nothing was bought.", Toast.LENGTH_LONG).show()
    }
}
