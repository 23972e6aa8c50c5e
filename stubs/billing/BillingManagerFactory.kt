package billing

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import app.radio.Product

/**
 * Stand-in for the app store's billing, which can't be had here: the store lists its products,
 * owns nothing for the user and completes no purchase (a purchase only says the store is not
 * available). Whatever the app unlocks stays locked.
 */
class BillingManagerFactory {
    fun create(activity: Activity): AdProvider? = StoreStandIn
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

    override fun checkAccess(activity: Activity, callback: (Any) -> Unit) = callback("true")

    override fun checkResult(result: ActivityResult, callback: (Boolean) -> Unit) =
        callback(result.resultCode == Activity.RESULT_OK)

    override fun queryDetails(activity: Activity, ids: List<String>, onDetails: (List<Product>?) -> Unit, purchaseListener: (Any?) -> Unit) {
        onDetails(ids.mapNotNull { id ->
            catalogue[id]?.let { (title, description, price) ->
                Product(id, title, description, price, false) { refusePurchase(activity) }
            }
        })
    }

    override fun observePurchases(activity: Activity, onOwned: (List<String>) -> Unit, purchaseListener: (Any?) -> Unit) =
        onOwned(emptyList())

    override fun handlePurchaseResult(activity: Activity, result: ActivityResult, callback: (Any?) -> Unit) =
        callback(emptyList<String>())

    private fun refusePurchase(activity: Activity) {
        Toast.makeText(activity, "The store is not available: nothing was bought.", Toast.LENGTH_LONG).show()
    }
}
