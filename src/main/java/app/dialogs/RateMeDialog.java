/*
 * Builds a five-star rating dialog and reacts to the rating the user picks. inflate must be called
 * first: it inflates dialog_rate_me, stores the star, title, description, action and animation
 * views, wires each star to showRating with its own number, and wraps the layout in a close dialog
 * from Dialogs. getDialog and the callback setters throw until that has happened. A star tap logs
 * the rating, fills the stars up to it and shows the action button, which opens a store location
 * for four or five stars and starts a feedback email for one to three. The analytics tracker is
 * built from the context the first time an event is logged.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cylerex.rsradio.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

import com.afollestad.materialdialogs.MaterialDialog;

import ads.AdBannerHelper;
import ads.AppUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

import analytics.AdAnalytics;
import analytics.Analytics;

public final class RateMeDialog {
    private final Context context;
    /**
     * Public, but the class reads it through getDialog, which throws if inflate has not set it.
     */
    public MaterialDialog dialog;
    private TextView uiRateMeTitle;
    /**
     * The only view that showRating checks for null; when it is null, the landscape step that
     * hides the title and animation is skipped.
     */
    private ImageView animationView;
    private Button uiRateMeAction;
    private TextView uiRateMeDesc;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    /**
     * Holds the Analytics instance; the lambda runs once, on the first getTracker call.
     */
    private final Lazy tracker;

    public RateMeDialog(final Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Deferred, so constructing the dialog does no analytics setup until the first rating or
        // button event.
        this.tracker = LazyKt.lazy(() -> tracker$lambda$0(this));
    }

    /**
     * Analytics tracker, created lazily on first use
     */
    private final Analytics getTracker() {
        return (Analytics) this.tracker.getValue();
    }

    /**
     * Sends a rating analytic
     */
    private final void logRating(int rating) {
        // Ratings of 4 and 5 log rateme_good and ratings of 1 to 3 log rateme_bad, each with the
        // star count as the stars value.
        getTracker().logEventWithValue(this.context, rating >= 4 ? "rateme_good" : "rateme_bad", "stars", rating);
    }

    /**
     * Updates the rating dialog based on the rated stars
     */
    private final void showRating(int max) {
        // Out-of-range input is clamped to 5, so 0 or 7 are handled as a full rating; the star
        // handlers only ever pass 1 to 5.
        if (max < 1 || max > 5) {
            max = 5;
        }
        // Logged on every tap, so changing the rating logs one more event.
        logRating(max);
        // Orientation 2 is landscape; there the title and animation are set to 8 (GONE). Nothing
        // in this class makes them visible again.
        if (this.context.getResources().getConfiguration().orientation == 2 && this.animationView != null) {
            TextView uiRateMeTitle2 = this.uiRateMeTitle;
            // Throws the Kotlin uninitialized-property exception if inflate has not run; the null
            // assignment after it is never reached. The same guard pattern repeats before each
            // view below.
            if (uiRateMeTitle2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("uiRateMeTitle");
                uiRateMeTitle2 = null;
            }
            uiRateMeTitle2.setVisibility(8);
            ImageView imageView5 = this.animationView;
            Intrinsics.checkNotNull(imageView5);
            imageView5.setVisibility(8);
        }
        Button uiRateMeAction2 = this.uiRateMeAction;
        if (uiRateMeAction2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uiRateMeAction");
            uiRateMeAction2 = null;
        }
        // Visibility 0 (VISIBLE) shows the action button on every star tap.
        uiRateMeAction2.setVisibility(0);
        // Same threshold as logRating: 4 and 5 take the store path, lower ratings the feedback
        // path.
        if (max >= 4) {
            Button uiRateMeAction3 = this.uiRateMeAction;
            if (uiRateMeAction3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("uiRateMeAction");
                uiRateMeAction3 = null;
            }
            // The click listener is replaced on each tap, so the button always acts on the latest
            // rating.
            uiRateMeAction3.setOnClickListener(view6 -> showRating$lambda$6(this, view6));
            TextView positiveText = this.uiRateMeDesc;
            if (positiveText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("uiRateMeDesc");
                positiveText = null;
            }
            AppUtils appUtils = AppUtils.instance;
            // The store name from AppUtils fills the placeholder in rate_positive and is inserted
            // again into the button label.
            positiveText.setText(this.context.getString(R.string.rate_positive, appUtils.getStoreName(this.context)));
            Button uiRateMeAction4 = this.uiRateMeAction;
            if (uiRateMeAction4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("uiRateMeAction");
                uiRateMeAction4 = null;
            }
            uiRateMeAction4.setText(this.context.getString(R.string.rate_button_positive, appUtils.getStoreName(this.context)));
        } else {
            TextView negativeText = this.uiRateMeDesc;
            if (negativeText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("uiRateMeDesc");
                negativeText = null;
            }
            negativeText.setText(R.string.rate_negative);
            Button uiRateMeAction4 = this.uiRateMeAction;
            if (uiRateMeAction4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("uiRateMeAction");
                uiRateMeAction4 = null;
            }
            uiRateMeAction4.setText(R.string.rate_button_negative);
            Button uiRateMeAction5 = this.uiRateMeAction;
            if (uiRateMeAction5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("uiRateMeAction");
                uiRateMeAction5 = null;
            }
            uiRateMeAction5.setOnClickListener(view6 -> showRating$lambda$7(this, view6));
        }
        // Stars 2 to 5 are reset to empty before any are filled, so lowering the rating clears the
        // extra stars; e.g. going from 4 to 2 empties stars 3 and 4 and fills 1 and 2. Star 1
        // needs no reset because every case fills it.
        Drawable emptyStar = ContextCompat.getDrawable(this.context, R.drawable.ic_star_o);
        Drawable fullStar = ContextCompat.getDrawable(this.context, R.drawable.ic_star);
        ImageView uiStar2 = this.star2;
        if (uiStar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uiStar2");
            uiStar2 = null;
        }
        uiStar2.setImageDrawable(emptyStar);
        ImageView uiStar3 = this.star3;
        if (uiStar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uiStar3");
            uiStar3 = null;
        }
        uiStar3.setImageDrawable(emptyStar);
        ImageView uiStar4 = this.star4;
        if (uiStar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uiStar4");
            uiStar4 = null;
        }
        uiStar4.setImageDrawable(emptyStar);
        ImageView uiStar5 = this.star5;
        if (uiStar5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uiStar5");
            uiStar5 = null;
        }
        uiStar5.setImageDrawable(emptyStar);
        // max is already within 1 to 5 here, so default never runs; case N fills stars 1 through
        // N.
        switch (max) {
            case 1: {
                ImageView starView1 = this.star1;
                if (starView1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiStar1");
                    starView1 = null;
                }
                starView1.setImageDrawable(fullStar);
                break;
            }
            case 2: {
                ImageView starView2 = this.star2;
                if (starView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiStar2");
                    starView2 = null;
                }
                starView2.setImageDrawable(fullStar);
                ImageView starView1 = this.star1;
                if (starView1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiStar1");
                    starView1 = null;
                }
                starView1.setImageDrawable(fullStar);
                break;
            }
            case 3: {
                ImageView starView3 = this.star3;
                if (starView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiStar3");
                    starView3 = null;
                }
                starView3.setImageDrawable(fullStar);
                ImageView starView2 = this.star2;
                if (starView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiStar2");
                    starView2 = null;
                }
                starView2.setImageDrawable(fullStar);
                ImageView starView1 = this.star1;
                if (starView1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiStar1");
                    starView1 = null;
                }
                starView1.setImageDrawable(fullStar);
                break;
            }
            case 4: {
                ImageView starView4 = this.star4;
                if (starView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiStar4");
                    starView4 = null;
                }
                starView4.setImageDrawable(fullStar);
                ImageView starView3 = this.star3;
                if (starView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiStar3");
                    starView3 = null;
                }
                starView3.setImageDrawable(fullStar);
                ImageView starView2 = this.star2;
                if (starView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiStar2");
                    starView2 = null;
                }
                starView2.setImageDrawable(fullStar);
                ImageView starView1 = this.star1;
                if (starView1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiStar1");
                    starView1 = null;
                }
                starView1.setImageDrawable(fullStar);
                break;
            }
            case 5: {
                ImageView starView5 = this.star5;
                if (starView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiStar5");
                    starView5 = null;
                }
                starView5.setImageDrawable(fullStar);
                ImageView starView4 = this.star4;
                if (starView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiStar4");
                    starView4 = null;
                }
                starView4.setImageDrawable(fullStar);
                ImageView starView3 = this.star3;
                if (starView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiStar3");
                    starView3 = null;
                }
                starView3.setImageDrawable(fullStar);
                ImageView starView2 = this.star2;
                if (starView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiStar2");
                    starView2 = null;
                }
                starView2.setImageDrawable(fullStar);
                ImageView starView1 = this.star1;
                if (starView1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiStar1");
                    starView1 = null;
                }
                starView1.setImageDrawable(fullStar);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Builds the tracker through AdAnalytics using this dialog's context; only the Lazy in the
     * constructor calls it.
     */
    private static final Analytics tracker$lambda$0(RateMeDialog this$0) {
        return new AdAnalytics().create(this$0.context);
    }

    /**
     * Each star's click handler passes its fixed position, 1 to 5, to showRating.
     */
    private static final void uiStar1$lambda$1(RateMeDialog this$0, View it) {
        this$0.showRating(1);
    }

    private static final void uiStar2$lambda$2(RateMeDialog this$0, View it) {
        this$0.showRating(2);
    }

    private static final void uiStar3$lambda$3(RateMeDialog this$0, View it) {
        this$0.showRating(3);
    }

    private static final void uiStar4$lambda$4(RateMeDialog this$0, View it) {
        this$0.showRating(4);
    }

    private static final void uiStar5$lambda$5(RateMeDialog this$0, View it) {
        this$0.showRating(5);
    }

    /**
     * Store path: logs the click, parses the string from AppUtils.getFreeLocationLabel as a Uri
     * and opens it through AdBannerHelper.
     */
    private static final void showRating$lambda$6(RateMeDialog this$0, View it) {
        this$0.getTracker().logEvent(this$0.context, "rateme_store_click");
        AdBannerHelper helper = AdBannerHelper.INSTANCE;
        Context ctx = this$0.context;
        Uri uri = Uri.parse(AppUtils.instance.getFreeLocationLabel(ctx));
        Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
        helper.openUri(ctx, uri);
    }

    /**
     * Feedback path: logs the click, builds the subject from feedback_subject with a fixed version
     * string and the device SDK level, then hands sendFeedbackEmail that subject, the text from
     * AdBannerHelper.getEmptyText and the send_via_email string.
     */
    private static final void showRating$lambda$7(RateMeDialog this$0, View it) {
        this$0.getTracker().logEvent(this$0.context, "rateme_feedback_click");
        AppUtils appUtils = AppUtils.instance;
        Context ctx = this$0.context;
        String string = ctx.getString(R.string.feedback_subject, "8.3.1", Integer.valueOf(Build.VERSION.SDK_INT));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        Context ctx2 = this$0.context;
        appUtils.sendFeedbackEmail(ctx, string, AdBannerHelper.INSTANCE.getEmptyText(StringCompanionObject.INSTANCE), ctx2.getString(R.string.send_via_email));
    }

    /**
     * Must run before getDialog or either callback setter. The layout is inflated without a
     * parent, so it gets layout parameters only when the dialog attaches it. Returns this, so
     * calls can be chained.
     */
    public final RateMeDialog inflate() {
        View customLayout = LayoutInflater.from(this.context).inflate(R.layout.dialog_rate_me, null);
        this.star1 = customLayout.findViewById(R.id.iv_star1);
        this.star2 = customLayout.findViewById(R.id.iv_star2);
        this.star3 = customLayout.findViewById(R.id.iv_star3);
        this.star4 = customLayout.findViewById(R.id.iv_star4);
        this.star5 = customLayout.findViewById(R.id.iv_star5);
        ImageView uiStar1 = this.star1;
        if (uiStar1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uiStar1");
            uiStar1 = null;
        }
        // Each listener captures this, so a tap updates this dialog's fields.
        uiStar1.setOnClickListener(v -> uiStar1$lambda$1(this, v));
        ImageView uiStar2 = this.star2;
        if (uiStar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uiStar2");
            uiStar2 = null;
        }
        uiStar2.setOnClickListener(v -> uiStar2$lambda$2(this, v));
        ImageView uiStar3 = this.star3;
        if (uiStar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uiStar3");
            uiStar3 = null;
        }
        uiStar3.setOnClickListener(v -> uiStar3$lambda$3(this, v));
        ImageView uiStar4 = this.star4;
        if (uiStar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uiStar4");
            uiStar4 = null;
        }
        uiStar4.setOnClickListener(v -> uiStar4$lambda$4(this, v));
        ImageView uiStar5 = this.star5;
        if (uiStar5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uiStar5");
            uiStar5 = null;
        }
        uiStar5.setOnClickListener(v -> uiStar5$lambda$5(this, v));
        this.uiRateMeAction = customLayout.findViewById(R.id.b_action);
        this.uiRateMeTitle = customLayout.findViewById(R.id.tv_rateme_title);
        this.uiRateMeDesc = customLayout.findViewById(R.id.tv_rateme_desc);
        this.animationView = customLayout.findViewById(R.id.lav_rateme);
        // customLayout cannot be null here, since every findViewById call above already
        // dereferenced it.
        Intrinsics.checkNotNull(customLayout);
        // The result becomes the dialog that getDialog returns and that the callback setters
        // change.
        setDialog(Dialogs.companion.createCloseDialog(this.context, customLayout));
        return this;
    }

    /**
     * Throws the Kotlin uninitialized-property exception if inflate has not yet set the dialog.
     */
    public final MaterialDialog getDialog() {
        MaterialDialog dialog = this.dialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            dialog = null;
        }
        return dialog;
    }

    /**
     * Rejects null, so once set, the dialog stays non-null.
     */
    public final void setDialog(final MaterialDialog v) {
        Intrinsics.checkNotNullParameter(v, "<set-?>");
        this.dialog = v;
    }

    /**
     * Works on the inflated dialog through Dialogs and returns this, so it can follow inflate in a
     * chain.
     */
    public final RateMeDialog setPositiveCallback(Function1<? super MaterialDialog, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Dialogs.companion.setPositiveCallback(getDialog(), callback);
        return this;
    }

    /**
     * Same as the positive setter but for the negative action; it also needs inflate to have run.
     */
    public final RateMeDialog setNegativeCallback(final Function1<? super MaterialDialog, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Dialogs.companion.setNegativeCallback(getDialog(), callback);
        return this;
    }
}
