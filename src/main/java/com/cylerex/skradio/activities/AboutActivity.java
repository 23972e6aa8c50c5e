/*
 * Builds the about screen. onCreate applies the theme, inflates the binding, shows a fixed version
 * string and shows the facebook button only when its link resource is non-empty, then wires the
 * click handlers. Most handlers log an analytics event and open a link through AdBannerHelper;
 * others start a share chooser or a feedback email through AppUtils. The binding must be assigned
 * before bindClickListeners runs, because every listener is attached through it. Analytics is
 * built lazily and shared by all handlers.
 */
package com.cylerex.skradio.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.cylerex.rsradio.R;

import app.binding.AboutBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import ads.AdBannerHelper;
import ads.AppUtils;
import ads.ThemeManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import analytics.AdAnalytics;
import analytics.Analytics;

import androidx.appcompat.app.AppCompatActivity;

public final class AboutActivity extends AppCompatActivity {

    private AboutBinding binding;
    /**
     * The initializer runs on the first getAnalytics call, so no Analytics object is created
     * unless a tracked button is pressed.
     */
    private final Lazy<Analytics> analytics = LazyKt.lazy(() -> createAnalytics(this));

    private final Analytics getAnalytics() {
        return (Analytics) this.analytics.getValue();
    }

    private void bindClickListeners() {
        binding.backButton.setOnClickListener(v -> AboutActivity.this.finish());
        binding.shareButton.setOnClickListener(v -> shareApp());
        binding.facebookButton.setOnClickListener(v -> openFacebookPage());
        binding.storeButton.setOnClickListener(v -> openStorePage());
        binding.feedbackButton.setOnClickListener(v -> sendFeedbackEmail());
        binding.bmcButton.setOnClickListener(v -> openBmcLink());
        binding.bmcCard.setOnClickListener(v -> openBmcLink());
        // bmc_about is a format string whose two arguments are filled from the settings and thanks
        // description resources.
        binding.bmcText.setText(getString(R.string.bmc_about, getString(R.string.bmc_description_settings), getString(R.string.bmc_description_thanks)));
        binding.bmcText.setOnClickListener(v -> openBmcLink());
    }

    private void openBmcLink() {
        getAnalytics().logEvent(this, "go_to_bmc");
        AdBannerHelper adBannerHelper = AdBannerHelper.INSTANCE;
        Uri parse = Uri.parse(getString(R.string.bmc_link));
        // Throws at once if Uri.parse returned null, rather than passing null on to openUri.
        Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
        adBannerHelper.openUri(this, parse);
    }

    private void openFacebookPage() {
        getAnalytics().logEvent(this, "go_to_fb_page");
        AdBannerHelper adBannerHelper = AdBannerHelper.INSTANCE;
        Uri parse = Uri.parse(getString(R.string.fb_link));
        Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
        adBannerHelper.openUri(this, parse);
    }

    private void openStorePage() {
        getAnalytics().logEvent(this, "go_to_store");
        AdBannerHelper adBannerHelper = AdBannerHelper.INSTANCE;
        // Unlike the bmc and facebook links, the store address comes from AppUtils instead of a
        // string resource.
        Uri parse = Uri.parse(AppUtils.INSTANCE.getFreeLocationLabel(this));
        Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
        adBannerHelper.openUri(this, parse);
    }

    private void sendFeedbackEmail() {
        AppUtils appUtils = AppUtils.INSTANCE;
        // Subject: app name with version and SDK level
        String string = getString(R.string.app_name) + " (8.3.1-" + Build.VERSION.SDK_INT + ")";
        String string2 = getString(R.string.email_message);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // The body and chooser title come from resources, and unlike the link handlers this one
        // logs no analytics event.
        appUtils.sendFeedbackEmail(this, string, string2, getString(R.string.send_via_email));
    }

    private void shareApp() {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
        // trimIndent drops the shared leading spaces and the blank first and last lines, leaving
        // the share text, an empty line, then the store location.
        intent.putExtra("android.intent.extra.TEXT", StringsKt.trimIndent("\n            " + getString(R.string.share_text) + "\n            \n            " + getString(R.string.store_free_location) + "\n            "));
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
        getAnalytics().logEvent(this, "shared_app");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Called before the layout is inflated, so whatever theme it sets is in place when the
        // views are created.
        ThemeManager.instance.applyTheme(this);
        binding = AboutBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        // This version literal also appears in the feedback subject, so the two must be changed
        // together.
        binding.versionText.setText("8.3.1");
        // When fb_link is empty the button keeps whatever visibility the layout file gives it.
        if (!TextUtils.isEmpty(getString(R.string.fb_link))) {
            binding.facebookButton.setVisibility(View.VISIBLE);
        }
        AdBannerHelper adBannerHelper = AdBannerHelper.INSTANCE;
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        adBannerHelper.setStatusBarTransparent(window, applicationContext);
        // Must come after the binding is assigned, since every listener is attached through it.
        bindClickListeners();
        // The bmc views get their listeners and text above before being passed together here as
        // one array.
        adBannerHelper.hideViews(new View[]{binding.bmcCard, binding.bmcButton, binding.bmcText, binding.bmcFooter});
    }

    /**
     * Static factory used by the lazy initializer, which passes in the activity as the context.
     */
    private static Analytics createAnalytics(AboutActivity aboutActivity) {
        return new AdAnalytics().create(aboutActivity);
    }
}
