/*
 * Covers the rating dialog, the ad bar and the products screen, each test storing its own starting
 * state before opening MainActivity or ProductsActivity through TestApp. Buying from the screen
 * ends in the UNPAID toast with nothing recorded. BillingManagerFactory.completePurchase reports a
 * purchase from the store's side, after which InAppPurchases treats the product as bought. Lists
 * are read through texts(), which skips views that are not visible, and a pull to refresh is
 * triggered by calling the layout's own listener.
 */
package com.cylerex.skradio.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ads.InAppPurchases;
import ads.PrefsStore;
import app.radio.InAppPurchaseCheck;
import app.radio.RadioStation;
import billing.BillingManagerFactory;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.cylerex.rsradio.R;
import com.cylerex.skradio.MyApplication;
import com.cylerex.skradio.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad slots, the products screen and buying, from the app's start, on the ad network and store stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ProductsTest {
    /**
     * The toast text expected whenever a purchase is started from the screen.
     */
    private static final String UNPAID = "The store is not available: nothing was bought.";

    @Test
    public void consentAnswerOffersRatingAndFallbackBannerOpensTheProducts() {
        // A stored shown count of "10" makes the rating dialog appear when the main screen opens.
        new InAppPurchaseCheck("key_radio_shown_count", "10").save();
        TestApp.bindPlayerService();
        MainActivity main = TestApp.open(MainActivity.class);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(main.getString(R.string.rate_me_title)));
        View banner = main.findViewById(R.id.ll_ad_layout);
        assertTrue(texts(banner).contains(main.getString(R.string.remove_ads)));

        banner.performClick();
        // The banner opens the products screen asking for ads_removal and logs fake_banner_click
        // as the first Analytics entry.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ads_removal", next.getStringExtra(main.getString(R.string.key_first_inapp_item)));
        assertEquals("fake_banner_click", ShadowLog.getLogsForTag("Analytics").get(0).msg);
    }

    @Test
    public void ratingStarsChooseStoreOrFeedbackAndNeverStopsTheDialog() {
        new InAppPurchaseCheck("key_radio_shown_count", "10").save();
        TestApp.bindPlayerService();
        MainActivity main = TestApp.open(MainActivity.class);
        MaterialDialog rate = (MaterialDialog) ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.iv_star2).performClick();
        assertEquals(main.getString(R.string.rate_button_negative), ((TextView) rate.findViewById(R.id.b_action)).getText().toString());
        rate.findViewById(R.id.iv_star5).performClick();
        rate.findViewById(R.id.b_action).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        DialogActionExtKt.getActionButton(rate, WhichButton.NEGATIVE).performClick();
        new InAppPurchaseCheck("key_radio_shown_count", "10").save();
        // Resetting the shadow dialogs means a null afterwards can only come from no dialog being
        // shown on this open.
        ShadowDialog.reset();
        TestApp.open(MainActivity.class);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anAdFreeStationKeepsTheAdBarsPlace() {
        RadioStation station = new RadioStation("Calm FM", "http://127.0.0.1:9/c", "http://127.0.0.1:9/c", "", false, 0, "calm", false, true, false, false, false);
        MyApplication.Companion.getRepository().insert(station);
        PrefsStore.instance.setLastRadioId(RuntimeEnvironment.getApplication(), station.getId());
        TestApp.bindPlayerService();
        // For this station the bar is INVISIBLE, keeping its space, whereas owning ads_removal
        // makes it GONE.
        assertEquals(View.INVISIBLE, TestApp.open(MainActivity.class).findViewById(R.id.ll_ad_layout).getVisibility());
    }

    /**
     * Opening with a requested product starts its purchase at once, so the toast appears without
     * any tap.
     */
    @Test
    public void requestedProductIsOfferedAndThePurchaseStaysUnpaid() {
        ProductsActivity screen = openProducts("ads_removal");
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
        List<String> shown = texts(screen.findViewById(R.id.rv_purchases));
        assertTrue(shown.containsAll(List.of("Premium", "Remove ads", "No more ads in the app.", "€1.99")));
        assertFalse(InAppPurchases.isPurchased("key_inapp_ads_removal"));
    }

    @Test
    public void previewShowsTheDescriptionAndContinueBuys() {
        // With no product requested, nothing is bought on opening and no dialog shows.
        ProductsActivity screen = openProducts(null);
        assertEquals(null, ShadowDialog.getLatestDialog());
        View alarms = row(screen, "Alarms");
        alarms.findViewById(R.id.b_preview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Alarms", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_preview).getVisibility());

        dialog.findViewById(R.id.b_continue).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
        assertFalse(InAppPurchases.isPurchased("key_inapp_full_alarms"));
    }

    @Test
    public void offlineShowsTheEmptyViewUntilARefreshOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // The current network info is kept so it can be put back before the refresh.
        shadowOf(cm).setActiveNetworkInfo(null);
        ProductsActivity screen = openProducts(null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty_view).getVisibility());
        // Offline, the list is GONE and the empty view shows; the refresh below brings the
        // products in.
        assertEquals(View.GONE, screen.findViewById(R.id.rv_purchases).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        refresh(screen);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty_view).getVisibility());
        assertTrue(texts(screen.findViewById(R.id.rv_purchases)).contains("Premium"));
    }

    @Test
    public void aProductBoughtByTheStoreIsTickedAndTheAdsStop() {
        ProductsActivity screen = openProducts(null);
        // The row gains the "(already bought)" suffix, and afterwards the main screen hides its ad
        // bar entirely.
        BillingManagerFactory.completePurchase(screen, "ads_removal");
        ShadowLooper.idleMainLooper();
        assertTrue(texts(screen.findViewById(R.id.rv_purchases)).contains("Remove ads (" + screen.getString(R.string.already_bought) + ")"));
        assertTrue(InAppPurchases.isPurchased("key_inapp_ads_removal"));

        TestApp.bindPlayerService();
        assertEquals(View.GONE, TestApp.open(MainActivity.class).findViewById(R.id.ll_ad_layout).getVisibility());
    }

    @Test
    public void premiumOwnedLeavesOnlyThePremiumRow() throws Exception {
        ProductsActivity screen = openProducts(null);
        // Owning premium leaves only its row listed as bought, and the alarms product then counts
        // as purchased too.
        BillingManagerFactory.completePurchase(screen, "premium");
        refresh(screen);
        List<String> shown = texts(screen.findViewById(R.id.rv_purchases));
        assertTrue(shown.contains("Premium (" + screen.getString(R.string.already_bought) + ")"));
        assertFalse(shown.contains("Remove ads"));
        assertTrue(InAppPurchases.isPurchased("key_inapp_full_alarms"));
    }

    private static ProductsActivity openProducts(String requested) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ProductsActivity.class);
        // A null request leaves the extra out, which is how the screen is opened without a
        // product.
        if (requested != null) intent.putExtra(app.getString(R.string.key_first_inapp_item), requested);
        return TestApp.open(ProductsActivity.class, intent).get();
    }

    /** A pull on the list, as SwipeRefreshLayout reports it to its listener. */
    private static void refresh(Activity screen) throws Exception {
        // Reads SwipeRefreshLayout's private field by name; if the library renames it,
        // getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.srl_purchases))).onRefresh();
        ShadowLooper.idleMainLooper();
    }

    /** The row showing [title], scrolled to as a user scrolls the list. */
    private static View row(Activity screen, String title) {
        ViewGroup list = screen.findViewById(R.id.rv_purchases);
        // The rows on screen are searched before each scroll of half a list height, over five
        // pages at most. The match is exact, and an AssertionError is thrown when nothing matches.
        for (int page = 0; page < 5; page++, list.scrollBy(0, list.getHeight() / 2)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // A hidden view hides its whole subtree, so a GONE list yields an empty result.
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }
}
