/*
 * Adds a Material Slider to a SettingBasic row, its integer values being indexes into the options.
 * setOptions sets the list, the range and the value, and the change listener keeps the caption and
 * the value label on the option's text. Only moves made by the user reach the listener from
 * setOnValueChangedListener.
 */
package com.cylerex.skradio.ui.customViews

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.slider.Slider

/**
 * A settings row with a stepped slider below the title, one step per option. The caption shows
 * the selected option's text.
 */
class SettingWithSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SettingBasic(context, attrs) {

    private val slider = Slider(context)

    private var options: List<String> = emptyList()

    private var onValueChanged: ((Int) -> Unit)? = null

    init {
        slider.stepSize = 1f
        // A value outside the list is labelled with an empty string.
        slider.setLabelFormatter { options.getOrElse(it.toInt()) { "" } }
        slider.addOnChangeListener { _, value, fromUser ->
            setCaption(options.getOrNull(value.toInt()))
            // Only a move by the user is reported, not a value set from code.
            if (fromUser) onValueChanged?.invoke(value.toInt())
        }
        // Added after the caption, so it is the last row.
        addView(slider, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Replaces the options and selects the one at selectedIndex, kept within the list: an index
     * past the end selects the last option.
     */
    fun setOptions(options: List<String>, selectedIndex: Int) {
        this.options = options
        // With 3 options and index 5, last is 2 and index 2 is selected; an empty list gives last
        // 0, and no caption shows.
        val last = maxOf(options.size - 1, 0)
        val index = selectedIndex.coerceIn(0, last)
        slider.valueFrom = 0f
        // A slider needs a range, so a single option still gets two steps.
        slider.valueTo = maxOf(last, 1).toFloat()
        // The range is set first, so the new value lies within it.
        slider.value = index.toFloat()
        setCaption(options.getOrNull(index))
    }

    /**
     * The listener receives the index of the option the user moved to.
     */
    fun setOnValueChangedListener(listener: (Int) -> Unit) {
        onValueChanged = listener
    }
}
