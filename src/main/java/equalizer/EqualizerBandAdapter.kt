/*
 * Builds one row per equalizer band, with the band's frequency as the label and a slider over the
 * band's min..max level. Rows are reused, so each bind resets the slider's listener, range and
 * value for the band at that position before a new listener is attached.
 */
package equalizer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.cylerex.rsradio.R
import com.cylerex.skradio.activities.EqualizerActivity
import com.google.android.material.slider.Slider
import java.text.DecimalFormat

/** The band rows: each shows its frequency and a slider that sets its level on the screen. */
class EqualizerBandAdapter(
    private val context: Context,
    private val bands: List<EqualizerBand>,
    @LayoutRes private val itemLayout: Int,
) : BaseAdapter() {
    override fun getCount(): Int = bands.size

    override fun getItem(position: Int): EqualizerBand = bands[position]

    /**
     * The band's own index is the id, so ids follow bands rather than positions.
     */
    override fun getItemId(position: Int): Long = bands[position].index.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView ?: LayoutInflater.from(context).inflate(itemLayout, parent, false)
        val band = bands[position]
        row.findViewById<TextView>(R.id.tv_band_name).text = frequencyLabel(band.centerFrequency)
        val slider = row.findViewById<Slider>(R.id.s_band_level)
        // A reused row still holds the listener of its previous band; without clearing it, a drag
        // would set that band too.
        slider.clearOnChangeListeners()
        slider.valueFrom = band.minLevel.toFloat()
        slider.valueTo = band.maxLevel.toFloat()
        // Clamped because the slider does not accept a value outside its range.
        slider.value = band.level.toFloat().coerceIn(slider.valueFrom, slider.valueTo)
        // Only a user's drag is passed on, never the value set above; the context must be an
        // EqualizerActivity, or the cast throws on the first drag.
        slider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) (context as EqualizerActivity).setBandLevel(band, value.toInt().toShort())
        }
        return row
    }

    private fun frequencyLabel(milliHertz: Int): String {
        // Integer division drops the part below one Hertz: 3,600,000 mHz becomes 3600 Hz and is
        // shown as "3.6 kHz", while 60,000 mHz is shown as "60 Hz".
        val hertz = milliHertz / 1000
        return if (hertz >= 1000) DecimalFormat("0.#").format(hertz / 1000f) + " kHz" else "$hertz Hz"
    }
}
