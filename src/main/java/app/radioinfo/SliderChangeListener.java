package app.radioinfo;

import com.cylerex.skradio.activities.MainActivity;
import com.google.android.material.slider.Slider;
import com.google.android.material.slider.a_2;

public final class SliderChangeListener implements a_2 {

    public final MainActivity activity;

    public SliderChangeListener(MainActivity activity) {

        this.activity = activity;
    }

    /**
     * slider must be a Slider or the cast throws. value and fromUser reach
     * MainActivity.onVolumeChanged unchanged.
     */
    @Override public final void a(Object slider, float value, boolean fromUser) {

        dispatchSliderChange((Slider) slider, value, fromUser);
    }

    public final void dispatchSliderChange(Slider slider, float value, boolean fromUser) {

        MainActivity.onVolumeChanged(activity, slider, value, fromUser);
    }
}
