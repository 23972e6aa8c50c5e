/*
 * Binds the about screen's views once, by id, into final fields, so callers reach them without
 * lookups. bind tries the required ids in a fixed order and returns only when all are found; the
 * first missing one ends the search with a NullPointerException naming its resource. inflate is
 * bind applied to a newly inflated activity_about. A child of the wrong class fails with
 * ClassCastException instead, and so does a root that isn't a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cylerex.rsradio.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of the activity_about layout. Every view is required; facebookButton starts
 * hidden in the layout.
 */
public final class AboutBinding {

    /**
     * The view bind was given, kept private and handed out through getRoot.
     */
    private final LinearLayout rootView;

    public final ImageView backButton;

    public final Button shareButton;

    public final Button facebookButton;

    public final Button storeButton;

    public final Button feedbackButton;

    public final Button bmcButton;

    public final MaterialCardView bmcCard;

    public final TextView bmcText;

    public final TextView bmcFooter;

    public final TextView versionText;

    /**
     * Private, so only bind calls it, and only after every lookup succeeded; no field is ever
     * null.
     */
    private AboutBinding(
            LinearLayout rootView,
            ImageView backButton,
            Button shareButton,
            Button facebookButton,
            Button storeButton,
            Button feedbackButton,
            Button bmcButton,
            MaterialCardView bmcCard,
            TextView bmcText,
            TextView bmcFooter,
            TextView versionText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.facebookButton = facebookButton;
        this.storeButton = storeButton;
        this.feedbackButton = feedbackButton;
        this.bmcButton = bmcButton;
        this.bmcCard = bmcCard;
        this.bmcText = bmcText;
        this.bmcFooter = bmcFooter;
        this.versionText = versionText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout_ attributes are not applied
        // and the view is attached nowhere. The caller must add it, for example through
        // setContentView(getRoot()).
        return bind(inflater.inflate(R.layout.activity_about, null, false));
    }

    @NonNull public static AboutBinding bind(@NonNull View root) {
        // Set before each lookup, so the throw below can name whichever id was tried last.
        int id;

        // A missing required view leaves this block with its id for the error below.
        missingView: {
            id = R.id.back_button;
            // findChildViewById searches root's descendants, never root itself.
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(root, id);
            if (backButton == null) break missingView;

            id = R.id.share_button;
            Button shareButton = (Button) ViewBindings.findChildViewById(root, id);
            if (shareButton == null) break missingView;

            id = R.id.facebook_button;
            Button facebookButton = (Button) ViewBindings.findChildViewById(root, id);
            if (facebookButton == null) break missingView;

            id = R.id.store_button;
            Button storeButton = (Button) ViewBindings.findChildViewById(root, id);
            if (storeButton == null) break missingView;

            id = R.id.feedback_button;
            Button feedbackButton = (Button) ViewBindings.findChildViewById(root, id);
            if (feedbackButton == null) break missingView;

            id = R.id.bmc_button;
            Button bmcButton = (Button) ViewBindings.findChildViewById(root, id);
            if (bmcButton == null) break missingView;

            id = R.id.bmc_card;
            MaterialCardView bmcCard = (MaterialCardView) ViewBindings.findChildViewById(root, id);
            if (bmcCard == null) break missingView;

            id = R.id.bmc_text;
            TextView bmcText = (TextView) ViewBindings.findChildViewById(root, id);
            if (bmcText == null) break missingView;

            id = R.id.bmc_footer;
            TextView bmcFooter = (TextView) ViewBindings.findChildViewById(root, id);
            if (bmcFooter == null) break missingView;

            id = R.id.version_text;
            TextView versionText = (TextView) ViewBindings.findChildViewById(root, id);
            if (versionText == null) break missingView;

            // The root cast comes last, so a root that isn't a LinearLayout fails only after every
            // child has been found.
            return new AboutBinding((LinearLayout) root, backButton, shareButton, facebookButton, storeButton, feedbackButton, bmcButton, bmcCard, bmcText, bmcFooter, versionText);
        }
        // If share_button and bmc_card were both absent, the message names share_button, the first
        // one tried.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
