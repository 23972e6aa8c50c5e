/*
 * Finds and keeps the views of the alarm screen's layout so callers use typed fields instead of id
 * lookups. inflate builds the tree without a parent and hands it to bind. bind looks up each
 * required child in turn and binds the native-ad include by passing its root to
 * AdLayoutBinding.bind. It either returns a complete binding or throws naming the first missing
 * id. All fields are final and set once by the private constructor, so a binding only ever comes
 * from bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cylerex.rsradio.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of the activity_alarm layout, the screen of a ringing alarm. The two ad views
 * are optional, so they may be null; every other view is required.
 */
public final class ActivityAlarmBinding {

    /**
     * Exposed only through getRoot.
     */
    private final FrameLayout rootView;

    public final ImageView ivDecoration;

    public final TextView tvTitle;

    public final TextView tvRadioName;

    public final TextView tvSubtitle;

    public final ShapeableImageView ivRadioLogo;

    public final Button btnTurnOff;

    public final Button btnPostpone;

    @Nullable public final LinearLayout llBannerAd;

    /**
     * A nested binding, present only when the layout has a view with the layout_native_ad id.
     */
    @Nullable public final AdLayoutBinding layoutNativeAd;

    private ActivityAlarmBinding(
            FrameLayout rootView,
            ImageView ivDecoration,
            TextView tvTitle,
            TextView tvRadioName,
            TextView tvSubtitle,
            ShapeableImageView ivRadioLogo,
            Button btnTurnOff,
            Button btnPostpone,
            LinearLayout llBannerAd,
            AdLayoutBinding layoutNativeAd) {
        this.rootView = rootView;
        this.ivDecoration = ivDecoration;
        this.tvTitle = tvTitle;
        this.tvRadioName = tvRadioName;
        this.tvSubtitle = tvSubtitle;
        this.ivRadioLogo = ivRadioLogo;
        this.btnTurnOff = btnTurnOff;
        this.btnPostpone = btnPostpone;
        this.llBannerAd = llBannerAd;
        this.layoutNativeAd = layoutNativeAd;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent and attachToRoot false, the root element's layout params are not applied to
     * any container, and the caller must attach the root itself.
     */
    public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_alarm, null, false));
    }

    @NonNull public static ActivityAlarmBinding bind(@NonNull View root) {
        // id always holds the id of the lookup in progress, so after a break it names the view
        // that was missing.
        int id;

        // A missing required view leaves this block with its id for the error below.
        missingView: {
            // Lookups run in declaration order and the first failure ends the block, so the error
            // names only that view even when several are absent.
            id = R.id.iv_decoration;
            ImageView ivDecoration = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivDecoration == null) break missingView;

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTitle == null) break missingView;

            id = R.id.tv_radio_name;
            TextView tvRadioName = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvRadioName == null) break missingView;

            id = R.id.tv_subtitle;
            TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvSubtitle == null) break missingView;

            id = R.id.iv_radio_logo;
            // Each cast assumes the layout declares that id on a view of that class; any other
            // type fails with ClassCastException, not the missing-view error.
            ShapeableImageView ivRadioLogo = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
            if (ivRadioLogo == null) break missingView;

            id = R.id.btn_turn_off;
            Button btnTurnOff = (Button) ViewBindings.findChildViewById(root, id);
            if (btnTurnOff == null) break missingView;

            id = R.id.btn_postpone;
            Button btnPostpone = (Button) ViewBindings.findChildViewById(root, id);
            if (btnPostpone == null) break missingView;

            // The optional views are stored as null when absent.
            LinearLayout llBannerAd = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_banner_ad);
            // A present include that lacks its own required views makes AdLayoutBinding.bind throw
            // from here.
            View layoutNativeAdView = ViewBindings.findChildViewById(root, R.id.layout_native_ad);
            AdLayoutBinding layoutNativeAd = layoutNativeAdView != null ? AdLayoutBinding.bind(layoutNativeAdView) : null;

            // The root is cast to FrameLayout, so the layout's top element must be one.
            return new ActivityAlarmBinding((FrameLayout) root, ivDecoration, tvTitle, tvRadioName, tvSubtitle, ivRadioLogo, btnTurnOff, btnPostpone, llBannerAd, layoutNativeAd);
        }
        // getResourceName turns the numeric id into its resource name; for example, with the
        // postpone button absent the message names btn_postpone.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
