/*
 * Relays each value change of a Material Slider, with its fromUser flag, to
 * MainActivity.onVolumeChanged along with the activity captured at construction.
 */
package app.radioinfo;

import com.cylerex.skradio.activities.MainActivity;
import com.google.android.material.slider.Slider;
import com.google.android.material.slider.Slider.OnChangeListener;

public final class SliderChangeListener implements OnChangeListener {

    public final MainActivity activity;

    public SliderChangeListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override public final void onValueChange(Slider slider, float value, boolean fromUser) {

        dispatchSliderChange((Slider) slider, value, fromUser);
    }

    public final void dispatchSliderChange(Slider slider, float value, boolean fromUser) {

        // fromUser is passed through unchanged. Material sets it to false for changes made in
        // code, such as setValue.
        MainActivity.onVolumeChanged(activity, slider, value, fromUser);
    }
}
