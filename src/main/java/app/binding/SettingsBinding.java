/*
 * Binds the views of the activity_settings layout to typed final fields. These are the back
 * button, title, scroll container, two included ad layouts, and setting rows built from the
 * SettingBasic, SettingWithSwitchView and SettingWithSlider views. Either inflate overload builds
 * the tree and gives its root to bind. bind requires every listed view, so no field of a returned
 * instance is null. Each ad include is wrapped in its own AdBinding, through which its inner views
 * are reached.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylerex.rsradio.R;
import com.cylerex.skradio.ui.customViews.SettingBasic;
import com.cylerex.skradio.ui.customViews.SettingWithSlider;
import com.cylerex.skradio.ui.customViews.SettingWithSwitchView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class SettingsBinding {

    /**
     * Kept private and exposed through getRoot, typed as the ConstraintLayout that bind casts the
     * root to.
     */
    private final ConstraintLayout rootView;

    public final ImageView ivBack;

    /**
     * Built by AdBinding.bind from the view with id l_ad_1. adSecond comes the same way from
     * l_ad_2, giving two separate bindings over separate views.
     */
    public final AdBinding adFirst;

    public final AdBinding adSecond;

    public final LinearLayout llFirstCategory;

    public final MaterialCardView mcvFollowUs;

    /**
     * Setting rows are typed by their view class, and bind casts each to that class. Changing a
     * row's class in the layout means changing its field type here and its cast in bind together.
     */
    public final SettingBasic sbAdProviders;

    public final SettingBasic sbAssociate;

    public final SettingBasic sbAudioFocus;

    public final SettingWithSwitchView sbAutoplay;

    public final SettingBasic sbBetaTesting;

    public final SettingBasic sbBmc;

    public final SettingWithSlider sbBufferSize;

    public final SettingBasic sbConsent;

    public final SettingBasic sbDisclaimer;

    public final SettingBasic sbExport;

    public final SettingBasic sbFacebook;

    public final SettingBasic sbImport;

    public final SettingBasic sbInstagram;

    public final SettingWithSwitchView sbMediaNotification;

    public final SettingWithSwitchView sbPersonalizedAds;

    public final SettingBasic sbPrivacyPolicy;

    public final SettingWithSwitchView sbQuality;

    public final SettingBasic sbReportIssue;

    public final SettingBasic sbReset;

    public final SettingWithSlider sbWidgetTransparency;

    public final SettingWithSwitchView sbWifiOnly;

    public final ScrollView svSettings;

    public final TextView tvAlarmTitle;

    public final View vTopLayer;

    /**
     * Parameters keep field order. Most share the type SettingBasic, so swapped arguments in bind
     * would still compile and bind each field to the wrong row.
     */
    private SettingsBinding(
            ConstraintLayout rootView,
            ImageView ivBack,
            AdBinding adFirst,
            AdBinding adSecond,
            LinearLayout llFirstCategory,
            MaterialCardView mcvFollowUs,
            SettingBasic sbAdProviders,
            SettingBasic sbAssociate,
            SettingBasic sbAudioFocus,
            SettingWithSwitchView sbAutoplay,
            SettingBasic sbBetaTesting,
            SettingBasic sbBmc,
            SettingWithSlider sbBufferSize,
            SettingBasic sbConsent,
            SettingBasic sbDisclaimer,
            SettingBasic sbExport,
            SettingBasic sbFacebook,
            SettingBasic sbImport,
            SettingBasic sbInstagram,
            SettingWithSwitchView sbMediaNotification,
            SettingWithSwitchView sbPersonalizedAds,
            SettingBasic sbPrivacyPolicy,
            SettingWithSwitchView sbQuality,
            SettingBasic sbReportIssue,
            SettingBasic sbReset,
            SettingWithSlider sbWidgetTransparency,
            SettingWithSwitchView sbWifiOnly,
            ScrollView svSettings,
            TextView tvAlarmTitle,
            View vTopLayer) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.adFirst = adFirst;
        this.adSecond = adSecond;
        this.llFirstCategory = llFirstCategory;
        this.mcvFollowUs = mcvFollowUs;
        this.sbAdProviders = sbAdProviders;
        this.sbAssociate = sbAssociate;
        this.sbAudioFocus = sbAudioFocus;
        this.sbAutoplay = sbAutoplay;
        this.sbBetaTesting = sbBetaTesting;
        this.sbBmc = sbBmc;
        this.sbBufferSize = sbBufferSize;
        this.sbConsent = sbConsent;
        this.sbDisclaimer = sbDisclaimer;
        this.sbExport = sbExport;
        this.sbFacebook = sbFacebook;
        this.sbImport = sbImport;
        this.sbInstagram = sbInstagram;
        this.sbMediaNotification = sbMediaNotification;
        this.sbPersonalizedAds = sbPersonalizedAds;
        this.sbPrivacyPolicy = sbPrivacyPolicy;
        this.sbQuality = sbQuality;
        this.sbReportIssue = sbReportIssue;
        this.sbReset = sbReset;
        this.sbWidgetTransparency = sbWidgetTransparency;
        this.sbWifiOnly = sbWifiOnly;
        this.svSettings = svSettings;
        this.tvAlarmTitle = tvAlarmTitle;
        this.vTopLayer = vTopLayer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so a given parent only supplies layout parameters for
     * the root. The root is added afterwards when attachToParent is true, and a null parent with
     * true then fails with a NullPointerException.
     */
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Each lookup searches root's children and their descendants, and each result is checked
     * before the next lookup. When several views are absent, the message therefore names the
     * earliest in this sequence. A view of the wrong class under an id fails its cast with
     * ClassCastException rather than reaching its check.
     */
    @NonNull public static SettingsBinding bind(@NonNull View root) {
        int id;

        // A missing required view leaves this block with its id for the error below.
        missingView: {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) break missingView;

            // An include needs its non-null check before AdBinding.bind wraps it, so an absent
            // l_ad_1 stops binding with its own id in the message.
            id = R.id.l_ad_1;
            View adFirstView = ViewBindings.findChildViewById(root, id);
            if (adFirstView == null) break missingView;
            AdBinding adFirst = AdBinding.bind(adFirstView);

            // The second include follows the same rule with l_ad_2. Both are required, so the
            // screen cannot be bound with only one of them present.
            id = R.id.l_ad_2;
            View adSecondView = ViewBindings.findChildViewById(root, id);
            if (adSecondView == null) break missingView;
            AdBinding adSecond = AdBinding.bind(adSecondView);

            id = R.id.ll_first_category;
            LinearLayout llFirstCategory = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llFirstCategory == null) break missingView;

            id = R.id.mcv_follow_us;
            MaterialCardView mcvFollowUs = (MaterialCardView) ViewBindings.findChildViewById(root, id);
            if (mcvFollowUs == null) break missingView;

            id = R.id.sb_ad_providers;
            SettingBasic sbAdProviders = (SettingBasic) ViewBindings.findChildViewById(root, id);
            if (sbAdProviders == null) break missingView;

            id = R.id.sb_associate;
            SettingBasic sbAssociate = (SettingBasic) ViewBindings.findChildViewById(root, id);
            if (sbAssociate == null) break missingView;

            id = R.id.sb_audio_focus_setting;
            SettingBasic sbAudioFocus = (SettingBasic) ViewBindings.findChildViewById(root, id);
            if (sbAudioFocus == null) break missingView;

            id = R.id.sb_autoplay;
            SettingWithSwitchView sbAutoplay = (SettingWithSwitchView) ViewBindings.findChildViewById(root, id);
            if (sbAutoplay == null) break missingView;

            id = R.id.sb_beta_testing;
            SettingBasic sbBetaTesting = (SettingBasic) ViewBindings.findChildViewById(root, id);
            if (sbBetaTesting == null) break missingView;

            id = R.id.sb_bmc;
            SettingBasic sbBmc = (SettingBasic) ViewBindings.findChildViewById(root, id);
            if (sbBmc == null) break missingView;

            // Slider rows are cast to SettingWithSlider. A view of any other class under this id
            // fails with ClassCastException rather than reaching the null check.
            id = R.id.sb_buffer_size;
            SettingWithSlider sbBufferSize = (SettingWithSlider) ViewBindings.findChildViewById(root, id);
            if (sbBufferSize == null) break missingView;

            id = R.id.sb_consent;
            SettingBasic sbConsent = (SettingBasic) ViewBindings.findChildViewById(root, id);
            if (sbConsent == null) break missingView;

            id = R.id.sb_disclaimer;
            SettingBasic sbDisclaimer = (SettingBasic) ViewBindings.findChildViewById(root, id);
            if (sbDisclaimer == null) break missingView;

            id = R.id.sb_export;
            SettingBasic sbExport = (SettingBasic) ViewBindings.findChildViewById(root, id);
            if (sbExport == null) break missingView;

            id = R.id.sb_facebook;
            SettingBasic sbFacebook = (SettingBasic) ViewBindings.findChildViewById(root, id);
            if (sbFacebook == null) break missingView;

            id = R.id.sb_import;
            SettingBasic sbImport = (SettingBasic) ViewBindings.findChildViewById(root, id);
            if (sbImport == null) break missingView;

            id = R.id.sb_instagram;
            SettingBasic sbInstagram = (SettingBasic) ViewBindings.findChildViewById(root, id);
            if (sbInstagram == null) break missingView;

            id = R.id.sb_media_notification;
            SettingWithSwitchView sbMediaNotification = (SettingWithSwitchView) ViewBindings.findChildViewById(root, id);
            if (sbMediaNotification == null) break missingView;

            id = R.id.sb_personalized_ads;
            SettingWithSwitchView sbPersonalizedAds = (SettingWithSwitchView) ViewBindings.findChildViewById(root, id);
            if (sbPersonalizedAds == null) break missingView;

            id = R.id.sb_privacy_policy;
            SettingBasic sbPrivacyPolicy = (SettingBasic) ViewBindings.findChildViewById(root, id);
            if (sbPrivacyPolicy == null) break missingView;

            id = R.id.sb_quality;
            SettingWithSwitchView sbQuality = (SettingWithSwitchView) ViewBindings.findChildViewById(root, id);
            if (sbQuality == null) break missingView;

            id = R.id.sb_report_issue;
            SettingBasic sbReportIssue = (SettingBasic) ViewBindings.findChildViewById(root, id);
            if (sbReportIssue == null) break missingView;

            id = R.id.sb_reset;
            SettingBasic sbReset = (SettingBasic) ViewBindings.findChildViewById(root, id);
            if (sbReset == null) break missingView;

            id = R.id.sb_widget_transparency;
            SettingWithSlider sbWidgetTransparency = (SettingWithSlider) ViewBindings.findChildViewById(root, id);
            if (sbWidgetTransparency == null) break missingView;

            id = R.id.sb_wifi_only;
            SettingWithSwitchView sbWifiOnly = (SettingWithSwitchView) ViewBindings.findChildViewById(root, id);
            if (sbWifiOnly == null) break missingView;

            // svSettings, tvAlarmTitle and vTopLayer are looked up after all setting rows. A
            // missing container is therefore reported only when every row before it was found.
            id = R.id.sv_settings;
            ScrollView svSettings = (ScrollView) ViewBindings.findChildViewById(root, id);
            if (svSettings == null) break missingView;

            id = R.id.tv_alarm_title;
            TextView tvAlarmTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvAlarmTitle == null) break missingView;

            id = R.id.v_top_layer;
            View vTopLayer = ViewBindings.findChildViewById(root, id);
            if (vTopLayer == null) break missingView;

            // Reached only after all twenty-nine lookups passed their checks. Casting root here
            // throws ClassCastException if it is not a ConstraintLayout.
            return new SettingsBinding((ConstraintLayout) root, ivBack, adFirst, adSecond, llFirstCategory, mcvFollowUs, sbAdProviders, sbAssociate, sbAudioFocus, sbAutoplay, sbBetaTesting, sbBmc, sbBufferSize, sbConsent, sbDisclaimer, sbExport, sbFacebook, sbImport, sbInstagram, sbMediaNotification, sbPersonalizedAds, sbPrivacyPolicy, sbQuality, sbReportIssue, sbReset, sbWidgetTransparency, sbWifiOnly, svSettings, tvAlarmTitle, vTopLayer);
        }
        throw missingId(root, id);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int id) {
        // Returned rather than thrown, so bind can end in throw and the compiler sees no value is
        // needed after the block. getResourceName gives the full package:type/entry name of the
        // missing id for the message.
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
