/*
 * Binds the views of the themes screen. A ViewPager2 of themes with its TabLayout indicator, two
 * TextSwitchers and the buy and apply buttons are all required; the page arrows and ad slots are
 * looked up without checks. Required views are checked in a fixed order, and the first one missing
 * throws a NullPointerException naming its resource. A native-ad include that is present is bound
 * as a nested AdBinding, and its own required views must then exist too.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cylerex.rsradio.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the activity_themes layout. The page arrows and the ad views are optional,
 * so they may be null; every other view is required.
 */
public final class ActivityThemesBinding {

    /**
     * Cast from the bound view, so bind fails with ClassCastException when the layout's root isn't
     * a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final ImageView ivBack;

    public final TextSwitcher tsThemeName;

    public final TextSwitcher tsThemeDescription;

    public final ViewPager2 vpThemes;

    public final TabLayout tabIndicator;

    public final Button btnBuy;

    public final Button btnApply;

    public final Button btnApplyNightA;

    public final Button btnApplyNightB;

    /**
     * Null whenever the inflated layout lacks the id, so callers must check each of these five
     * before use.
     */
    @Nullable public final ImageView ivNext;

    @Nullable public final ImageView ivPrevious;

    @Nullable public final LinearLayout llBanner;

    /**
     * Non-null only if layout_native_ad exists, and in that case all of AdBinding's required views
     * were found.
     */
    @Nullable public final AdBinding layoutNativeAd;

    @Nullable public final View adSeparator;

    /**
     * Private and called only from bind, so the required fields are never null.
     */
    private ActivityThemesBinding(
            ConstraintLayout rootView,
            ImageView ivBack,
            TextSwitcher tsThemeName,
            TextSwitcher tsThemeDescription,
            ViewPager2 vpThemes,
            TabLayout tabIndicator,
            Button btnBuy,
            Button btnApply,
            Button btnApplyNightA,
            Button btnApplyNightB,
            ImageView ivNext,
            ImageView ivPrevious,
            LinearLayout llBanner,
            AdBinding layoutNativeAd,
            View adSeparator) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tsThemeName = tsThemeName;
        this.tsThemeDescription = tsThemeDescription;
        this.vpThemes = vpThemes;
        this.tabIndicator = tabIndicator;
        this.btnBuy = btnBuy;
        this.btnApply = btnApply;
        this.btnApplyNightA = btnApplyNightA;
        this.btnApplyNightB = btnApplyNightB;
        this.ivNext = ivNext;
        this.ivPrevious = ivPrevious;
        this.llBanner = llBanner;
        this.layoutNativeAd = layoutNativeAd;
        this.adSeparator = adSeparator;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent means the root's layout_ attributes are ignored and the caller must
        // attach the view itself.
        return bind(inflater.inflate(R.layout.activity_themes, null, false));
    }

    @NonNull public static ActivityThemesBinding bind(@NonNull View root) {
        // Holds the last required id tried; the optional lookups below leave it unchanged and
        // can't reach the throw.
        int id;

        // A missing required view leaves this block with its id for the error below.
        missingView: {
            id = R.id.iv_back;
            // findChildViewById searches below root and never matches root itself.
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) break missingView;

            id = R.id.ts_theme_name;
            TextSwitcher tsThemeName = (TextSwitcher) ViewBindings.findChildViewById(root, id);
            if (tsThemeName == null) break missingView;

            id = R.id.ts_theme_description;
            TextSwitcher tsThemeDescription = (TextSwitcher) ViewBindings.findChildViewById(root, id);
            if (tsThemeDescription == null) break missingView;

            id = R.id.vp_themes;
            ViewPager2 vpThemes = (ViewPager2) ViewBindings.findChildViewById(root, id);
            if (vpThemes == null) break missingView;

            id = R.id.tab_indicator;
            TabLayout tabIndicator = (TabLayout) ViewBindings.findChildViewById(root, id);
            if (tabIndicator == null) break missingView;

            id = R.id.btn_buy;
            Button btnBuy = (Button) ViewBindings.findChildViewById(root, id);
            if (btnBuy == null) break missingView;

            id = R.id.btn_apply;
            Button btnApply = (Button) ViewBindings.findChildViewById(root, id);
            if (btnApply == null) break missingView;

            id = R.id.btn_apply_night_a;
            Button btnApplyNightA = (Button) ViewBindings.findChildViewById(root, id);
            if (btnApplyNightA == null) break missingView;

            id = R.id.btn_apply_night_b;
            Button btnApplyNightB = (Button) ViewBindings.findChildViewById(root, id);
            if (btnApplyNightB == null) break missingView;

            // The optional views are stored as null when absent.
            ImageView ivNext = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_next);
            ImageView ivPrevious = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_previous);
            LinearLayout llBanner = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_banner);
            View adView = ViewBindings.findChildViewById(root, R.id.layout_native_ad);
            // An include that is present but lacks an inner view throws from AdBinding.bind with
            // that inner id, not from here.
            AdBinding layoutNativeAd = adView != null ? AdBinding.bind(adView) : null;
            View adSeparator = ViewBindings.findChildViewById(root, R.id.ad_separator);

            // A layout without iv_next and ll_banner still binds, with ivNext and llBanner left
            // null.
            return new ActivityThemesBinding((ConstraintLayout) root, ivBack, tsThemeName, tsThemeDescription, vpThemes, tabIndicator, btnBuy, btnApply, btnApplyNightA, btnApplyNightB, ivNext, ivPrevious, llBanner, layoutNativeAd, adSeparator);
        }
        // Names the first missing required view: with btn_buy and btn_apply both gone, the message
        // names btn_buy.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
