/*
 * Binds the views of the activity_main layout, including two included sub-layouts, to typed final
 * fields. Either inflate overload builds the tree and passes its root to bind. bind looks up every
 * id in turn and stops at the first required view that is missing; otherwise it hands all
 * references to the private constructor. The radios and play-controls includes are found as plain
 * views and then wrapped by their own binding classes, so their inner views are reached through
 * etSearch and llRadioPager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cylerex.rsradio.R;
import com.cylerex.skradio.ui.MySlidingPaneLayout;
import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBindings;

public final class MainBinding {

    /**
     * Kept private and returned by getRoot as the ConstraintLayout that bind cast it to.
     */
    private final ConstraintLayout rootView;

    public final CoordinatorLayout clMain;

    public final ImageView ivAlarm;

    public final ImageView ivDecoration;

    public final ImageView ivFrequency;

    public final ImageView ivHeart;

    public final ImageView ivInfo;

    public final ImageView ivMainControlsBackground;

    public final ImageView ivPlayControl;

    public final ImageView ivPlayControlIcon;

    public final ImageView ivTimer;

    /**
     * Holds the RadiosBinding built from the view with id layout_nested_scroll_view_radios, as the
     * constructor assigns it from radiosLayout.
     */
    public final RadiosBinding etSearch;

    /**
     * Holds the PlayControlsBinding built from the view with id layout_play_controls.
     */
    public final PlayControlsBinding llRadioPager;

    public final LinearLayout llAdLayout;

    /**
     * The only field bind can leave null, because main_guideline is looked up without a null
     * check.
     */
    @Nullable public final Guideline mainGuideline;

    public final MySlidingPaneLayout slidingPanel;

    public final Slider volumeSlider;

    public final TextView tvAlarmText;

    public final TextView tvTimerText;

    /**
     * Parameters follow field order. Ten of them share the type ImageView, so swapped arguments in
     * bind would still compile and bind the wrong views.
     */
    private MainBinding(
            ConstraintLayout rootView,
            CoordinatorLayout clMain,
            ImageView ivAlarm,
            ImageView ivDecoration,
            ImageView ivFrequency,
            ImageView ivHeart,
            ImageView ivInfo,
            ImageView ivMainControlsBackground,
            ImageView ivPlayControl,
            ImageView ivPlayControlIcon,
            ImageView ivTimer,
            RadiosBinding radiosLayout,
            PlayControlsBinding playControlsLayout,
            LinearLayout llAdLayout,
            Guideline mainGuideline,
            MySlidingPaneLayout slidingPanel,
            Slider volumeSlider,
            TextView tvAlarmText,
            TextView tvTimerText) {
        this.rootView = rootView;
        this.clMain = clMain;
        this.ivAlarm = ivAlarm;
        this.ivDecoration = ivDecoration;
        this.ivFrequency = ivFrequency;
        this.ivHeart = ivHeart;
        this.ivInfo = ivInfo;
        this.ivMainControlsBackground = ivMainControlsBackground;
        this.ivPlayControl = ivPlayControl;
        this.ivPlayControlIcon = ivPlayControlIcon;
        this.ivTimer = ivTimer;
        this.etSearch = radiosLayout;
        this.llRadioPager = playControlsLayout;
        this.llAdLayout = llAdLayout;
        this.mainGuideline = mainGuideline;
        this.slidingPanel = slidingPanel;
        this.volumeSlider = volumeSlider;
        this.tvAlarmText = tvAlarmText;
        this.tvTimerText = tvTimerText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the root itself, so a given parent only provides layout
     * parameters. The root is added afterwards when attachToParent is true, and passing true with
     * a null parent fails with a NullPointerException.
     */
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Each lookup searches root's children and their descendants, and each required result is
     * checked right away. When several views are absent, the message therefore names the earliest
     * one in this sequence. A view of the wrong class under an id fails its cast with
     * ClassCastException instead.
     */
    @NonNull public static MainBinding bind(@NonNull View root) {
        int id;

        // A missing required view leaves this block with its id for the error below.
        missingView: {
            id = R.id.cl_main;
            CoordinatorLayout clMain = (CoordinatorLayout) ViewBindings.findChildViewById(root, id);
            if (clMain == null) break missingView;

            id = R.id.iv_alarm;
            ImageView ivAlarm = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivAlarm == null) break missingView;

            id = R.id.iv_decoration;
            ImageView ivDecoration = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivDecoration == null) break missingView;

            id = R.id.iv_frequency;
            ImageView ivFrequency = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivFrequency == null) break missingView;

            id = R.id.iv_heart;
            ImageView ivHeart = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivHeart == null) break missingView;

            id = R.id.iv_info;
            ImageView ivInfo = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivInfo == null) break missingView;

            id = R.id.iv_main_controls_background;
            ImageView ivMainControlsBackground = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivMainControlsBackground == null) break missingView;

            id = R.id.iv_play_control;
            ImageView ivPlayControl = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivPlayControl == null) break missingView;

            id = R.id.iv_play_control_icon;
            ImageView ivPlayControlIcon = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivPlayControlIcon == null) break missingView;

            id = R.id.iv_timer;
            ImageView ivTimer = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivTimer == null) break missingView;

            // Each include is checked for null before its nested bind runs, so an absent include
            // stops binding with its own id. It is never passed to RadiosBinding.bind or
            // PlayControlsBinding.bind.
            id = R.id.layout_nested_scroll_view_radios;
            View radiosView = ViewBindings.findChildViewById(root, id);
            if (radiosView == null) break missingView;
            RadiosBinding radiosLayout = RadiosBinding.bind(radiosView);

            id = R.id.layout_play_controls;
            View playControlsView = ViewBindings.findChildViewById(root, id);
            if (playControlsView == null) break missingView;
            PlayControlsBinding playControlsLayout = PlayControlsBinding.bind(playControlsView);

            id = R.id.ll_ad_layout;
            LinearLayout llAdLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llAdLayout == null) break missingView;

            // No null check follows, so the id written here is replaced by mspl_sliding_panel
            // before any break and never reaches the error.
            id = R.id.main_guideline;
            Guideline mainGuideline = (Guideline) ViewBindings.findChildViewById(root, id);

            id = R.id.mspl_sliding_panel;
            // The cast to MySlidingPaneLayout fails with ClassCastException if the layout puts
            // another view class under this id.
            MySlidingPaneLayout slidingPanel = (MySlidingPaneLayout) ViewBindings.findChildViewById(root, id);
            if (slidingPanel == null) break missingView;

            id = R.id.s_volume_component;
            Slider volumeSlider = (Slider) ViewBindings.findChildViewById(root, id);
            if (volumeSlider == null) break missingView;

            id = R.id.tv_alarm_text;
            TextView tvAlarmText = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvAlarmText == null) break missingView;

            id = R.id.tv_timer_text;
            TextView tvTimerText = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTimerText == null) break missingView;

            // Reached only after all seventeen checked lookups passed. The cast of root to
            // ConstraintLayout here throws ClassCastException for any other root class.
            return new MainBinding((ConstraintLayout) root, clMain, ivAlarm, ivDecoration, ivFrequency, ivHeart, ivInfo, ivMainControlsBackground, ivPlayControl, ivPlayControlIcon, ivTimer, radiosLayout, playControlsLayout, llAdLayout, mainGuideline, slidingPanel, volumeSlider, tvAlarmText, tvTimerText);
        }
        throw missingId(root, id);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int id) {
        // Returned rather than thrown, so bind can end with throw and the compiler knows no value
        // follows. getResourceName yields the full package:type/entry name of the id for the
        // message.
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
