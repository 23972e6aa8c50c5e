/*
 * Runs the screen for a triggered radio alarm. onCreate applies the theme, inflates the binding,
 * reports the alarm as shown and loads the schedule named by the "id_schedule" extra. It then
 * fills the views from the alarm view model's station, subtitle and title LiveData. Two lazily
 * built view models back it: the alarm one for schedule data and the turn-off and postpone
 * actions, and the ads one for whether and how ads appear. Turn off (button or back) and postpone
 * both end in exitAlarm. Ads come either from the ad manager's loaders or from helper fallback
 * banners.
 */
package com.cylerex.skradio.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import ads.AdBannerHelper;
import ads.AppUtils;
import ads.ThemeManager;

import ads.AdViewFactory;
import ads.NativeAdLoaderFactory;

import binding.ActivityAlarmBinding;
import binding.AdLayoutBinding;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.cylerex.rsradio.R;
import com.cylerex.skradio.services.AlarmActionsReceiver;
import com.cylerex.skradio.ui.TemplateView;
import com.cylerex.skradio.viewModel.AdsViewModel;
import com.cylerex.skradio.viewModel.AlarmViewModel;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.imageview.ShapeableImageView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;

import app.radio.RadioStation;

/**
 * Full-screen alarm activity shown when a scheduled radio alarm triggers.
 *
 * <p>Displays the alarm title, optional subtitle, and the radio station's
 * name and logo. Supports two finish actions:</p>
 * <ul>
 *   <li><strong>Turn Off</strong> &ndash; turns the alarm off and finishes the
 *       activity.</li>
 *   <li><strong>Postpone</strong> &ndash; postpones the alarm, shows the
 *       postpone delay and finishes the activity.</li>
 * </ul>
 */
public final class AlarmActivity extends AppCompatActivity {

    /**
     * Built on the first getValue() by ViewModelLazy, using this activity's store, default factory
     * and default creation extras, so repeated reads return the same instance.
     */
    private final Lazy alarmViewModel;

    public AlarmActivity() {
        // Both the alarm view model and the ad manager are lazy, so neither is built when the
        // activity is constructed. In this class the ad manager is only requested on the
        // non-fallback ad path of setupAds.
        AlarmFactoryProvider factoryProvider = new AlarmFactoryProvider(this);
        this.alarmViewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(AlarmViewModel.class),
                new AlarmStoreProvider(this),
                factoryProvider,
                new AlarmExtrasProvider(null, this));
        this.adManager = LazyKt.lazy(() -> createAdManager(this));
    }

    /**
     * Assigned in onCreate before any view is touched; the static update helpers read it directly
     * and depend on that order.
     */
    private ActivityAlarmBinding binding;

    /**
     * Ads view model, built the same lazy way from the Ad* providers and given this activity in
     * setupAds before any ad decision is made.
     */
    private final Lazy adViewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(AdsViewModel.class),
            new AdStoreProvider(this),
            new AdFactoryProvider(this),
            new AdExtrasProvider(null, this));

    private final Lazy adManager;

    /**
     * The first call builds the ad manager through NativeAdLoaderFactory for this activity; later
     * calls return that same instance.
     */
    public AdViewFactory getAdManager() {
        return (AdViewFactory) this.adManager.getValue();
    }

    private static final AdViewFactory createAdManager(AlarmActivity alarmActivity) {
        return new NativeAdLoaderFactory().create(alarmActivity);
    }

    /**
     * Releases whatever ad the template held before taking the new one. If the activity was
     * destroyed while the ad was loading, the new ad is destroyed instead of being shown.
     */
    private void showNativeAd(NativeAd nativeAd, TemplateView template) {
        template.destroyNativeAd();
        if (isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        template.setNativeAd(nativeAd);
        template.setVisibility(View.VISIBLE);
    }

    /**
     * Initialises the activity: applies theme, wires bindings, registers the
     * back-press handler, sets up ads and click listeners, and subscribes to
     * the radio station, subtitle, and title LiveData streams.
     *
     * @param savedInstanceState standard saved-instance bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager themeManager = ThemeManager.instance;
        themeManager.applyTheme(this);
        this.binding = ActivityAlarmBinding.inflate(getLayoutInflater());
        ActivityAlarmBinding activityAlarmBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        setContentView(binding.getRoot());
        AlarmActionsReceiver.Companion.onAlarmShown(this);
        ActivityAlarmBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activityAlarmBinding = currentBinding;
        }
        // The decoration image is only shown with the default theme. Otherwise it is INVISIBLE
        // rather than GONE, so it still keeps its layout space.
        if (themeManager.isDefaultTheme()) {
            activityAlarmBinding.ivDecoration.setVisibility(View.VISIBLE);
            activityAlarmBinding.ivDecoration.setImageResource(themeManager.getThemedDrawableId(this, "decoration_image"));
        } else {
            activityAlarmBinding.ivDecoration.setVisibility(View.INVISIBLE);
        }
        // Selecting these text views lets marquee scrolling run for long titles, station names and
        // subtitles when the layout uses marquee ellipsizing.
        activityAlarmBinding.tvTitle.setSelected(true);
        activityAlarmBinding.tvRadioName.setSelected(true);
        activityAlarmBinding.tvSubtitle.setSelected(true);
        setupWindow();
        // A missing extra yields -1, which is passed to loadSchedule unchanged.
        int scheduleId = getIntent().getIntExtra("id_schedule", -1);
        getAlarmViewModel().loadSchedule(scheduleId);
        // Each LiveData is observed with this activity as lifecycle owner, so values arrive only
        // while it is started and observation ends when it is destroyed. FunctionObserver wraps a
        // lambda that calls the matching static update helper.
        LiveData radioLiveData = getAlarmViewModel().getRadioStation();
        radioLiveData.observe(this, new FunctionObserver(radioStation -> updateRadioInfo(this, (RadioStation) radioStation)));
        LiveData subtitleLiveData = getAlarmViewModel().getSubtitle();
        subtitleLiveData.observe(this, new FunctionObserver(subtitle -> updateSubtitle(this, (String) subtitle)));
        LiveData titleLiveData = getAlarmViewModel().getTitle();
        titleLiveData.observe(this, new FunctionObserver(title -> updateTitle(this, (String) title)));
        // Observers first deliver once the activity starts, which is after setupAds has run. This
        // means updateRadioInfo can still hide the banner and native container for an ad-free
        // station, even if setupAds showed them.
        setupClickListeners();
        registerBackHandler();
        setupAds();
    }

    /**
     * Destroys the native ad shown in the ad layout, if any.
     */
    @Override
    protected void onDestroy() {
        TemplateView v;
        ActivityAlarmBinding it = binding;
        if (it == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            it = null;
        }
        AdLayoutBinding adLayout = it.layoutNativeAd;
        // The native ad is released here. An ad that arrives after destruction is handled in
        // showNativeAd instead.
        if (adLayout != null && (v = adLayout.tvNativeAdMedium) != null) {
            v.destroyNativeAd();
        }
        super.onDestroy();
    }

    /**
     * getValue() creates the ads view model on first use.
     */
    private final AdsViewModel getAdViewModel() {
        return (AdsViewModel) this.adViewModel.getValue();
    }

    /**
     * getValue() creates the alarm view model on first use, which is the loadSchedule call in
     * onCreate.
     */
    private final AlarmViewModel getAlarmViewModel() {
        return (AlarmViewModel) this.alarmViewModel.getValue();
    }

    // Pressing back turns the alarm off.
    private final void registerBackHandler() {
        // The callback is bound to this activity's lifecycle and enabled from the start, so back
        // goes through turnOffAlarm instead of only closing the screen.
        OnBackPressedDispatcherKt.addCallback(
                getOnBackPressedDispatcher(),
                this,
                true,
                cb -> {
                    turnOffAlarm();
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Chooses one of three ad paths. With ads disabled, it hides the native container, its
     * placeholder and the banner. In fallback mode, helper banners fill both slots. Otherwise the
     * ad manager loads a banner and a native ad.
     */
    private final void setupAds() {
        if (getAdViewModel().isAdsEnabled()) {
            getAdViewModel().initialize(this);
            if (getAdViewModel().shouldShowFallbackAds()) {
                ActivityAlarmBinding binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }
                LinearLayout linearLayout = binding.llBannerAd;
                if (linearLayout != null) {
                    AdBannerHelper.INSTANCE.showBanner(
                            this,
                            getAdViewModel(),
                            linearLayout,
                            false,
                            null,
                            null);
                }
                ActivityAlarmBinding binding2 = this.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding2 = null;
                }
                AdLayoutBinding adLayout = binding2.layoutNativeAd;
                if (adLayout != null) {
                    // The placeholder is hidden before the fallback banner takes the native slot.
                    adLayout.ivAdPlaceholder.setVisibility(View.GONE);
                    AdBannerHelper.INSTANCE.showFallbackBanner(
                            this,
                            getAdViewModel(),
                            adLayout.tvNativeAdMedium,
                            adLayout.llFakeAd,
                            null,
                            null);
                }
            } else {
                ActivityAlarmBinding binding3 = this.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding3 = null;
                }
                LinearLayout linearLayout2 = binding3.llBannerAd;
                if (linearLayout2 != null) {
                    getAdManager().loadBanner(this, linearLayout2);
                }
                ActivityAlarmBinding binding4 = this.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding4 = null;
                }
                AdLayoutBinding adLayout2 = binding4.layoutNativeAd;
                if (adLayout2 != null) {
                    // The template stays INVISIBLE, so it keeps its space until showNativeAd makes
                    // it VISIBLE.
                    adLayout2.tvNativeAdMedium.setVisibility(View.INVISIBLE);
                    // Asks for one native ad. The first callback displays it, and the second fills
                    // the native slot with the fallback banner instead.
                    getAdManager().loadNativeAds(
                            this,
                            1,
                            nativeAd -> onNativeAdLoaded(this, adLayout2, (NativeAd) nativeAd),
                            () -> showFallbackNativeAd(this, adLayout2)
                    );
                }
            }
        } else {
            // Ads are off: the native container, its placeholder and the banner slot are all set
            // to GONE.
            ActivityAlarmBinding binding5 = this.binding;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding5 = null;
            }
            AdLayoutBinding adLayout3 = binding5.layoutNativeAd;
            if (adLayout3 != null) {
                View view = adLayout3.adContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            ActivityAlarmBinding binding6 = this.binding;
            if (binding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding6 = null;
            }
            AdLayoutBinding adLayout4 = binding6.layoutNativeAd;
            if (adLayout4 != null) {
                ImageView imageView = adLayout4.ivAdPlaceholder;
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            }
            View view2 = binding5.llBannerAd;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Second callback of loadNativeAds: it hides the placeholder and puts the fallback banner into
     * the native template slot, through the same helper call the fallback-mode path in setupAds
     * uses.
     */
    private static final Unit showFallbackNativeAd(AlarmActivity activity, AdLayoutBinding adSection) {
        adSection.ivAdPlaceholder.setVisibility(View.GONE);
        AdBannerHelper.INSTANCE.showFallbackBanner(
                activity,
                activity.getAdViewModel(),
                adSection.tvNativeAdMedium,
                adSection.llFakeAd,
                null,
                null);
        return Unit.INSTANCE;
    }

    /**
     * May run after the activity is destroyed; showNativeAd handles that case. The placeholder is
     * hidden once the ad has arrived, as the fallback hides it.
     */
    private static final Unit onNativeAdLoaded(AlarmActivity activity, AdLayoutBinding adSection, NativeAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        ActivityAlarmBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // The placeholder is found through the activity's current binding, while the template
        // comes from the adSection captured when the request was made.
        AdLayoutBinding adLayout = binding.layoutNativeAd;
        if (adLayout != null) {
            ImageView imageView = adLayout.ivAdPlaceholder;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }
        TemplateView tvNativeAdMedium = adSection.tvNativeAdMedium;
        Intrinsics.checkNotNullExpressionValue(tvNativeAdMedium, "tvNativeAdMedium");
        activity.showNativeAd(ad, tvNativeAdMedium);
        return Unit.INSTANCE;
    }

    /**
     * Both buttons reach the same private actions used elsewhere, with turn off shared with back
     * press, through static helpers that take the activity.
     */
    private final void setupClickListeners() {
        ActivityAlarmBinding activityAlarmBinding = binding;
        if (activityAlarmBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityAlarmBinding = null;
        }
        ActivityAlarmBinding alarmBinding = activityAlarmBinding;
        alarmBinding.btnTurnOff.setOnClickListener(v -> onTurnOffClicked(this, v));
        alarmBinding.btnPostpone.setOnClickListener(v -> onPostponeClicked(this, v));
    }

    private static final void onTurnOffClicked(AlarmActivity activity, View v) {
        activity.turnOffAlarm();
    }

    private static final void onPostponeClicked(AlarmActivity activity, View v) {
        activity.postponeAlarm();
    }

    private final void setupWindow() {
        // getActionBar returns the framework action bar, which is null when the window has none,
        // hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        // Wake the screen, keep it on and show over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // The status bar transparency is left to the helper, which is given the window and the
        // application context.
        AdBannerHelper.INSTANCE.setStatusBarTransparent(getWindow(), getApplicationContext());
    }

    /**
     * The delay is read only after postpone() has run. For example, a delay of 10 puts the plural
     * minutes text for 10 into alarm_postponed_minutes. A delay of zero or less skips the toast,
     * but the screen still exits.
     */
    private final void postponeAlarm() {
        getAlarmViewModel().postpone();
        int delay = getAlarmViewModel().getPostponeMinutes();
        if (delay > 0) {
            AdBannerHelper.INSTANCE.showToast(this, getString(R.string.alarm_postponed_minutes,
                    getResources().getQuantityString(R.plurals.minutes, delay, delay)));
        }
        exitAlarm();
    }

    /**
     * A null station or a null name falls back to the helper's empty text. A logo is loaded with
     * Coil into the image view, with radio_placeholder shown while it loads; without a logo the
     * view is set to GONE.
     */
    private static final Unit updateRadioInfo(AlarmActivity activity, RadioStation radioStation) {
        String radioName;
        if (radioStation == null || (radioName = radioStation.getName()) == null) {
            radioName = AdBannerHelper.INSTANCE.getEmptyText(StringCompanionObject.INSTANCE);
        }
        activity.binding.tvRadioName.setText(radioName);
        if (radioStation != null && radioStation.hasLogo()) {
            activity.binding.ivRadioLogo.setVisibility(View.VISIBLE);
            ShapeableImageView ivRadioLogo = activity.binding.ivRadioLogo;
            Intrinsics.checkNotNullExpressionValue(ivRadioLogo, "ivRadioLogo");
            String logoUrl = AppUtils.instance.logoUrl(radioStation);
            ImageLoader imageLoader = Coil.imageLoader(ivRadioLogo.getContext());
            ImageRequest.Builder requestBuilder = new ImageRequest.Builder(ivRadioLogo.getContext()).data(logoUrl).target(ivRadioLogo);
            requestBuilder.placeholder(R.drawable.radio_placeholder);
            imageLoader.enqueue(requestBuilder.build());
        } else {
            activity.binding.ivRadioLogo.setVisibility(View.GONE);
        }
        // Ads stay visible only when they are enabled and the station is not ad-free, and a null
        // station counts as not ad-free. The true branch only shows the banner and leaves the
        // native container as setupAds set it.
        if (activity.getAdViewModel().isAdsEnabled() && (radioStation == null || !radioStation.isAdFree())) {
            View bannerAd = activity.binding.llBannerAd;
            if (bannerAd != null) {
                bannerAd.setVisibility(View.VISIBLE);
            }
        } else {
            View bannerAd = activity.binding.llBannerAd;
            if (bannerAd != null) {
                bannerAd.setVisibility(View.GONE);
            }
            AdLayoutBinding adLayout = activity.binding.layoutNativeAd;
            if (adLayout != null) {
                View view = adLayout.adContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Null and empty subtitles both set the view to GONE, so it takes no space.
     */
    private static final Unit updateSubtitle(AlarmActivity activity, String subtitle) {
        if (subtitle != null && subtitle.length() != 0) {
            activity.binding.tvSubtitle.setVisibility(View.VISIBLE);
            activity.binding.tvSubtitle.setText(subtitle);
        } else {
            activity.binding.tvSubtitle.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }

    private static final Unit updateTitle(AlarmActivity activity, String title) {
        // The title is set as given; a null title shows as empty text.
        activity.binding.tvTitle.setText(title);
        return Unit.INSTANCE;
    }

    /**
     * The activity finishes first. If AppUtils reports the app is not running, SplashActivity is
     * then started in a new task that clears any existing one.
     */
    private final void exitAlarm() {
        finish();
        if (!AppUtils.instance.isAppRunning(this)) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * The toast is shown before turnOff() runs, and then the screen exits. Both the Turn Off
     * button and back press come here.
     */
    private final void turnOffAlarm() {
        AdBannerHelper.INSTANCE.showToast(this, getString(R.string.alarm_turned_off));
        getAlarmViewModel().turnOff();
        exitAlarm();
    }
}
