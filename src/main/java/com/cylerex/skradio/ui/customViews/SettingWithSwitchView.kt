/*
 * Uses a SwitchMaterial as SettingBasic's title view, so the switch carries the title text and a
 * click anywhere on the row toggles it.
 */
package com.cylerex.skradio.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * A settings row whose title is a switch. A tap anywhere on the row toggles it.
 */
class SettingWithSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SettingBasic(context, attrs, SwitchMaterial(context)) {

    private val switchView: SwitchMaterial
        get() = titleView as SwitchMaterial

    init {
        setOnClickListener { switchView.toggle() }
    }

    /**
     * Sets the state without the toggle animation. A listener already set is told of a change.
     */
    fun setDefaultValue(isChecked: Boolean) {
        switchView.isChecked = isChecked
        switchView.jumpDrawablesToCurrentState()
    }

    fun setOnCheckedChangeListener(listener: (CompoundButton, Boolean) -> Unit) {
        // Replaces any listener set before; only one is kept.
        switchView.setOnCheckedChangeListener { button, isChecked -> listener(button, isChecked) }
    }
}
