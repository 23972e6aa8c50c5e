/*
 * Binds the views of the activity_equalizer layout to typed final fields, so callers reach each
 * view without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks each id up and stops at the first required view that is missing; otherwise
 * it passes every reference to the private constructor at once. An instance holds only these
 * references and never reassigns them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.cylerex.rsradio.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBindings;

public final class EqualizerBinding {

    private final ConstraintLayout rootView;

    public final ChipGroup presetsGroup;

    public final ImageView ivBack;

    public final ImageView ivTopLayer;

    /**
     * Nested binding for the included ad layout; null when bind finds no view with id l_ad.
     */
    @Nullable public final AdBinding layoutNativeAd;

    public final LinearLayout llAdLayout;

    public final LinearLayout llChipGroup;

    public final ListView lvBands;

    @Nullable public final Guideline mainGuideline;

    public final SwitchMaterial sbEnabled;

    public final TextView tvEqualizerTitle;

    @Nullable public final View vPaddingHelper;

    private EqualizerBinding(
            ConstraintLayout rootView,
            ChipGroup presetsGroup,
            ImageView ivBack,
            ImageView ivTopLayer,
            AdBinding ad,
            LinearLayout llAdLayout,
            LinearLayout llChipGroup,
            ListView lvBands,
            Guideline mainGuideline,
            SwitchMaterial sbEnabled,
            TextView tvEqualizerTitle,
            View vPaddingHelper) {
        this.rootView = rootView;
        this.presetsGroup = presetsGroup;
        this.ivBack = ivBack;
        this.ivTopLayer = ivTopLayer;
        this.layoutNativeAd = ad;
        this.llAdLayout = llAdLayout;
        this.llChipGroup = llChipGroup;
        this.lvBands = lvBands;
        this.mainGuideline = mainGuideline;
        this.sbEnabled = sbEnabled;
        this.tvEqualizerTitle = tvEqualizerTitle;
        this.vPaddingHelper = vPaddingHelper;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EqualizerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never told to attach, so a given parent only supplies layout parameters for
     * the root. The root is added to the parent afterwards when attachToParent is true, and
     * passing true with a null parent fails with a NullPointerException.
     */
    public static EqualizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_equalizer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookups search root's children and their descendants in field order, not root itself, so the
     * error names the first required view that is missing. A view of another class under a
     * looked-up id fails its cast with ClassCastException.
     */
    @NonNull public static EqualizerBinding bind(@NonNull View root) {
        int id;

        // A missing required view leaves this block with its id for the error below.
        missingView: {
            id = R.id.cg_presets_group;
            ChipGroup presetsGroup = (ChipGroup) ViewBindings.findChildViewById(root, id);
            if (presetsGroup == null) break missingView;

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) break missingView;

            id = R.id.iv_top_layer;
            ImageView ivTopLayer = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivTopLayer == null) break missingView;

            // The ad, ad layout, guideline and padding helper lookups have no null check, so their
            // fields can hold null. The id each of them writes is overwritten by the next required
            // lookup, or followed by the return, before any break, so the error never names one of
            // them.
            id = R.id.l_ad;
            View adView = ViewBindings.findChildViewById(root, id);
            // AdBinding.bind runs only on a found view, so a missing ad leaves layoutNativeAd null
            // instead of failing here.
            AdBinding ad = adView != null ? AdBinding.bind(adView) : null;

            id = R.id.ll_ad_layout;
            LinearLayout llAdLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);

            id = R.id.ll_chip_group;
            LinearLayout llChipGroup = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llChipGroup == null) break missingView;

            id = R.id.lv_bands;
            ListView lvBands = (ListView) ViewBindings.findChildViewById(root, id);
            if (lvBands == null) break missingView;

            id = R.id.main_guideline;
            Guideline mainGuideline = (Guideline) ViewBindings.findChildViewById(root, id);

            id = R.id.sb_enabled;
            SwitchMaterial sbEnabled = (SwitchMaterial) ViewBindings.findChildViewById(root, id);
            if (sbEnabled == null) break missingView;

            id = R.id.tv_equalizer_title;
            TextView tvEqualizerTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvEqualizerTitle == null) break missingView;

            id = R.id.v_padding_helper;
            View vPaddingHelper = ViewBindings.findChildViewById(root, id);

            return new EqualizerBinding((ConstraintLayout) root, presetsGroup, ivBack, ivTopLayer, ad, llAdLayout, llChipGroup, lvBands, mainGuideline, sbEnabled, tvEqualizerTitle, vPaddingHelper);
        }
        throw missingId(root, id);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int id) {
        // Returned rather than thrown, so each caller writes throw and the compiler can see that
        // bind ends there. getResourceName puts the full package:type/entry name of the id in the
        // message.
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
