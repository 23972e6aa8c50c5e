/*
 * Robolectric tests of the themes screen on a fixed 360 by 740 dp screen. Each test first stores
 * the purchases and theme id it needs through InAppPurchaseCheck, then launches the splash screen,
 * the main screen and Themes through the menu. ThemeManager's static themeId is zeroed before and
 * after every test so the stored theme is read anew. Helpers read TextSwitcher text and the
 * pager's page, fake-drag the pager, and follow the restart that applying a theme causes. Each
 * screen's resolved colorPrimary is compared with a colour resource to show which theme is in
 * force.
 */
package com.cylerex.skradio.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import ads.ThemeManager;
import app.radio.InAppPurchaseCheck;
import billing.BillingManagerFactory;

import com.cylerex.rsradio.R;
import com.cylerex.skradio.TestApp;
import com.cylerex.skradio.activities.alarm.AlarmSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The themes screen's jobs, each from the app's start: splash, main screen, its menu, Themes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ThemesTest {
    /**
     * The exact toast expected when a purchase cannot reach the store; it is compared character
     * for character.
     */
    private static final String UNPAID = "The store is not available: nothing was bought.";
    private MainActivity main;
    private ThemesActivity themes;

    @Before
    public void start() {
        // Reset before the service is bound so that nothing reads the previous test's theme.
        newRun();
        TestApp.bindPlayerService();
    }

    /** A new run of the app (also for the tests after these): ThemeManager reads the stored theme anew. */
    @After
    public void newRun() {
        // A static keeps its value when activities are recreated, so it is cleared here through
        // reflection.
        ReflectionHelpers.setStaticField(ThemeManager.class, "themeId", 0);
    }

    /** Splash, then the main screen it opens. */
    private MainActivity launch(Intent splash) {
        Activity activity = TestApp.open(SplashActivity.class, splash).get();
        // The main field is replaced, so later helpers and checks use the newest main screen.
        return main = TestApp.open(MainActivity.class, shadowOf(activity).getNextStartedActivity()).get();
    }

    private ThemesActivity openThemes() {
        // A fresh splash intent each time, so every openThemes call is a whole new run of the app.
        launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        shadowOf(main).clickMenuItem(R.id.action_themes);
        // Themes is started with a plain start, not for a result, so getNextStartedActivity finds
        // it.
        return themes = TestApp.open(ThemesActivity.class, shadowOf(main).getNextStartedActivity()).get();
    }

    private View view(int id) {
        return themes.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Lets timed work of up to one second run, so switcher and pager animations settle before
        // the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * The switcher's last text. Robolectric's shadow of ViewAnimator keeps the shown child apart
     * from the switcher's own count, so the switcher writes every text into its second view.
     */
    private String shown(int id) {
        return ((TextView) ((TextSwitcher) view(id)).getChildAt(1)).getText().toString();
    }

    private int page() {
        return ((ViewPager2) view(R.id.vp_themes)).getCurrentItem();
    }

    /** A finger's drag across the pager, [dx] pixels, and the pager settling. */
    private void swipe(float dx) {
        ViewPager2 pager = (ViewPager2) view(R.id.vp_themes);
        pager.beginFakeDrag();
        // The drag is split into ten steps of dx/10; -300 makes ten steps of -30 and moves to the
        // next page, while a positive dx moves back.
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(dx / 10);
        }
        pager.endFakeDrag();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Applying restarts the app through the splash into the main screen. */
    private MainActivity restarted() {
        assertTrue(themes.isFinishing());
        Intent splash = shadowOf(themes).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The mask keeps only the CLEAR_TASK bit, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return launch(splash);
    }

    private static int colorPrimary(Activity activity) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, the attribute is followed to its final colour, and data holds
        // that colour as an int.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    private static void assertColors(int color, Activity activity) {
        // The activity's simple name is the failure message, so a failing check names the screen
        // it was about.
        assertEquals(activity.getClass().getSimpleName(), activity.getColor(color), colorPrimary(activity));
    }

    private static boolean shows(View view, String text) {
        // Any TextView, buttons included, must match exactly; groups are searched depth first,
        // stopping at the first match.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void own(String key) {
        // Saving "1" under a purchase key marks that item as owned.
        new InAppPurchaseCheck(key, "1").save();
    }

    @Test
    public void pagerShowsEachThemeAndArrowsAndSwipesMove() {
        openThemes();
        assertEquals(themes.getString(R.string.theme_ocean), shown(R.id.ts_theme_name));
        assertEquals(themes.getString(R.string.theme_desc_ocean), shown(R.id.ts_theme_description));
        // The pager opens on its first page, ocean, so the previous arrow is hidden.
        assertEquals(View.INVISIBLE, view(R.id.iv_previous).getVisibility());
        RecyclerView pages = (RecyclerView) ((ViewPager2) view(R.id.vp_themes)).getChildAt(0);
        // The adapter holds six themes, pages 0 to 5.
        assertEquals(6, pages.getAdapter().getItemCount());
        ImageView preview = (ImageView) pages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(R.drawable.theme_item_ocean, shadowOf(preview.getDrawable()).getCreatedFromResId());

        click(R.id.iv_next);
        assertEquals(themes.getString(R.string.theme_forest), shown(R.id.ts_theme_name));
        assertEquals(View.VISIBLE, view(R.id.iv_previous).getVisibility());
        swipe(-300);
        // The swipe moves from page 1 to page 2.
        assertEquals(2, page());
        assertEquals(themes.getString(R.string.theme_desc_night), shown(R.id.ts_theme_description));
        click(R.id.iv_next);
        click(R.id.iv_next);
        click(R.id.iv_next);
        // Three more arrows reach page 5, the last one, so the next arrow hides.
        assertEquals(themes.getString(R.string.theme_all), shown(R.id.ts_theme_name));
        assertEquals(View.INVISIBLE, view(R.id.iv_next).getVisibility());
        // Swiping back from page 5 lands on page 4.
        swipe(300);
        assertEquals(themes.getString(R.string.theme_amethyst), shown(R.id.ts_theme_name));
        assertEquals(View.VISIBLE, view(R.id.iv_next).getVisibility());
    }

    @Test
    public void oceanAppliesAndTheAppRestartsInItsColours() {
        own("key_inapp_black_theme");
        // Owning black and storing id 3 puts the main screen in black AMOLED colours with no
        // decoration.
        new InAppPurchaseCheck("key_theme_id", "3").save();
        openThemes();
        assertColors(R.color.BLACK_AMOLED_primary_regular_color, main);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_decoration).getVisibility());

        click(R.id.btn_apply);
        // The pager still opens on ocean, so applying it stores id 1, which restarts the app in
        // blue with the blue decoration.
        assertEquals("1", new InAppPurchaseCheck("key_theme_id").getValue());
        MainActivity restarted = restarted();
        assertColors(R.color.BLUE_primary_regular_color, restarted);
        ImageView decoration = restarted.findViewById(R.id.iv_decoration);
        assertEquals(View.VISIBLE, decoration.getVisibility());
        assertEquals(R.drawable.blue_decoration_image, shadowOf(decoration.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lockedThemeOffersBuyAndTheStoreLeavesItLocked() {
        // Stored id 2 with nothing owned still gives the blue colours checked below.
        new InAppPurchaseCheck("key_theme_id", "2").save();
        openThemes();
        assertColors(R.color.BLUE_primary_regular_color, themes);
        click(R.id.iv_next);
        // A locked theme hides Apply and shows the buy button.
        assertEquals(View.GONE, view(R.id.btn_apply).getVisibility());
        assertEquals(themes.getString(R.string.buy_theme), ((TextView) view(R.id.btn_buy)).getText().toString());
        click(R.id.btn_buy);
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
        // Nothing is saved for the green purchase, so its key still reads as an empty string.
        assertEquals("", new InAppPurchaseCheck("key_inapp_green_theme").getValue());
        assertEquals(View.VISIBLE, view(R.id.btn_buy).getVisibility());

        // With no active network, buying shows the theme_iap_error toast instead of the store
        // message.
        shadowOf((ConnectivityManager) themes.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openThemes();
        click(R.id.iv_next);
        click(R.id.btn_buy);
        assertEquals(themes.getString(R.string.theme_iap_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void themesUnlockedByATestsOwnCallApply() {
        own("key_inapp_green_theme");
        openThemes();
        click(R.id.iv_next);
        // An owned theme hides the buy button and can be applied at once.
        assertEquals(View.GONE, view(R.id.btn_buy).getVisibility());
        click(R.id.btn_apply);
        assertColors(R.color.GREEN_primary_regular_color, restarted());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_decoration).getVisibility());

        openThemes();
        // A completed black_theme purchase moves the pager to page 2 and shows both night apply
        // buttons; the second button gives the LCD colours.
        BillingManagerFactory.completePurchase(themes, "black_theme");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, page());
        assertEquals(View.VISIBLE, view(R.id.btn_apply_night_a).getVisibility());
        click(R.id.btn_apply_night_b);
        assertColors(R.color.BLACK_LCD_primary_regular_color, restarted());
    }

    @Test
    public void adSlotsShowTheFallbackBannersAndBackFinishes() {
        openThemes();
        assertEquals(View.VISIBLE, view(R.id.ll_banner).getVisibility());
        // With no ads loaded, both ad slots show a fallback banner containing the remove-ads text.
        assertTrue(shows(view(R.id.ll_banner), themes.getString(R.string.remove_ads)));
        assertTrue(shows(view(R.id.layout_native_ad), themes.getString(R.string.remove_ads)));
        click(R.id.iv_back);
        assertTrue(themes.isFinishing());

        // Owning ads removal hides the banner and its separator on the next run.
        own("key_inapp_ads_removal");
        openThemes();
        assertEquals(View.GONE, view(R.id.ll_banner).getVisibility());
        assertEquals(View.GONE, view(R.id.ad_separator).getVisibility());
    }

    @Test
    public void everyScreenAppliesTheStoredTheme() {
        own("key_inapp_premium");
        // Premium owned with stored id 6 gives the purple colours and decoration on every screen
        // checked here.
        new InAppPurchaseCheck("key_theme_id", "6").save();
        openThemes();
        assertColors(R.color.PURPLE_primary_regular_color, themes);
        ImageView decoration = main.findViewById(R.id.iv_decoration);
        assertEquals(R.drawable.purple_decoration_image, shadowOf(decoration.getDrawable()).getCreatedFromResId());
        // Each menu item's screen is opened from the intent the main screen built, then its
        // colours are checked.
        for (int item : new int[]{R.id.action_settings, R.id.action_about, R.id.action_enhancements}) {
            shadowOf(main).clickMenuItem(item);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertColors(R.color.PURPLE_primary_regular_color, TestApp.open(activityClass(next), next).get());
        }
        // The alarm icon opens the alarm settings screen, which is checked the same way.
        main.findViewById(R.id.iv_alarm).performClick();
        assertColors(R.color.PURPLE_primary_regular_color, TestApp.open(AlarmSettingsActivity.class, shadowOf(main).getNextStartedActivity()).get());
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            // The class is loaded from the intent's component name; a missing class fails the test
            // with an AssertionError.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
