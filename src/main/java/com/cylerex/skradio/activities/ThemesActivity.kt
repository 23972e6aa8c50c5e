/*
 * Shows a swipeable carousel of six theme cards. For the selected card it shows a title, a
 * description and either an apply button or a buy button, based on the purchase state reported by
 * ThemeManager and InAppPurchases. The page-change callback keeps currentPage in step with the
 * pager and decides which of the four buttons is visible. Applying a theme stores a theme id and
 * restarts the task at SplashActivity. Billing runs in two stages: onCreate queries product
 * details, whose products install buy listeners in the view model, and purchase results arrive
 * either as id lists or as an Intent that is launched and fed back through the billing manager.
 */
package com.cylerex.skradio.activities

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.cylerex.rsradio.R
import com.cylerex.skradio.ui.TemplateView
import com.cylerex.skradio.viewModel.AdsViewModel
import com.cylerex.skradio.viewModel.PagesViewModel
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import fa.HorizontalMarginItemDecoration
import fa.ThemesPagerAdapter
import app.binding.ActivityThemesBinding
import app.binding.AdBinding
import ads.AdBannerHelper
import ads.InAppPurchases
import ads.ThemeManager
import toast.Toaster
import ads.AdViewFactory
import ads.NativeAdLoaderFactory
import billing.AdProvider
import billing.BillingManagerFactory
import app.radio.InAppPurchaseCheck
import app.radio.Product

class ThemesActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other member touches views; every button, the pager and the
     * ad slots are reached through it.
     */
    private lateinit var binding: ActivityThemesBinding

    private val nativeAdLoaderHolder: AdViewFactory by lazy { createNativeAdLoader() }

    /**
     * Built lazily on first read; a null result means billing is unavailable, and onCreate then
     * shows a warning instead of querying products.
     */
    private val billingManagerHolder: AdProvider? by lazy { createBillingManager() }

    /**
     * Stays null when there is no billing manager, and an Intent result is then not launched.
     */
    private var purchaseLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Index of the selected pager page, 0 to 5; written only by the page callback and read by the
     * arrow buttons and by handleProduct.
     */
    private var currentPage = 0
    /**
     * Used by showBuyButton when a page has no purchase listener yet, for example before product
     * details have arrived, so a tap shows a warning toast.
     */
    private val errorClickListener = View.OnClickListener { showIapError(it) }
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            setCurrentPage(position)
            refreshArrows()

            // Start values from AdBannerHelper; each of the six branches below overwrites both, so
            // only a position outside 0 to 5 would keep them.
            var name = with(AdBannerHelper) { getEmptyText(String) }
            var description = with(AdBannerHelper) { getEmptyText(String) }

            // Pages map to theme ids: page 0 applies 1, page 1 applies 2, page 2 offers two
            // buttons for 3 and 4, page 3 applies 5 and page 4 applies 6; page 5 is the bundle and
            // only sells it or reports it bought.
            when (position) {
                0 -> {
                    name = getString(R.string.theme_ocean)
                    description = getString(R.string.theme_desc_ocean)
                    showClickableAction(::openPage1)
                }

                1 -> {
                    name = getString(R.string.theme_forest)
                    description = getString(R.string.theme_desc_forest)
                    // The key is key_inapp_ plus the product id, the same form applyPurchase
                    // saves.
                    if (!ThemeManager.isThemeUnlocked("key_inapp_green_theme")) {
                        // The listener stays null until handleProduct has run for green_theme;
                        // showBuyButton then falls back to the error toast.
                        showBuyAction(getThemeViewModel().greenThemeClickListener, getString(R.string.buy_theme))
                    } else {
                        showClickableAction(::openPage2)
                    }
                }

                2 -> {
                    name = getString(R.string.theme_night_lcd)
                    description = getString(R.string.theme_desc_night)
                    if (!ThemeManager.isThemeUnlocked("key_inapp_black_theme")) {
                        showBuyAction(getThemeViewModel().blackThemeClickListener, getString(R.string.buy_theme))
                    } else {
                        // An unlocked night theme shows the two night buttons wired in onCreate,
                        // which restart with theme 3 or 4.
                        showPurchasedAction()
                    }
                }

                3 -> {
                    name = getString(R.string.theme_daylight)
                    description = getString(R.string.theme_desc_daylight)
                    if (!ThemeManager.isThemeUnlocked("key_inapp_light_theme")) {
                        showBuyAction(getThemeViewModel().lightThemeClickListener, getString(R.string.buy_theme))
                    } else {
                        showClickableAction(::openPage5)
                    }
                }

                4 -> {
                    name = getString(R.string.theme_amethyst)
                    description = getString(R.string.theme_desc_amethyst)
                    if (!ThemeManager.isThemeUnlocked("key_inapp_purple_theme")) {
                        showBuyAction(getThemeViewModel().purpleThemeClickListener, getString(R.string.buy_theme))
                    } else {
                        showClickableAction(::openPage6)
                    }
                }

                5 -> {
                    name = getString(R.string.theme_all)
                    description = getString(R.string.theme_desc_all)
                    // The bundle is checked through InAppPurchases rather than ThemeManager; once
                    // bought, the buy button becomes a grey label with no action.
                    if (!InAppPurchases.isPurchased("key_inapp_all_themes")) {
                        showBuyAction(getThemeViewModel().allThemesClickListener, getString(R.string.buy_all_themes))
                    } else {
                        showBoughtState()
                    }
                }
            }
            // The fade-in animations set on both views in onCreate apply to these text changes.
            binding.tsThemeName.setText(name)
            binding.tsThemeDescription.setText(description)

            super.onPageSelected(position)
        }

        // Each handler ignores its view and restarts with the theme id for its page; for example,
        // openPage5 serves page 3.
        private fun openPage1(v: View) {
            restartToSplash(1)
        }

        private fun openPage2(v: View) {
            restartToSplash(2)
        }

        private fun openPage5(v: View) {
            restartToSplash(5)
        }

        private fun openPage6(v: View) {
            restartToSplash(6)
        }
    }

    // Named apart from getThemeViewModel()/getAdsViewModel() below, which read them
    @get:JvmName("themeViewModelDelegate")
    private val themeViewModel: PagesViewModel by viewModels()
    @get:JvmName("adsViewModelDelegate")
    private val adsViewModel: AdsViewModel by viewModels()
    /**
     * Drawables in page order; the adapter receives this array, so its order must match the
     * positions handled in the page callback.
     */
    private val themeImages = arrayOf(
        R.drawable.theme_item_ocean,
        R.drawable.theme_item_forest,
        R.drawable.theme_item_night,
        R.drawable.theme_item_light,
        R.drawable.theme_item_amethyst,
        R.drawable.theme_item_all
    )

    /**
     * Receives the result of an Intent launched by handleResultObject; the billing manager
     * interprets it and hands back product ids, which handleListResult applies.
     */
    private fun handleActivityResult(result: ActivityResult) {
        getBillingManager()?.handlePurchaseResult(
            this,
            result,
            { products ->
                handleListResult(products)
            }
        )
    }

    /**
     * Handles results of the detail query. A list of product id strings is applied as purchases at
     * once. An Intent is launched through purchaseLauncher, so its result returns to
     * handleActivityResult. Any other type, including null, is ignored.
     */
    private fun handleResultObject(result: Any?) {
        when (result) {
            is List<*> -> @Suppress("UNCHECKED_CAST") run {
                applyPurchases(result as List<String>)
            }

            is Intent -> {
                purchaseLauncher?.launch(result)
            }
        }
    }

    /**
     * Like handleResultObject but for lists only; anything else is ignored.
     */
    private fun handleListResult(result: Any?) {
        when (result) {
            is List<*> -> @Suppress("UNCHECKED_CAST") run {
                applyPurchases(result as List<String>)
            }
        }
    }

    /**
     * A null list does nothing; each element must be a Product, or the cast throws
     * ClassCastException.
     */
    private fun handleProductList(result: List<*>?) {
        if (result != null) {
            for (product in result) {
                handleProduct(product as Product)
            }
        }
    }

    /**
     * Replaces the stored buy listener for the product. If the user is already on that product's
     * page and it is still locked, btnBuy is rebound at once, because the page callback may have
     * run first and installed the error listener. For example, black_theme arriving while
     * currentPage is 2 rebinds the button. Unknown ids are ignored.
     */
    private fun handleProduct(product: Product) {
        val productId = product.id
        when (productId) {
            "green_theme" -> {
                getViewModel().greenThemeClickListener = View.OnClickListener { view ->
                    purchaseGreenTheme(product, view) }
                if (currentPage == 1 && !ThemeManager.isThemeUnlocked("key_inapp_green_theme")) {
                    binding.btnBuy.setOnClickListener(getViewModel().greenThemeClickListener)
                }
            }

            "black_theme" -> {
                getViewModel().blackThemeClickListener = View.OnClickListener { view ->
                    purchaseBlackTheme(product, view) }
                if (currentPage == 2 && !ThemeManager.isThemeUnlocked("key_inapp_black_theme")) {
                    binding.btnBuy.setOnClickListener(getViewModel().blackThemeClickListener)
                }
            }

            "all_themes" -> {
                getViewModel().allThemesClickListener = View.OnClickListener { view ->
                    purchaseAllThemes(product, view) }
                if (currentPage == 5 && !InAppPurchases.isPurchased("key_inapp_all_themes")) {
                    binding.btnBuy.setOnClickListener(getViewModel().allThemesClickListener)
                }
            }

            "light_theme" -> {
                getViewModel().lightThemeClickListener = View.OnClickListener { view ->
                    purchaseLightTheme(product, view) }
                if (currentPage == 3 && !ThemeManager.isThemeUnlocked("key_inapp_light_theme")) {
                    binding.btnBuy.setOnClickListener(getViewModel().lightThemeClickListener)
                }
            }

            "purple_theme" -> {
                getViewModel().purpleThemeClickListener = View.OnClickListener { view ->
                    purchasePurpleTheme(product, view) }
                if (currentPage == 4 && !ThemeManager.isThemeUnlocked("key_inapp_purple_theme")) {
                    binding.btnBuy.setOnClickListener(getViewModel().purpleThemeClickListener)
                }
            }
        }
    }


    /**
     * Each purchase helper ignores the view and runs the product's own buy action; the outcome
     * arrives later through the billing callbacks.
     */
    private fun purchaseGreenTheme(product: Product, view: View) {
        product.buyAction.invoke()
    }

    private fun purchaseBlackTheme(product: Product, view: View) {
        product.buyAction.invoke()
    }

    private fun purchaseLightTheme(product: Product, view: View) {
        product.buyAction.invoke()
    }

    private fun purchasePurpleTheme(product: Product, view: View) {
        product.buyAction.invoke()
    }

    private fun purchaseAllThemes(product: Product, view: View) {
        product.buyAction.invoke()
    }

    companion object

    /**
     * ivNext and ivPrevious are nullable in the binding, so a layout without them simply gets no
     * listener.
     */
    private fun setupPageButtons() {
        binding.ivNext?.setOnClickListener { goToNextPage(it) }
        binding.ivPrevious?.setOnClickListener { goToPreviousPage(it) }
    }

    /**
     * Example: on page 2 this smooth-scrolls to page 3. The arrow is hidden on the last page by
     * updateArrowVisibility.
     */
    private fun goToNextPage(view: View) {
        binding.vpThemes.setCurrentItem((currentPage + 1) % 6, true)
    }

    /**
     * Example: on page 3 this smooth-scrolls to page 2. The arrow is hidden on page 0.
     */
    private fun goToPreviousPage(view: View) {
        binding.vpThemes.setCurrentItem((currentPage - 1) % 6, true)
    }

    /**
     * Runs in onCreate with currentPage 0 and after each selection; INVISIBLE keeps the arrow's
     * space in the layout, unlike GONE.
     */
    private fun updateArrowVisibility() {
        val lastIndex = 5
        val firstIndex = 0
        binding.ivNext?.visibility =
            if (currentPage == lastIndex) View.INVISIBLE else View.VISIBLE
        binding.ivPrevious?.visibility =
            if (currentPage == firstIndex) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Only stores the index; the callback refreshes arrow visibility separately.
     */
    fun setCurrentPage(index: Int) {
        currentPage = index
    }

    /**
     * These four wrappers only forward to the view-state methods below, each of which sets every
     * button it shows or hides.
     */
    private fun showBuyAction(listener: View.OnClickListener?, buttonText: String) {
        showBuyButton(listener, buttonText)
    }

    private fun showClickableAction(listener: View.OnClickListener) {
        showClickableButton(listener)
    }

    private fun showPurchasedAction() {
        showPurchasedState()
    }

    private fun showBoughtState() {
        showAlreadyBought()
    }

    /**
     * Targets of the two night buttons on page 2, bound in onCreate.
     */
    private fun restartToTheme3(v: View) {
        restartToSplash(3)
    }

    private fun restartToTheme4(v: View) {
        restartToSplash(4)
    }

    /**
     * Hides the three apply buttons and leaves btnBuy visible but grey with a null listener, so
     * taps do nothing.
     */
    private fun showAlreadyBought() {
        binding.btnApply.visibility = View.GONE
        binding.btnApplyNightA.visibility = View.GONE
        binding.btnApplyNightB.visibility = View.GONE
        with(binding.btnBuy) {
            text = getString(R.string.already_bought)
            setOnClickListener(null)
            setBackgroundColor(ContextCompat.getColor(this@ThemesActivity,R.color.grey_click)
            )
            visibility = View.VISIBLE
        }
    }

    /**
     * A null listener means no product details yet, so the error toast listener is used instead.
     */
    private fun showBuyButton(listener: View.OnClickListener?, text: String) {
        binding.btnApply.visibility = View.GONE
        binding.btnApplyNightA.visibility = View.GONE
        binding.btnApplyNightB.visibility = View.GONE
        with(binding.btnBuy) {
            setOnClickListener(listener ?: errorClickListener)
            this.text = text
            setBackgroundColor(
                ContextCompat.getColor(
                    this@ThemesActivity,
                    android.R.color.holo_blue_light
                )
            )
            visibility = View.VISIBLE
        }
    }


    /**
     * The theme is owned, so btnBuy is hidden and btnApply gets the page's restart handler.
     */
    private fun showClickableButton(clickListener: View.OnClickListener) {
        binding.btnBuy.visibility = View.GONE
        binding.btnApplyNightA.visibility = View.GONE
        binding.btnApplyNightB.visibility = View.GONE
        binding.btnApply.visibility = View.VISIBLE
        binding.btnApply.setOnClickListener(clickListener)
    }


    /**
     * Used for the night page only; the two night buttons already have their listeners from
     * onCreate.
     */
    private fun showPurchasedState() {
        binding.btnBuy.visibility = View.GONE
        binding.btnApply.visibility = View.GONE
        binding.btnApplyNightA.visibility = View.VISIBLE
        binding.btnApplyNightB.visibility = View.VISIBLE
    }

    /**
     * Passed to TabLayoutMediator; the tab count follows the adapter and each tab is left as
     * created.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {}

    private fun closeOnClick(v: View) {
        finish()
    }

    /**
     * Stores the chosen id and closes this screen. It then starts SplashActivity with NEW_TASK and
     * CLEAR_TASK, so every activity in the task is replaced. The other two flags suppress the
     * transition and keep the new task out of recents.
     */
    private fun restartToSplash(theme: Int) {
        ThemeManager.setThemeId(theme)
        finish()
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        startActivity(intent)
    }

    /**
     * Ids are applied in order, so the last recognised id decides which page the pager ends on and
     * which buttons show.
     */
    private fun applyPurchases(productIds: List<String>) {
        for (id in productIds) {
            applyPurchase(id)
        }
    }

    /**
     * Saves the purchase under key_inapp_ plus the id with value 1; for example, green_theme is
     * saved as key_inapp_green_theme, the key the page callback checks. It then moves the pager to
     * that page and sets the buttons directly. Unknown ids are only saved.
     */
    private fun applyPurchase(productId: String) {
        InAppPurchaseCheck("key_inapp_$productId", "1").save()
        when (productId) {
            "green_theme" -> {
                binding.vpThemes.setCurrentItem(1)
                showClickableButton(::restartToForest)
            }

            "black_theme" -> {
                binding.vpThemes.setCurrentItem(2)
                showPurchasedState()
            }

            "light_theme" -> {
                binding.vpThemes.setCurrentItem(3)
                showClickableButton(::restartToDaylight)
            }

            "purple_theme" -> {
                binding.vpThemes.setCurrentItem(4)
                showClickableButton(::restartToAmethyst)
            }

            "all_themes" -> {
                binding.vpThemes.setCurrentItem(5)
                showAlreadyBought()
            }
        }
    }

    /**
     * Same ids as the apply handlers in the page callback: forest 2, daylight 5, amethyst 6.
     */
    private fun restartToForest(v: View) = restartToSplash(2)

    private fun restartToDaylight(v: View) = restartToSplash(5)

    private fun restartToAmethyst(v: View) = restartToSplash(6)


    /**
     * Has three outcomes: ads disabled hides every ad view; fallback mode shows the helper's
     * banner plus a fallback in the native slot; otherwise the loader fetches a real banner and
     * one native ad.
     */
    private fun setupAds() {

        val adsEnabled = getAdsViewModel().isAdsEnabled()
        if (adsEnabled) {
            getAdsViewModel().initialize(this)
            if (getAdsViewModel().shouldShowFallbackAds()) {
                binding.llBanner?.let {
                    AdBannerHelper.showBanner(
                        this, getAdsViewModel(), it, false
                    )
                }
                binding.layoutNativeAd?.let {
                    it.ivAdPlaceholder.visibility = View.GONE
                    AdBannerHelper.showFallbackBanner(
                        this, getAdsViewModel(), it.tvNativeAdSmall, it.llFakeAd
                    )
                }
            } else {
                binding.llBanner?.let {
                    getNativeAdLoader().loadBanner(this, it)
                }
                // The lambda parameter shadows the activity binding; inside, binding is the native
                // ad layout.
                binding.layoutNativeAd?.let { binding ->
                    binding.tvNativeAdSmall.visibility = View.INVISIBLE
                    // Requests one ad; the first callback binds it and the second shows the
                    // fallback in the same slot.
                    getNativeAdLoader().loadNativeAds(this, 1,
                        { ad ->
                            bindAdToView(binding, ad)
                        }, {
                            showFakeAd(binding)
                        })
                }
            }
            // Shown in both enabled branches once a banner source is chosen.
            binding.llBanner?.visibility = View.VISIBLE
        } else {
            binding.adSeparator?.visibility = View.GONE
            binding.layoutNativeAd?.adContainer?.visibility = View.GONE
            binding.layoutNativeAd?.ivAdPlaceholder?.visibility = View.GONE
            binding.llBanner?.visibility = View.GONE
        }
    }

    private fun showFakeAd(binding: AdBinding) {
        binding.ivAdPlaceholder.visibility = View.GONE
        AdBannerHelper.showFallbackBanner(this, getAdsViewModel(), binding.tvNativeAdSmall, binding.llFakeAd)
    }

    /**
     * The placeholder is hidden through the activity binding; in setupAds the parameter is that
     * binding's own layoutNativeAd.
     */
    private fun bindAdToView(binding: AdBinding, nativeAd: NativeAd) {
        this.binding.layoutNativeAd?.ivAdPlaceholder?.visibility = View.GONE
        bindNativeAd(nativeAd, binding.tvNativeAdSmall)
    }

    /**
     * Any ad the template already holds is destroyed first, so it is released before a new one is
     * set.
     */
    private fun bindNativeAd(nativeAd: NativeAd, bindingView: TemplateView) {
        bindingView.destroyNativeAd()
        // An ad can arrive after the activity is destroyed. It is then destroyed and never
        // shown.
        if (isDestroyed) {
            nativeAd.destroy()
            return
        }
        bindingView.setNativeAd(nativeAd)
        bindingView.visibility = View.VISIBLE
    }

    /**
     * The order matters: the adapter must be set before TabLayoutMediator.attach, which throws
     * without one. The selection callback is registered last.
     */
    private fun setupViewPager() {
        val viewPager = binding.vpThemes
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})
        // One page on each side stays laid out, so the neighbouring cards can peek in.
        viewPager.offscreenPageLimit = 1
        // Distance each neighbour is pulled inward: the visible slice plus the current card's
        // margin.
        val offsetPx =
            resources.getDimension(R.dimen.viewpager_next_item_visible) +
                    resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)
        val transformer = ViewPager2.PageTransformer { page, position ->
            applyPageTransform(offsetPx, page, position)
        }
        // The peeking transform applies in portrait only; in landscape, pages keep their normal
        // position and scale.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewPager.setPageTransformer(transformer)
        }
        viewPager.addItemDecoration(
            HorizontalMarginItemDecoration(
                this,
                R.dimen.viewpager_current_item_horizontal_margin
            )
        )
        viewPager.adapter = ThemesPagerAdapter(
            this,
            themeImages
        )
        TabLayoutMediator(binding.tabIndicator, viewPager, ::configureTab).attach()
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * position is the page's offset from the centre, in pages. Example: at 1 the page shifts left
     * by offsetPx and scales to 0.75 height; at 0 it is untouched; at -0.5 it shifts right by half
     * of offsetPx and scales to 0.875.
     */
    private fun applyPageTransform(offsetPx: Float, page: View, position: Float) {
        page.translationX = -offsetPx * position
        page.scaleY = 1 - 0.25f * kotlin.math.abs(position)
    }

    /**
     * The view parameter is ignored; the signature fits OnClickListener for errorClickListener.
     */
    private fun showIapError(it: View?) {
        Toaster.warning(this@ThemesActivity, R.string.theme_iap_error).show()
    }

    /**
     * ThemeManager.applyTheme runs before inflation, so any theme it sets is in place when the
     * views are built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.applyTheme(this)
        binding = ActivityThemesBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        AdBannerHelper.setStatusBarTransparent(window, applicationContext)

        binding.ivBack.setOnClickListener { closeOnClick(it) }
        binding.tsThemeName.setInAnimation(this, android.R.anim.fade_in)
        binding.tsThemeDescription.setInAnimation(this, android.R.anim.fade_in)
        // The night buttons get fixed listeners once; the page callback only toggles their
        // visibility.
        binding.btnApplyNightA.setOnClickListener(::restartToTheme3)
        binding.btnApplyNightB.setOnClickListener(::restartToTheme4)
        binding.btnApplyNightB.visibility = View.GONE
        binding.btnApplyNightA.visibility = View.GONE
        updateArrowVisibility()
        setupPageButtons()
        setupViewPager()
        setupAds()

        val bm = billingManagerHolder
        if (bm != null) {
            // registerForActivityResult must be called before the activity is started, which is
            // why it happens here rather than when an Intent arrives.
            purchaseLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    handleActivityResult(it)
                }
            // handleProduct and applyPurchase recognise these same five product ids.
            val skuList =
                arrayListOf(
                    "green_theme",
                    "black_theme",
                    "light_theme",
                    "purple_theme",
                    "all_themes"
                )
            // The first callback receives Product objects for the buy listeners; the second
            // receives purchases or a purchase Intent.
            getBillingManager()?.queryDetails(
                this,
                skuList,
                { productList ->
                    handleProductList(productList)
                },
                { result ->
                    handleResultObject(result)
                }
            )
        } else {
            Toaster.warning(this@ThemesActivity, R.string.theme_iap_error).show()
        }
    }

    /**
     * getThemeViewModel and getViewModel return the same instance, so listeners set in
     * handleProduct are the ones the page callback reads.
     */
    private fun getThemeViewModel(): PagesViewModel = themeViewModel

    private fun getViewModel(): PagesViewModel = themeViewModel

    private fun getAdsViewModel(): AdsViewModel = adsViewModel

    fun getNativeAdLoader(): AdViewFactory = nativeAdLoaderHolder

    private fun getBillingManager(): AdProvider? = billingManagerHolder

    private fun createNativeAdLoader(): AdViewFactory =
        NativeAdLoaderFactory().create(this)

    private fun createBillingManager(): AdProvider? =
        BillingManagerFactory().create(this)

    private fun refreshArrows() = updateArrowVisibility()

    /**
     * The native ad is released before super.onDestroy, and the page callback is unregistered
     * afterwards so the pager no longer holds it.
     */
    override fun onDestroy() {
        binding.layoutNativeAd?.tvNativeAdSmall?.destroyNativeAd()
        super.onDestroy()
        binding.vpThemes.unregisterOnPageChangeCallback(pageChangeCallback)
    }
}
