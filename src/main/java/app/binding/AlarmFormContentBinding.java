/*
 * Binds the twenty-three views of the alarm form's content include. It holds no root and offers no
 * inflate; it takes a view already inflated, such as the include AlarmFormBinding finds. bind
 * checks each id in the order the fields are declared, from radio_name down to postpone_icon, and
 * the first one absent throws a NullPointerException naming its resource. All fields are non-null
 * once bind returns.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cylerex.rsradio.R;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of the content_alarm_form include of activity_alarm_form: name, time, days,
 * radio, volume and postpone rows of the alarm form. Every view is required.
 */
public final class AlarmFormContentBinding {

    /**
     * radioName and radioNameAlt are two separate TextViews with distinct ids; nothing in this
     * class ties one to the other.
     */
    public final TextView radioName;

    public final TextView radioNameAlt;

    public final ImageView radioPicker;

    public final LinearLayout radioSection;

    public final SwitchMaterial radioToggle;

    public final TextInputEditText metAlarmName;

    public final ImageView nameIcon;

    public final TextView alarmTime;

    /**
     * Each day has its own field and id, and no array or list groups them, so code that loops over
     * the days must gather all seven itself.
     */
    public final TextView tvMonday;

    public final TextView tvTuesday;

    public final TextView tvWednesday;

    public final TextView tvThursday;

    public final TextView tvFriday;

    public final TextView tvSaturday;

    public final TextView tvSunday;

    /**
     * radioToggle, enabledSwitch and optionSwitch share one type, so mixing them up still
     * compiles; only their ids tell them apart.
     */
    public final SwitchMaterial enabledSwitch;

    public final SwitchMaterial optionSwitch;

    public final LinearLayout volumeRow;

    public final ImageView previewButton;

    /**
     * A Material Slider: its value is a float between the valueFrom and valueTo set in the layout,
     * and a value outside that range, or off its step, makes the slider throw.
     */
    public final Slider volumeSlider;

    public final TextInputEditText metAlarmPostpone;

    public final TextView postponeText;

    public final ImageView postponeIcon;

    /**
     * Private and called only from bind after every lookup, so no field is ever null.
     */
    private AlarmFormContentBinding(
            TextView radioName,
            TextView radioNameAlt,
            ImageView radioPicker,
            LinearLayout radioSection,
            SwitchMaterial radioToggle,
            TextInputEditText metAlarmName,
            ImageView nameIcon,
            TextView alarmTime,
            TextView tvMonday,
            TextView tvTuesday,
            TextView tvWednesday,
            TextView tvThursday,
            TextView tvFriday,
            TextView tvSaturday,
            TextView tvSunday,
            SwitchMaterial enabledSwitch,
            SwitchMaterial optionSwitch,
            LinearLayout volumeRow,
            ImageView previewButton,
            Slider volumeSlider,
            TextInputEditText metAlarmPostpone,
            TextView postponeText,
            ImageView postponeIcon) {
        this.radioName = radioName;
        this.radioNameAlt = radioNameAlt;
        this.radioPicker = radioPicker;
        this.radioSection = radioSection;
        this.radioToggle = radioToggle;
        this.metAlarmName = metAlarmName;
        this.nameIcon = nameIcon;
        this.alarmTime = alarmTime;
        this.tvMonday = tvMonday;
        this.tvTuesday = tvTuesday;
        this.tvWednesday = tvWednesday;
        this.tvThursday = tvThursday;
        this.tvFriday = tvFriday;
        this.tvSaturday = tvSaturday;
        this.tvSunday = tvSunday;
        this.enabledSwitch = enabledSwitch;
        this.optionSwitch = optionSwitch;
        this.volumeRow = volumeRow;
        this.previewButton = previewButton;
        this.volumeSlider = volumeSlider;
        this.metAlarmPostpone = metAlarmPostpone;
        this.postponeText = postponeText;
        this.postponeIcon = postponeIcon;
    }

    /**
     * Finds descendants of the include's root; the root view itself is never matched.
     */
    @NonNull public static AlarmFormContentBinding bind(@NonNull View root) {
        // Tracks the id being tried, so the throw below can name it.
        int id;

        // A missing required view leaves this block with its id for the error below.
        missingView: {
            id = R.id.radio_name;
            TextView radioName = (TextView) ViewBindings.findChildViewById(root, id);
            if (radioName == null) break missingView;

            id = R.id.radio_name_alt;
            TextView radioNameAlt = (TextView) ViewBindings.findChildViewById(root, id);
            if (radioNameAlt == null) break missingView;

            id = R.id.radio_picker;
            ImageView radioPicker = (ImageView) ViewBindings.findChildViewById(root, id);
            if (radioPicker == null) break missingView;

            id = R.id.radio_section;
            LinearLayout radioSection = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (radioSection == null) break missingView;

            id = R.id.radio_toggle;
            SwitchMaterial radioToggle = (SwitchMaterial) ViewBindings.findChildViewById(root, id);
            if (radioToggle == null) break missingView;

            id = R.id.met_alarm_name;
            TextInputEditText metAlarmName = (TextInputEditText) ViewBindings.findChildViewById(root, id);
            if (metAlarmName == null) break missingView;

            id = R.id.name_icon;
            ImageView nameIcon = (ImageView) ViewBindings.findChildViewById(root, id);
            if (nameIcon == null) break missingView;

            id = R.id.alarm_time;
            TextView alarmTime = (TextView) ViewBindings.findChildViewById(root, id);
            if (alarmTime == null) break missingView;

            // Monday to Sunday are looked up in that order, so a layout missing both tv_monday and
            // tv_sunday fails naming tv_monday.
            id = R.id.tv_monday;
            TextView tvMonday = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvMonday == null) break missingView;

            id = R.id.tv_tuesday;
            TextView tvTuesday = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTuesday == null) break missingView;

            id = R.id.tv_wednesday;
            TextView tvWednesday = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvWednesday == null) break missingView;

            id = R.id.tv_thursday;
            TextView tvThursday = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvThursday == null) break missingView;

            id = R.id.tv_friday;
            TextView tvFriday = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvFriday == null) break missingView;

            id = R.id.tv_saturday;
            TextView tvSaturday = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvSaturday == null) break missingView;

            id = R.id.tv_sunday;
            TextView tvSunday = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvSunday == null) break missingView;

            id = R.id.enabled_switch;
            SwitchMaterial enabledSwitch = (SwitchMaterial) ViewBindings.findChildViewById(root, id);
            if (enabledSwitch == null) break missingView;

            id = R.id.option_switch;
            SwitchMaterial optionSwitch = (SwitchMaterial) ViewBindings.findChildViewById(root, id);
            if (optionSwitch == null) break missingView;

            id = R.id.volume_row;
            LinearLayout volumeRow = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (volumeRow == null) break missingView;

            id = R.id.preview_button;
            ImageView previewButton = (ImageView) ViewBindings.findChildViewById(root, id);
            if (previewButton == null) break missingView;

            id = R.id.volume_slider;
            Slider volumeSlider = (Slider) ViewBindings.findChildViewById(root, id);
            if (volumeSlider == null) break missingView;

            id = R.id.met_alarm_postpone;
            TextInputEditText metAlarmPostpone = (TextInputEditText) ViewBindings.findChildViewById(root, id);
            if (metAlarmPostpone == null) break missingView;

            id = R.id.postpone_text;
            TextView postponeText = (TextView) ViewBindings.findChildViewById(root, id);
            if (postponeText == null) break missingView;

            id = R.id.postpone_icon;
            ImageView postponeIcon = (ImageView) ViewBindings.findChildViewById(root, id);
            if (postponeIcon == null) break missingView;

            // The arguments follow the constructor's parameter order. Most of them share a type,
            // so swapping two of the same type would compile and bind the wrong view.
            return new AlarmFormContentBinding(radioName, radioNameAlt, radioPicker, radioSection, radioToggle, metAlarmName, nameIcon, alarmTime, tvMonday, tvTuesday, tvWednesday, tvThursday, tvFriday, tvSaturday, tvSunday, enabledSwitch, optionSwitch, volumeRow, previewButton, volumeSlider, metAlarmPostpone, postponeText, postponeIcon);
        }
        // getResourceName gives the full form, so the message reads like
        // "<package>:id/radio_name".
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
