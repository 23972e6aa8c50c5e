/*
 * Binds the top-level views of the alarm form screen and, through the content include, the rows of
 * the form. bind checks the required ids in order. On reaching R.id.content it hands that view to
 * AlarmFormContentBinding.bind, which throws for its own missing views before ll_ad_layout is ever
 * checked. Every field is non-null once bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cylerex.rsradio.R;

/**
 * Holds the views of the activity_alarm_form layout: the close button, the form content and the
 * ad container. Every view is required.
 */
public final class AlarmFormBinding {

    private final LinearLayout rootView;

    public final ImageView closeButton;

    /**
     * Typed as View, so any widget with the save_button id passes without a cast.
     */
    public final View saveButton;

    public final AlarmFormContentBinding content;

    public final LinearLayout llAdLayout;

    private AlarmFormBinding(
            LinearLayout rootView,
            ImageView closeButton,
            View saveButton,
            AlarmFormContentBinding content,
            LinearLayout llAdLayout) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.saveButton = saveButton;
        this.content = content;
        this.llAdLayout = llAdLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AlarmFormBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent leaves the root unattached and drops its layout_ attributes, so the
        // caller must add it.
        return bind(inflater.inflate(R.layout.activity_alarm_form, null, false));
    }

    @NonNull public static AlarmFormBinding bind(@NonNull View root) {
        int id;

        // A missing required view leaves this block with its id for the error below.
        missingView: {
            id = R.id.close_button;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(root, id);
            if (closeButton == null) break missingView;

            id = R.id.save_button;
            View saveButton = ViewBindings.findChildViewById(root, id);
            if (saveButton == null) break missingView;

            id = R.id.content;
            View contentView = ViewBindings.findChildViewById(root, id);
            if (contentView == null) break missingView;
            // An incomplete include throws here with the inner id, such as radio_name, even if
            // ll_ad_layout is also missing.
            AlarmFormContentBinding content = AlarmFormContentBinding.bind(contentView);

            id = R.id.ll_ad_layout;
            LinearLayout llAdLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llAdLayout == null) break missingView;

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new AlarmFormBinding((LinearLayout) root, closeButton, saveButton, content, llAdLayout);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
