/*
 * Binds the native-ad slot so callers can switch between the ad template, the fallback layout and
 * the placeholder. bind checks the two required children first, then looks up the optional
 * placeholder. It stores the given root itself as the container, so the container is never looked
 * up by id.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cylerex.rsradio.R;
import com.cylerex.skradio.ui.TemplateView;

/**
 * Holds the views of the ad_layout include: a medium native-ad slot. The include root is the
 * container; the placeholder image shows until an ad or the fallback banner fills the slot.
 */
public final class AdLayoutBinding {

    public final View adContainer;

    public final TemplateView tvNativeAdMedium;

    public final LinearLayout llFakeAd;

    @Nullable public final ImageView ivAdPlaceholder;

    private AdLayoutBinding(
            View adContainer,
            TemplateView tvNativeAdMedium,
            LinearLayout llFakeAd,
            ImageView ivAdPlaceholder) {
        this.adContainer = adContainer;
        this.tvNativeAdMedium = tvNativeAdMedium;
        this.llFakeAd = llFakeAd;
        this.ivAdPlaceholder = ivAdPlaceholder;
    }

    @NonNull public static AdLayoutBinding bind(@NonNull View root) {
        int id;

        // A missing required view leaves this block with its id for the error below.
        missingView: {
            // The template is checked before the fallback layout, so when both are missing the
            // error names the template.
            id = R.id.tv_native_ad_medium;
            TemplateView tvNativeAdMedium = (TemplateView) ViewBindings.findChildViewById(root, id);
            if (tvNativeAdMedium == null) break missingView;

            id = R.id.ll_fake_ad;
            LinearLayout llFakeAd = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llFakeAd == null) break missingView;

            // The optional views are stored as null when absent.
            ImageView ivAdPlaceholder = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_ad_placeholder);

            // The root passed in becomes adContainer; ActivityAlarmBinding passes the include's
            // view found by its id.
            return new AdLayoutBinding(root, tvNativeAdMedium, llFakeAd, ivAdPlaceholder);
        }
        // Only a break reaches here, with id set to the view that failed.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
