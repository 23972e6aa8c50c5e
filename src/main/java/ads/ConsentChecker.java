/*
 * Decides whether stored IAB TCF consent strings allow this app's vendor to process data.
 * hasConsent reads the four consent strings from the default shared preferences file and checks
 * the vendor's consent and legitimate-interest flags at position 755. It then has
 * allPurposesGranted require that each of purposes 2, 7, 9 and 10 is covered.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class ConsentChecker {
    public static final ConsentChecker instance = new ConsentChecker();

    /**
     * Positions are 1-based, so position p reads character p-1, and a string shorter than p counts
     * as not granted. Example: "0110" gives true for position 2 and false for position 5, since
     * its length 4 is below 5.
     */
    private boolean isConsentGranted(String str, int position) {
        return str.length() >= position && str.charAt(position - 1) == '1';
    }

    // Every purpose needs either its legitimate-interest bit together with the vendor's
    // legitimate-interest flag, or its consent bit together with the vendor's consent flag.
    private boolean allPurposesGranted(List list, String purposeConsents, String purposeLegitInterests, boolean vendorConsent, boolean vendorLegitInterest) {
        Iterable purposes = list;
        // An empty purpose list needs nothing, so it passes.
        if (purposes instanceof Collection && ((Collection) purposes).isEmpty()) {
            return true;
        }
        Iterator it = purposes.iterator();
        while (it.hasNext()) {
            int purpose = ((Number) it.next()).intValue();
            ConsentChecker consentChecker = instance;
            // Legitimate interest is tried first, and consent must hold only when it fails; a
            // single failing purpose rejects the whole check.
            if (!consentChecker.isConsentGranted(purposeLegitInterests, purpose) || !vendorLegitInterest) {
                if (!consentChecker.isConsentGranted(purposeConsents, purpose) || !vendorConsent) return false;
            }
        }
        return true;
    }

    public final boolean hasConsent(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Package name plus "_preferences" with mode 0 is the default shared preferences file,
        // where the TCF keys are expected.
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", 0);
        AdBannerHelper adBannerHelper = AdBannerHelper.INSTANCE;
        StringCompanionObject empty = StringCompanionObject.INSTANCE;
        String storedPurposeConsents = prefs.getString("IABTCF_PurposeConsents", adBannerHelper.getEmptyText(empty));
        // Each key falls back to AdBannerHelper's empty text both when it is absent and when it is
        // stored as null, so none of the strings passed on is null.
        String purposeConsents = storedPurposeConsents == null ? adBannerHelper.getEmptyText(empty) : storedPurposeConsents;
        String storedVendorConsents = prefs.getString("IABTCF_VendorConsents", adBannerHelper.getEmptyText(empty));
        String vendorConsents = storedVendorConsents == null ? adBannerHelper.getEmptyText(empty) : storedVendorConsents;
        String storedVendorLegitInterests = prefs.getString("IABTCF_VendorLegitimateInterests", adBannerHelper.getEmptyText(empty));
        String vendorLegitInterests = storedVendorLegitInterests == null ? adBannerHelper.getEmptyText(empty) : storedVendorLegitInterests;
        String storedPurposeLegitInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", adBannerHelper.getEmptyText(empty));
        String purposeLegitInterests = storedPurposeLegitInterests == null ? adBannerHelper.getEmptyText(empty) : storedPurposeLegitInterests;
        return allPurposesGranted(CollectionsKt.listOf((Object[]) new Integer[]{2, 7, 9, 10}), purposeConsents, purposeLegitInterests, isConsentGranted(vendorConsents, 755), isConsentGranted(vendorLegitInterests, 755));
    }

    private ConsentChecker() {
    }
}
