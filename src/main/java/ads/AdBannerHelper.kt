/*
 * Gathers stateless UI helpers used around ad display: a fallback banner that either offers the
 * ad-removal product through the billing layer or opens the products screen, plus small view,
 * theme, keyboard, URI and toast utilities. showFallbackBanner hands off to showBanner, which
 * inflates the fallback layout and then queries "ads_removal". The first query callback leads to
 * bindNativeAds and attachAdClick. The second records purchases and may hide the banner. When the
 * billing manager is not an AdLoader, a banner click goes to openProducts instead. The object
 * keeps no state of its own; the state it changes lives in the AdsViewModel passed in.
 */
package ads

import analytics.AdAnalytics
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.LineDividerDecoration
import app.dialogs.RadioListAdapter
import app.dialogs.ThemeColor
import app.radio.InAppPurchaseCheck
import app.radio.Product
import billing.AdLoader
import billing.BillingManagerFactory
import com.cylerex.rsradio.R
import com.cylerex.skradio.activities.ProductsActivity
import com.cylerex.skradio.ui.TemplateView
import com.cylerex.skradio.viewModel.AdsViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.crashlytics.FirebaseCrashlytics

object AdBannerHelper {
    /**
     * The String.Companion argument is unused, so a call reads getEmptyText(String) and always
     * yields an empty string.
     */
    fun getEmptyText(companion: String.Companion): String = ""

    /**
     * Maps 0, 1, 2 and 4 to their own drawables; 3 and every other value, negatives included, fall
     * to widget_alpha_75.
     */
    fun getAlphaDrawable(alpha: Int): Int = when (alpha) {
        0 -> R.drawable.widget_alpha_0
        1 -> R.drawable.widget_alpha_25
        2 -> R.drawable.widget_alpha_50
        4 -> R.drawable.widget_alpha_100
        else -> R.drawable.widget_alpha_75
    }

    /**
     * Ceiling division into pages of pageSize items, or 0 when not available. Example: count 10
     * and pageSize 4 give 9 / 4 = 2, plus 1 = 3. Count 0 gives -1 / 4 = 0 under truncating integer
     * division, so 1 page. pageSize 0 throws ArithmeticException.
     */
    fun pageCount(count: Int, pageSize: Int, available: Boolean): Int {
        if (!available) return 0
        return (count - 1) / pageSize + 1
    }

    fun showBanner(activity: Activity, adsViewModel: AdsViewModel, adLayout: LinearLayout, showNative: Boolean, onProductPurchased: (() -> Unit)? = null, onClickCallback: (() -> Unit)? = null) {
        // Marks the fallback as shown in the view model before anything is inflated or queried.
        adsViewModel.setFallbackShown(true)
        // Inflated with attachToRoot false, so it gets adLayout's layout params but is added only
        // after the old children are removed below.
        val fallbackView = LayoutInflater.from(activity).inflate(
            if (showNative) R.layout.banner_fallback_native else R.layout.banner_fallback,
            adLayout,
            false
        )
        adLayout.visibility = View.VISIBLE
        adLayout.removeAllViews()
        adLayout.addView(fallbackView)
        // Only an AdLoader can query products; any other manager leaves the banner as a link to
        // the products screen.
        val adManager = BillingManagerFactory().create(activity)
        if (adManager is AdLoader) {
            val ids = arrayListOf<String>()
            ids.add("ads_removal")

            // The first callback receives product details for the ids and wires the banner click.
            // The second receives purchased items and handles each of them.
            adManager.queryProducts(
                activity,
                ids,
                { nativeAdObjects: List<Product>? ->
                    bindNativeAds(activity, adLayout, nativeAdObjects)
                },
                { products ->

                    if (products is List<*>) {
                        products.forEach {
                            // Saves a purchase flag for every returned item, keyed by its string
                            // form, whether or not it is the ad-removal product.
                            InAppPurchaseCheck("key_inapp_$it", "1").save()
                            // equals on the literal matches only when the element is the String
                            // "ads_removal". That case stops ads, clears and hides the banner,
                            // then notifies the caller.
                            if ("ads_removal".equals(it)) {
                                adsViewModel.stopAds()
                                adLayout.removeAllViews()
                                adLayout.visibility = View.GONE
                                onProductPurchased?.invoke()
                            }
                        }
                    }
                }
            )
        } else {
            // Without product querying, a click anywhere on the banner opens the products screen.
            adLayout.setOnClickListener {
                openProducts(activity, adsViewModel, onClickCallback)
            }
        }
    }

    fun showFallbackBanner(activity: Activity, adsViewModel: AdsViewModel, adLayout: TemplateView, fakeLayout: LinearLayout, onProductPurchased: (() -> Unit)? = null, onClickCallback: (() -> Unit)? = null) {
        // hide the native ad template view
        adLayout.removeAllViews()
        // GONE rather than INVISIBLE, so the template takes no space while the fake layout shows
        // the native-style fallback.
        adLayout.visibility = View.GONE

        // show fake ad view
        showBanner(activity, adsViewModel, fakeLayout, true, onProductPurchased, onClickCallback)
    }


    private fun bindNativeAds(activity: Activity, fakeAdLayout: LinearLayout, nativeAdObjects: List<Product>?) {
        // A null or empty product list leaves the banner with no click listener on this path.
        if (nativeAdObjects.isNullOrEmpty()) {
            return
        }
        // The listener is set on the main thread whichever thread queryProducts calls back on.
        activity.runOnUiThread {
            attachAdClick(fakeAdLayout, nativeAdObjects, activity)
        }
    }

    private fun attachAdClick(fakeAdLayout: LinearLayout, nativeAdObjects: List<Product>, activity: Activity) {
        fakeAdLayout.setOnClickListener {
            // Only the first product is bought, taken at click time from the list captured when
            // the listener was set.
            val product = nativeAdObjects.first()
            product.buyAction.invoke()
            AdAnalytics().create(activity).logEvent(activity, "fake_banner_click")
        }
    }

    private fun openProducts(activity: Activity, activityUI: AdsViewModel, onCallback: (() -> Unit)?) {
        // The caller's callback runs first and ads stop before the products screen starts.
        onCallback?.invoke()
        activityUI.stopAds()
        val intent = Intent(activity, ProductsActivity::class.java)
        // Passes "ads_removal" as the extra value, under a key read from the key_first_inapp_item
        // string resource.
        intent.putExtra(activity.getString(R.string.key_first_inapp_item), "ads_removal")
        activity.startActivity(intent)
        // Log fake banner click
        AdAnalytics()
            .create(activity)
            .logEvent(activity, "fake_banner_click")
    }

    /**
     * Sets up the RecyclerView with specific configurations and decoration.
     */
    fun setupRecyclerView(recyclerView: RecyclerView, radiosAdapter: RadioListAdapter, ctx: Context) {
        recyclerView.isNestedScrollingEnabled = true
        // Fixed size tells RecyclerView that adapter content changes do not change its own size,
        // so it can skip relaying out itself.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.addItemDecoration(LineDividerDecoration(ctx))
        recyclerView.adapter = radiosAdapter
    }

    /**
     * Checks if the application is running in dark theme.
     */
    fun isDarkTheme(ctx: Context): Boolean {
        // Keeps only the night bits of uiMode, so UI_MODE_NIGHT_UNDEFINED and UI_MODE_NIGHT_NO
        // both give false.
        val nightModeFlags = ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Opens the specified URI with a matching app.
     */
    fun openUri(ctx: Context, uri: Uri) = try {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        ctx.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        toast.Toaster.error(ctx, R.string.no_activity_to_handle_intent)
            .show()
    } catch (e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    /**
     * Shows keyboard
     */
    fun showKeyboard(met: TextInputEditText, ctx: Context) {
        // Focus comes first because showSoftInput works on the view that has input focus.
        // SHOW_IMPLICIT marks the request as not made explicitly by the user.
        met.requestFocus()
        val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(met, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Hides views.
     */
    fun hideViews(vararg views: View?) = views.forEach { it?.visibility = View.GONE }

    /**
     * Makes the status bar opaque and colors it with the themed primary dark color.
     */
    fun setStatusBarTransparent(window: Window, ctx: Context) {
        // The translucent status flag must be cleared and the window must draw system bar
        // backgrounds, or statusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor =
            ContextCompat.getColor(
                ctx,
                ThemeManager.getThemedColorId(ThemeColor.primary_dark_color.toString()),
            )
    }

    // Show a toast with a passed text
    fun showToast(ctx: Context, text: String) = text.let {
        toast.Toaster.message(ctx, it)
            .show()
    }
}
