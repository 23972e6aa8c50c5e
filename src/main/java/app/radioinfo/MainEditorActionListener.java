/*
 * Captures a MainActivity and five of its views when built, then hands every editor action on the
 * watched TextView to the static MainActivity.onSuggestEditorAction together with those captured
 * references. The listener adds no logic and keeps no state beyond those references.
 */
package app.radioinfo;

import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerex.skradio.activities.MainActivity;
import com.google.android.material.textfield.TextInputEditText;

public final class MainEditorActionListener implements TextView.OnEditorActionListener {

    public final MainActivity activity;

    public final LinearLayout topLayout;

    public final LinearLayout middleLayout;

    public final LinearLayout bottomLayout;

    public final TextInputEditText inputField;

    public final TextView statusText;

    public MainEditorActionListener(MainActivity activity,
            LinearLayout topLayout,
            LinearLayout middleLayout,
            LinearLayout bottomLayout,
            TextInputEditText inputField,
            TextView statusText) {

        this.activity = activity;

        this.topLayout = topLayout;

        this.middleLayout = middleLayout;

        this.bottomLayout = bottomLayout;

        this.inputField = inputField;

        this.statusText = statusText;
    }

    @Override public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        // The boolean comes straight from onSuggestEditorAction. Android treats true as the action
        // being consumed, so the default IME handling then does not run.
        return MainActivity.onSuggestEditorAction(activity, topLayout, middleLayout, bottomLayout, inputField, statusText, view, actionId, event);
    }
}
