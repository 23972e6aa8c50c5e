/*
 * Queries and clears in-app purchase flags. isPurchased accepts a feature when its own key or the
 * premium key is recorded by InAppPurchaseCheck, and clearInAppKeys deletes the stored key_inapp_
 * rows from the app database.
 */
package ads;

import app.radio.InAppPurchaseCheck;

import com.cylerex.skradio.MyApplication;

import kotlin.jvm.internal.Intrinsics;

public final class InAppPurchases {
    public static final InAppPurchases instance = new InAppPurchases();

    private InAppPurchases() {
    }

    public static void clearInAppKeys() {
        String whereClause = "pref_key" + " LIKE ?";
        MyApplication.Companion.getDatabase().delete("preferences", whereClause, new String[]{"key_inapp_%"});
    }

    public static boolean isPurchased(String key) {
        Intrinsics.checkNotNullParameter(key, "key");

        InAppPurchaseCheck.Checker purchaseCheck = InAppPurchaseCheck.Checker;

        // The premium purchase unlocks every key.
        if (purchaseCheck.hasPurchase(key) || purchaseCheck.hasPurchase("key_inapp_premium")) {
            return true;
        }
        return false;
    }
}
