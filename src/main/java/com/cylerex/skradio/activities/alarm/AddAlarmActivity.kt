/*
 * Builds the alarm form on top of AlarmFormActivity. onCreate applies the theme, sets the form as
 * content, fills the view model only when it is empty, then wires the listeners. Subclasses change
 * only which alarm loadAlarm provides.
 */
package com.cylerex.skradio.activities.alarm

import ads.ThemeManager
import android.os.Bundle
import app.binding.AlarmFormBinding
import toast.Toaster

/** The form for a new alarm. Save stores and schedules it and returns to the alarm list. */
open class AddAlarmActivity : AlarmFormActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.applyTheme(this)
        binding = AlarmFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A view model kept over a configuration change still holds the alarm being edited.
        if (alarmViewModel.alarm.value == null) loadAlarm()
        setupListeners()
        bindClickListeners()
    }

    protected open fun loadAlarm() = alarmViewModel.newAlarm()

    override fun bindClickListeners() {
        super.bindClickListeners()
        binding.saveButton.setOnClickListener {
            alarmViewModel.save()
            // With no alarm in the view model no toast shows, but the result is still set and the
            // form still closes.
            alarmViewModel.alarm.value?.timeLeftMessage(this)?.let { Toaster.success(this, it).show() }
            setResult(RESULT_OK)
            finish()
        }
    }
}
