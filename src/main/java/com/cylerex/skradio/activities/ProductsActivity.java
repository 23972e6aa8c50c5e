/*
 * Shows a list of in-app products, loads their details through a billing helper, marks and filters
 * owned items, and starts purchases. loadProducts clears the shared products list and asks
 * checkAccess how to go on. A "true" answer leads to queryProductDetails, which fills the list.
 * refreshPurchaseState then marks owned ids, prunes and sorts the list, and showProducts hands it
 * to the adapter on the UI thread. Purchase results arrive either through the billing listener or
 * through resultLauncher. saveInappPurchases records them, updates widgets and stops ads. Both
 * launchers are registered in onCreate, and only when a billing helper exists.
 */
package com.cylerex.skradio.activities;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ProductListAdapter;
import app.dialogs.SpacingDecoration;

import ads.AdViewFactory;
import ads.NativeAdLoaderFactory;

import billing.AdProvider;
import billing.BillingManagerFactory;

import com.cylerex.rsradio.R;
import com.cylerex.skradio.ui.HomeWidgetBigProvider;
import com.cylerex.skradio.ui.HomeWidgetProvider;
import com.cylerex.skradio.ui.TemplateView;
import com.cylerex.skradio.viewModel.AdsViewModel;
import com.cylerex.skradio.viewModel.ProductsViewModel;
import com.google.android.gms.ads.nativead.NativeAd;

import app.binding.ProductsBinding;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.radio.Product;

import kotlin.collections.CollectionsKt;

import ads.AdBannerHelper;
import ads.AppUtils;
import ads.ThemeManager;

/**
 * Every billing call first checks that getBillingHelper is not null, so the screen still opens
 * with an empty list when no helper is created.
 */
public final class ProductsActivity extends AppCompatActivity {
    /**
     * This AdsViewModel comes from the activity's own store, factory and extras. It decides
     * whether ads are enabled, stops them after a purchase and backs the fallback banners.
     */
    private final Lazy themeViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AdsViewModel.class), new SecondaryStoreSupplier(this), new SecondaryFactorySupplier(this), new SecondaryExtrasSupplier(null, this));
    private ProductsBinding binding;
    private ActivityResultLauncher<Intent> resultLauncher;
    private ActivityResultLauncher<Intent> purchaseLauncher;
    /**
     * Tapping a row in the adapter calls showPurchaseDescription for that product.
     */
    private final Lazy adapter = LazyKt.lazy(() -> {
        ProductsActivity that = this;
        return new ProductListAdapter(that, product -> {
            that.showPurchaseDescription((Product) product);
            return Unit.INSTANCE;
        });
    });
    /**
     * This may be null, and every use checks for that.
     */
    private final Lazy billingHelper = LazyKt.lazy(() -> new BillingManagerFactory().create(this));
    /**
     * ProductsViewModel holds the id of the product to open first and stores each purchase that is
     * saved.
     */
    private final Lazy productsViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ProductsViewModel.class), new StoreSupplier(this), new FactorySupplier(this), new ExtrasSupplier(null, this));
    /**
     * This list is shared by all the billing callbacks. loadProducts clears it,
     * queryProductDetails fills it, refreshPurchaseState prunes it, and the adapter receives it in
     * showProducts.
     */
    private final List<Product> products = new ArrayList<>();
    private final Lazy adsLoader = LazyKt.lazy(() -> new NativeAdLoaderFactory().create(this));

    public ProductsActivity() {
    }

    /**
     * Pull-to-refresh handler. It reloads without opening any product dialog.
     */
    private static final void onCreate$lambda$1(ProductsActivity this$0) {
        this$0.refreshPurchases();
    }

    /**
     * The list is cleared first, so every reload starts empty. With no helper, showProducts runs
     * with an empty list, and the empty view appears. An Intent from checkAccess is launched
     * through purchaseLauncher, and the current list is shown at the same time.
     */
    private final void loadProducts(boolean showPurchaseItemEnabled) {
        this.products.clear();
        if (getBillingHelper() != null) {
            AdProvider helper = getBillingHelper();
            if (helper != null) {
                helper.checkAccess(this, output -> {
                    if (Intrinsics.areEqual(output, "true")) {
                        this.queryProductDetails(showPurchaseItemEnabled);
                    } else if (Intrinsics.areEqual(output, "false")) {
                        this.showProducts();
                    } else if (output instanceof Intent) {
                        ActivityResultLauncher<Intent> launcher = this.purchaseLauncher;
                        // purchaseLauncher exists only when a billing helper existed in onCreate.
                        // That is the same condition that reaches this branch.
                        launcher.launch((Intent) output);
                        this.showProducts();
                    }

                    return Unit.INSTANCE;
                });
            }
        } else {
            this.showProducts();
        }

    }

    private final void queryProductDetails(boolean showPurchaseItemEnabled) {
        // These are the ids whose details are requested. Only the details the helper returns are
        // added to the list.
        List<String> inInapp = CollectionsKt.listOf(new String[]{"ads_removal", "full_widget", "full_alarms", "all_themes", "premium", "green_theme", "black_theme", "light_theme", "purple_theme"});
        AdProvider helper = this.getBillingHelper();
        if (helper != null) {
            helper.queryDetails(this, inInapp, list -> {
                if (list != null) {
                    for (Product productDetails : (List<Product>) list) {
                        this.products.add(productDetails);
                        // The flag is true only for the first load from onCreate and after
                        // purchaseLauncher returns. The product whose id matches the first item
                        // from the intent then opens at once, on the UI thread.
                        if (showPurchaseItemEnabled && Intrinsics.areEqual(productDetails.getId(), this.getProductsViewModel().getFirstInappItem())) {
                            this.runOnUiThread(() -> {
                                this.showPurchaseDescription(productDetails);
                            });
                        }
                    }

                    // The list is not shown yet. refreshPurchaseState marks purchases first and
                    // then calls showProducts.
                    this.sortProducts();
                    this.refreshPurchaseState();
                } else {
                    // When no details come back, the list cleared in loadProducts is shown as
                    // empty.
                    this.showProducts();
                }

                return Unit.INSTANCE;
            }, createBillingListener());
        }

    }

    private final void refreshPurchaseState() {
        AdProvider helper = getBillingHelper();
        if (helper != null) {
            // The callback receives the list of owned product ids.
            helper.observePurchases(this, it -> {
                boolean removeAdsPurchased = false;
                boolean themesPurchased = false;

                for (String pr : (List<String>) it) {
                    if (Intrinsics.areEqual(pr, "all_themes")) {
                        themesPurchased = true;
                    } else if (Intrinsics.areEqual(pr, "premium")) {
                        removeAdsPurchased = true;
                    }

                    // Every product with a matching id is marked, so duplicate entries in the list
                    // are all marked.
                    for (Product productDetails : this.products) {
                        if (Intrinsics.areEqual(productDetails.getId(), pr)) {
                            productDetails.setPurchased(true);
                        }
                    }
                }

                // Owning "premium" takes priority over "all_themes". For example, with products
                // premium, full_widget and green_theme and premium owned, only premium stays. With
                // only all_themes owned, the four single themes are removed and the rest stay.
                if (removeAdsPurchased) {
                    CollectionsKt.retainAll(this.products, ProductsActivity::refreshPurchaseState$lambda$7);
                } else if (themesPurchased) {
                    CollectionsKt.retainAll(this.products, ProductsActivity::refreshPurchaseState$lambda$8);
                }

                // Sorting after the marks are set moves owned items to the end.
                this.sortProducts();
                this.showProducts();
                return Unit.INSTANCE;
            }, createBillingListener());
        }

    }

    private final void showProducts() {
        this.runOnUiThread(() -> {
            // Besides the list, the adapter gets a count that AdBannerHelper.pageCount computes
            // from the list size, 6, and whether ads are enabled.
            this.getAdapter().setProducts(this.products, AdBannerHelper.INSTANCE.pageCount(this.products.size(), 6, this.getThemeViewModel().isAdsEnabled()));
            this.loadAds();
            this.binding.purchasesList.scrollToPosition(0);
            // The spinner is stopped even when this load did not start from a pull.
            this.binding.refreshLayout.setRefreshing(false);
            // 8 and 0 are View.GONE and View.VISIBLE. The list is shown by default and swapped for
            // the empty view below when it has no items.
            this.binding.tvEmptyView.setVisibility(8);
            this.binding.purchasesList.setVisibility(0);
            // With no products the empty view shows instead of the list.
            if (this.products.isEmpty()) {
                this.binding.tvEmptyView.setVisibility(0);
                this.binding.purchasesList.setVisibility(8);
            }
        });
    }

    /**
     * When offline, the current list stays as it is and only the spinner stops. Passing false
     * keeps any dialog from opening on a refresh.
     */
    private final void refreshPurchases() {
        if (AppUtils.instance.isNetworkConnected(this)) {
            this.loadProducts(false);
        } else {
            this.binding.refreshLayout.setRefreshing(false);
        }

    }

    /**
     * Activity result launchers must be registered before the activity starts, which is why this
     * runs from onCreate.
     */
    private final void registerLaunchers() {
        // createBillingListener launches this one when billing returns an Intent. A List from
        // handlePurchaseResult carries the bought ids to save.
        this.resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            AdProvider helper = this.getBillingHelper();
            if (helper != null) {
                helper.handlePurchaseResult(this, result, obj -> {
                    if (obj instanceof List) {
                        this.saveInappPurchases((List) obj);
                    }

                    return Unit.INSTANCE;
                });
            }

        });
        // loadProducts launches this one when checkAccess returns an Intent. A true result reloads
        // the details with the first-item dialog enabled.
        this.purchaseLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            AdProvider helper = this.getBillingHelper();
            if (helper != null) {
                helper.checkResult(result, it -> {
                    if ((Boolean) it) {
                        this.queryProductDetails(true);
                    }

                    return Unit.INSTANCE;
                });
            }

        });
    }

    private final void hideAds() {
        // Both "premium" and "ads_removal" purchases end here.
        this.getThemeViewModel().stopAds();
    }

    // Unpurchased products come first, then products follow the fixed id order; unknown ids go last.
    private final void sortProducts() {
        List<String> oidOrder = CollectionsKt.listOf(new String[]{"premium", "ads_removal", "full_widget", "full_alarms", "all_themes"});
        Collections.sort(this.products, (o1, o2) -> {
            if (o1.isPurchased() && !o2.isPurchased()) {
                return 1;
            }
            if (!o1.isPurchased() && o2.isPurchased()) {
                return -1;
            }

            // indexOf gives -1 for ids outside the order list, which becomes Integer.MAX_VALUE so
            // those products sort last. For example, premium (0) against green_theme (MAX_VALUE)
            // gives 0 - MAX_VALUE, a negative result, so premium comes first. Both keys are zero
            // or more, so the subtraction cannot overflow.
            int index1 = oidOrder.indexOf(o1.getId());
            int k1 = index1 >= 0 ? index1 : Integer.MAX_VALUE;
            int index2 = oidOrder.indexOf(o2.getId());
            int k2 = index2 >= 0 ? index2 : Integer.MAX_VALUE;
            if (k1 != k2) {
                return k1 - k2;
            }
            // Collections.sort is stable, so products that tie keep the order the helper gave
            // them.
            return 0;
        });
    }

    /**
     * Nothing is shown while the activity is finishing. Four ids start buying at once. Every other
     * id first opens a dialog whose Continue button starts the buy action.
     */
    private final void showPurchaseDescription(Product productItem) {
        if (!this.isFinishing()) {
            if (Intrinsics.areEqual(productItem.getId(), "all_themes") || Intrinsics.areEqual(productItem.getId(), "full_widget") || Intrinsics.areEqual(productItem.getId(), "ads_removal") || Intrinsics.areEqual(productItem.getId(), "premium")) {
                productItem.getBuyAction().invoke();
            } else {
                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_product);
                Window window = dialog.getWindow();
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. ColorDrawable(0) is transparent,
                // and 16 is Gravity.CENTER_VERTICAL.
                window.setLayout(-1, -2);
                window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(0));
                window = dialog.getWindow();
                window.setGravity(16);
                final TextView tvDescription = (TextView) dialog.findViewById(R.id.tv_description);
                final TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
                final ImageView ivPreview = (ImageView) dialog.findViewById(R.id.iv_preview);
                dialog.findViewById(R.id.iv_cancel).setOnClickListener(view -> dialog.dismiss());
                tvTitle.setText(productItem.getTitle());
                String productId = productItem.getId();
                // full_alarms uses the product's own description with a preview image. The four
                // themes use local text and images. Any other id keeps the product's description
                // and hides the preview.
                switch (productId) {
                    case "full_alarms":
                        tvDescription.setText(productItem.getDescription());
                        ivPreview.setImageResource(R.drawable.alarms_preview);
                        break;
                    case "green_theme":
                        tvDescription.setText(getString(R.string.theme_desc_forest));
                        ivPreview.setImageResource(R.drawable.theme_item_forest);
                        break;
                    case "purple_theme":
                        tvDescription.setText(getString(R.string.theme_desc_amethyst));
                        ivPreview.setImageResource(R.drawable.theme_item_amethyst);
                        break;
                    case "black_theme":
                        tvDescription.setText(getString(R.string.theme_desc_night));
                        ivPreview.setImageResource(R.drawable.theme_item_night);
                        break;
                    case "light_theme":
                        tvDescription.setText(getString(R.string.theme_desc_daylight));
                        ivPreview.setImageResource(R.drawable.theme_item_light);
                        break;
                    default:
                        tvDescription.setText(productItem.getDescription());
                        ivPreview.setVisibility(8);
                }
                dialog.findViewById(R.id.b_continue).setOnClickListener(view -> {
                    dialog.dismiss();
                    productItem.getBuyAction().invoke();
                });
                dialog.show();
            }
        }

    }

    /**
     * Each element is cast to String, recorded in ProductsViewModel, and then acted on. "premium"
     * updates the widgets and hides ads, "full_widget" only updates the widgets, and "ads_removal"
     * only hides ads. The adapter is refreshed once, after the whole list is handled.
     */
    private final void saveInappPurchases(List list) {
        for (Object element : list) {
            String itemName = (String) element;
            getProductsViewModel().saveInappPurchase(itemName);
            if (Intrinsics.areEqual("premium", itemName)) {
                Context applicationContext = this.getApplicationContext();
                this.updateWidgets(applicationContext);
                this.hideAds();
            } else if (Intrinsics.areEqual("full_widget", itemName)) {
                Context applicationContext = this.getApplicationContext();
                this.updateWidgets(applicationContext);
            } else if (Intrinsics.areEqual("ads_removal", itemName)) {
                this.hideAds();
            }

            for (Product product : this.products) {
                if (Intrinsics.areEqual(product.getId(), itemName)) {
                    product.setPurchased(true);
                }
            }
        }

        this.getAdapter().notifyDataSetChanged();
    }

    /**
     * For each of the two widget providers, one APPWIDGET_UPDATE broadcast carries all of that
     * provider's widget ids and widgetPurchased set to true.
     */
    private final void updateWidgets(Context context) {
        Intent intentWidgetBg = new Intent(context, HomeWidgetBigProvider.class);
        intentWidgetBg.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        int[] intArray = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, HomeWidgetBigProvider.class));
        intentWidgetBg.putExtra("appWidgetIds", intArray);
        intentWidgetBg.putExtra("widgetPurchased", true);
        context.sendBroadcast(intentWidgetBg);
        Intent intentWidget = new Intent(context, HomeWidgetProvider.class);
        intentWidget.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        int[] intWidgetArray = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, HomeWidgetProvider.class));
        intentWidget.putExtra("appWidgetIds", intWidgetArray);
        intentWidget.putExtra("widgetPurchased", true);
        context.sendBroadcast(intentWidget);
    }

    private final AdsViewModel getThemeViewModel() {
        return (AdsViewModel) this.themeViewModel.getValue();
    }

    private final AdProvider getBillingHelper() {
        return (AdProvider) this.billingHelper.getValue();
    }

    /**
     * A new listener is made for each billing call. A List is saved as purchased ids, an Intent is
     * launched through resultLauncher, and any other value is ignored.
     */
    private final Function1 createBillingListener() {
        return obj -> {
            if (obj instanceof List) {
                this.saveInappPurchases((List) obj);
            } else if (obj instanceof Intent) {
                ActivityResultLauncher<Intent> launcher = this.resultLauncher;
                // resultLauncher is set in registerLaunchers whenever a billing helper exists, and
                // this listener is only passed to that helper.
                launcher.launch((Intent) obj);
            }

            return Unit.INSTANCE;
        };
    }

    private final ProductListAdapter getAdapter() {
        return (ProductListAdapter) this.adapter.getValue();
    }

    private final ProductsViewModel getProductsViewModel() {
        return (ProductsViewModel) this.productsViewModel.getValue();
    }

    public final AdViewFactory getAdsLoader() {
        return (AdViewFactory) this.adsLoader.getValue();
    }

    private final void loadAds() {
        // Nothing happens when ads are off. Otherwise native ads are requested, and each one is
        // placed in the adapter together with whether the activity is already destroyed. If
        // loading fails, or fallback ads are preferred, the adapter gets a callback that fills its
        // slots with the fallback banner.
        if (this.getThemeViewModel().isAdsEnabled()) {
            this.getThemeViewModel().initialize(this);
            if (!this.getThemeViewModel().shouldShowFallbackAds()) {
                this.getAdsLoader().loadNativeAds(this, AdBannerHelper.INSTANCE.pageCount(this.products.size(), 6, true), nativeAd -> {
                    this.getAdapter().placeAd((NativeAd) nativeAd, this.isDestroyed());
                    return Unit.INSTANCE;
                }, () -> {
                    this.getAdapter().setAdCallback((adLayout, fakeLayout) -> {
                        AdBannerHelper.INSTANCE.showFallbackBanner(this, this.getThemeViewModel(), (TemplateView) adLayout, (LinearLayout) fakeLayout, null, null);
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
            } else {
                this.getAdapter().setAdCallback((adLayout, fakeLayout) -> {
                    AdBannerHelper.INSTANCE.showFallbackBanner(this, this.getThemeViewModel(), (TemplateView) adLayout, (LinearLayout) fakeLayout, null, null);
                    return Unit.INSTANCE;
                });
            }
        }

    }

    private final void setupBackButton() {
        this.binding.ivBack.setOnClickListener(view -> this.finish());
    }

    private final void setupRecyclerView() {
        RecyclerView recyclerView = this.binding.purchasesList;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The same spacing dimension is passed for both arguments.
        recyclerView.addItemDecoration(new SpacingDecoration(recyclerView.getResources().getDimensionPixelSize(R.dimen.list_item_spacing), recyclerView.getResources().getDimensionPixelSize(R.dimen.list_item_spacing)));
        recyclerView.setAdapter(this.getAdapter());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before the layout is inflated, so the views pick it up.
        ThemeManager.instance.applyTheme(this);
        this.binding = ProductsBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        // When offline, the empty view shows at once, before any load finishes.
        if (!AppUtils.instance.isNetworkConnected(this)) {
            this.binding.tvEmptyView.setVisibility(0);
            this.binding.purchasesList.setVisibility(8);
        }

        this.binding.refreshLayout.setOnRefreshListener(() -> {
            onCreate$lambda$1(this);
        });
        AdBannerHelper bannerHelper = AdBannerHelper.INSTANCE;
        Window window = this.getWindow();
        Context applicationContext = this.getApplicationContext();
        bannerHelper.setStatusBarTransparent(window, applicationContext);
        // The first item's id comes from an intent extra whose key is a string resource. Without
        // that extra, no product matches, and no dialog opens by itself.
        this.getProductsViewModel().setFirstInappItem(this.getIntent().getStringExtra(this.getString(R.string.key_first_inapp_item)));
        this.loadProducts(true);
        this.setupRecyclerView();
        this.setupBackButton();
        // Every path that launches a launcher also needs the helper, so skipping registration here
        // leaves no launch without its launcher.
        if (this.getBillingHelper() != null) {
            this.registerLaunchers();
        }

    }

    @Override
    protected void onDestroy() {
        // Ad views are cleared before the superclass tears down the activity.
        this.getAdapter().clearAdViews();
        super.onDestroy();
    }

    /**
     * This is the retain rule when "premium" is owned: only the premium product stays.
     */
    private static final boolean refreshPurchaseState$lambda$7(Product it) {
        return Intrinsics.areEqual(it.getId(), "premium");
    }

    /**
     * This is the retain rule when "all_themes" is owned: every product except the four single
     * themes stays.
     */
    private static final boolean refreshPurchaseState$lambda$8(Product it) {
        return !CollectionsKt.listOf(new String[]{"green_theme", "black_theme", "light_theme", "purple_theme"}).contains(it.getId());
    }
}
