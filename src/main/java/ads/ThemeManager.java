/*
 * Tracks the current colour theme as a static id and maps it to styles, drawables, colours and
 * album art. setThemeId updates the id and persists it through InAppPurchaseCheck under
 * key_theme_id. applyTheme reloads the id from there when the in-memory value is outside 1 to 6,
 * then sets the activity style. When the chosen theme is not unlocked, it falls back to the blue
 * style and id 1. The lookup methods read the same static id, so they follow the last setThemeId
 * call or applyTheme fallback.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import app.radio.InAppPurchaseCheck;

import com.cylerex.rsradio.R;
import com.cylerex.skradio.MyApplication;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeManager {
    public static final int DEFAULT_SIZE = 8;
    public static final ThemeManager instance = new ThemeManager();
    /**
     * Starts at 0, which applyTheme treats as not yet loaded and which the lookups treat like
     * theme 1.
     */
    private static int themeId;

    private ThemeManager() {
    }

    public static void setThemeId(int i) {
        themeId = i;
        new InAppPurchaseCheck("key_theme_id", String.valueOf(themeId)).save();
    }

    /**
     * Only two drawable sets exist here: id 6 gives the purple_ prefix and every other id the
     * blue_ prefix, so the name play with id 2 looks up blue_play. getIdentifier returns 0 when no
     * such drawable exists.
     */
    public static int getThemedDrawableId(Context ctx, String drawableName) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(drawableName, "drawableName");
        if (themeId == 0 || themeId == 1) {
            return ctx.getResources().getIdentifier("blue_" + drawableName, "drawable", ctx.getPackageName());
        }
        return themeId != 6 ? ctx.getResources().getIdentifier("blue_" + drawableName, "drawable", ctx.getPackageName()) : ctx.getResources().getIdentifier("purple_" + drawableName, "drawable", ctx.getPackageName());
    }

    public static int getThemedColorId(String colorName) {
        Intrinsics.checkNotNullParameter(colorName, "colorName");
        Context ctx = MyApplication.Companion.getContext();
        int identifier;
        switch (themeId) {
            case 2:
                identifier = ctx.getResources().getIdentifier("GREEN_" + colorName, "color", ctx.getPackageName());
                return identifier;
            case 3:
            case 4:
                // Id 3 looks up BLACK_AMOLED_<name> and id 4 looks up BLACK_LCD_<name>.
                identifier = ctx.getResources().getIdentifier("BLACK_" + (themeId == 3 ? "AMOLED" : "LCD") + '_' + colorName, "color", ctx.getPackageName());
                return identifier;
            case 5:
                identifier = ctx.getResources().getIdentifier("LIGHT_" + colorName, "color", ctx.getPackageName());
                return identifier;
            case 6:
                identifier = ctx.getResources().getIdentifier("PURPLE_" + colorName, "color", ctx.getPackageName());
                return identifier;
            // Ids 0 and 1 and any unknown id use the BLUE_ colours.
            default:
                identifier = ctx.getResources().getIdentifier("BLUE_" + colorName, "color", ctx.getPackageName());
                return identifier;
        }
    }

    public static int getAlbumArtResId() {
        int i = R.drawable.album_art;
        switch (themeId) {
            case 2:
                i = R.drawable.album_art_forest;
                break;
            case 3:
            case 4:
                i = R.drawable.album_art_black;
                break;
            case 5:
                i = R.drawable.album_art_daylight;
                break;
            case 6:
                i = R.drawable.album_art_amethyst;
                break;
        }
        return i;
    }

    public static boolean isDefaultTheme() {
        // Id 6 counts as default here even though it has its own purple style and resources.
        return themeId == 1 || themeId == 0 || themeId == 6;
    }

    public static boolean isThemeUnlocked(String themeKey) {
        Intrinsics.checkNotNullParameter(themeKey, "themeKey");

        InAppPurchases purchases = InAppPurchases.instance;

        // A theme is open if its own key, the premium key (checked through isPurchased) or the
        // all-themes key is purchased.
        if (purchases.isPurchased(themeKey) || InAppPurchaseCheck.Checker.hasPurchase("key_inapp_all_themes")) {
            return true;
        }
        return false;
    }

    public static void applyTheme(Activity activity) {
        int identifierNotLocked;
        Intrinsics.checkNotNullParameter(activity, "activity");
        // This also covers the initial 0, so the first call reads the stored id; the stored text
        // must parse as an integer.
        if (themeId < 1 || themeId > 6) {
            String value = new InAppPurchaseCheck("key_theme_id").getValue();
            themeId = Integer.parseInt(value);
        }

        switch (themeId) {
            case 0:
            case 1:
                activity.setTheme(R.style.MainThemeBlue);
                break;

            case 2:
                identifierNotLocked = isThemeUnlocked("key_inapp_green_theme") ? R.style.MainThemeGreen : R.style.MainThemeBlue;
                // The fallback id 1 is kept only in memory, while the stored key_theme_id still
                // holds the locked theme, so after a restart this check runs again.
                if (identifierNotLocked == R.style.MainThemeBlue) {
                    themeId = 1;
                }
                activity.setTheme(identifierNotLocked);
                break;

            case 3:
            case 4:
                // The black unlock covers both variants: id 3 picks the AMOLED style and id 4 the
                // LCD style.
                identifierNotLocked = isThemeUnlocked("key_inapp_black_theme") ? themeId == 3 ? R.style.MainThemeBlackAmoled : R.style.MainThemeBlackLcd : R.style.MainThemeBlue;
                if (identifierNotLocked == R.style.MainThemeBlue) {
                    themeId = 1;
                }
                activity.setTheme(identifierNotLocked);
                break;

            case 5:
                identifierNotLocked = isThemeUnlocked("key_inapp_light_theme") ? R.style.MainThemeLight : R.style.MainThemeBlue;
                if (identifierNotLocked == R.style.MainThemeBlue) {
                    themeId = 1;
                }
                activity.setTheme(identifierNotLocked);
                break;

            case 6:
                identifierNotLocked = isThemeUnlocked("key_inapp_purple_theme") ? R.style.MainThemePurple : R.style.MainThemeBlue;
                if (identifierNotLocked == R.style.MainThemeBlue) {
                    themeId = 1;
                }
                activity.setTheme(identifierNotLocked);
                break;

            default:
                activity.setTheme(R.style.MainThemeBlue);
                break;
        }
    }
}
