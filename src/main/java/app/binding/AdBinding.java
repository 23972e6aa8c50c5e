/*
 * Binds one native-ad slot from a view already inflated, such as the include ActivityThemesBinding
 * finds, so this class has no inflate. Three required children are checked in order, and the first
 * missing one throws a NullPointerException naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cylerex.rsradio.R;
import com.cylerex.skradio.ui.TemplateView;

/**
 * Holds the views of a small native-ad slot, an include of native_ad_component. The include root
 * is the container; the placeholder image shows until an ad or the fallback banner fills the slot.
 */
public final class AdBinding {

    /**
     * This is the view passed to bind, not a looked-up child, because findChildViewById never
     * matches root.
     */
    public final View adContainer;

    public final TemplateView tvNativeAdSmall;

    public final LinearLayout llFakeAd;

    public final ImageView ivAdPlaceholder;

    /**
     * Only bind calls this, so every field is non-null.
     */
    private AdBinding(View adContainer, TemplateView tvNativeAdSmall, LinearLayout llFakeAd, ImageView ivAdPlaceholder) {
        this.adContainer = adContainer;
        this.tvNativeAdSmall = tvNativeAdSmall;
        this.llFakeAd = llFakeAd;
        this.ivAdPlaceholder = ivAdPlaceholder;
    }

    @NonNull public static AdBinding bind(@NonNull View root) {
        int id;

        // A missing required view leaves this block with its id for the error below.
        missingView: {
            id = R.id.tv_native_ad_small;
            TemplateView tvNativeAdSmall = (TemplateView) ViewBindings.findChildViewById(root, id);
            if (tvNativeAdSmall == null) break missingView;

            id = R.id.ll_fake_ad;
            LinearLayout llFakeAd = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llFakeAd == null) break missingView;

            id = R.id.iv_placeholder;
            ImageView ivAdPlaceholder = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivAdPlaceholder == null) break missingView;

            // root is stored without a cast, so the include's root may be any View type.
            return new AdBinding(root, tvNativeAdSmall, llFakeAd, ivAdPlaceholder);
        }
        // With tv_native_ad_small missing, the message names it before the other two are tried.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
