/*
 * Abstract base screen for editing an alarm: it fills the form views from the AlarmViewModel's
 * alarm LiveData and sends each user edit back through the view model's setters. Subclasses must
 * assign binding before calling setupListeners, which registers the observers, text watchers,
 * slider listener and banner ad, and bindClickListeners, which wires taps to the time picker, day
 * toggles, radio picker dialog and keyboard helpers. Filling views from an alarm fires the same
 * watchers and checked-change listeners, so the view model receives bound values back. The radio
 * picker's dialog and adapter live in fields shared by the search watcher and the item click
 * listener.
 */
package com.cylerex.skradio.activities.alarm

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.Dialogs
import app.dialogs.RadioListAdapter as RadiosAdapter
import app.dialogs.ThemeColor
import ads.AdBannerHelper
import ads.AppUtils
import ads.ThemeManager
import app.radio.Alarm
import app.radio.RadioStation as Radio
import org.apache.commons.lang3.ArrayUtils
import com.cylerex.skradio.viewModel.AdsViewModel
import com.cylerex.skradio.viewModel.AlarmViewModel
import com.cylerex.rsradio.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.text.DateFormatSymbols
import java.util.Calendar
import kotlin.math.roundToInt
import app.binding.AlarmFormBinding
import ads.NativeAdLoaderFactory
import toast.Toaster

abstract class AlarmFormActivity : AppCompatActivity() {
    /**
     * Every view access goes through this binding, so it must be set before any other method here
     * runs.
     */
    protected lateinit var binding: AlarmFormBinding

    protected val alarmViewModel: AlarmViewModel by viewModels()
    protected val adViewModel: AdsViewModel by viewModels()

    /**
     * Set by each showRadioPicker call and read by setupRadioSearch and the item click listener to
     * find the search field and dismiss the dialog.
     */
    private var searchDialog: Dialog? = null
    /**
     * Replaced with a fresh adapter for each picker opening; the search watcher filters whichever
     * adapter is current.
     */
    private var radioAdapter: RadiosAdapter? = null
    /**
     * Kept so a new volume warning can cancel the one still on screen.
     */
    private var currentToast: Toast? = null
    private val adLoader = NativeAdLoaderFactory()

    protected fun setupListeners() {
        // Every emission rebinds the whole form; a null alarm leaves the views as they are.
        alarmViewModel.alarm.observe(this) { alarm ->
            bindAlarm(alarm)
        }
        binding.content.radioName.setSelected(true)

        binding.content.metAlarmName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {}

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                // Leading and trailing characters with codes up to a space are stripped, so "
                // Wake " is stored as "Wake".
                alarmViewModel.setName(charSequence.toString().trim { it <= ' ' })
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        binding.content.metAlarmPostpone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {}

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                // Text that is not a plain Int, such as "5a" or a number too large for Int, falls
                // back to 10 minutes, so the view model always gets a value.
                val postpone = try {
                    charSequence.toString().toInt()
                } catch (e: NumberFormatException) {
                    10
                }
                alarmViewModel.setPostponeMinutes(postpone)
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Only the user's own move warns, not setVolume moving the slider while binding an alarm.
        binding.content.volumeSlider.addOnChangeListener { slider, value, fromUser ->
            if (fromUser && value >= 70f) {
                // The check uses the raw slider value while the stored volume is rounded, so a
                // value of 69.6 gives no warning yet is stored as 70.
                showVolumeWarning(getString(R.string.alarm_volume_too_high))
            }
            alarmViewModel.setVolume(value.roundToInt())
        }

        alarmViewModel.volumeTinted.observe(this) { isTinted ->
            updateVolumeTint(isTinted)
        }
        binding.content.previewButton.setOnClickListener { alarmViewModel.preview() }
        // Where fallback ads show, AdBannerHelper.showBanner runs, with false as its last argument.
        // Otherwise the network's banner goes in the same layout, and the layout is made visible in
        // both cases.
        if (adViewModel.isAdsEnabled()) {
            adViewModel.initialize(this)
            val adLayout = binding.llAdLayout
            if (adViewModel.shouldShowFallbackAds()) {
                AdBannerHelper.showBanner(this, adViewModel, adLayout, false)
            } else {
                val adViewFactory = adLoader.create(
                    this
                )
                // Only the fallback branch passes the view model along; the loader's banner gets
                // just this activity and the layout.
                adViewFactory.loadBanner(this,adLayout)

            }
            binding.llAdLayout.visibility = View.VISIBLE
        }
    }

    private fun bindAlarm(alarm: Alarm?) {
        // Each setter below writes to a view whose listener feeds the view model, e.g.
        // setAlarmName fires the name watcher and setVolume fires the slider listener with
        // fromUser false.
        if (alarm != null) {
            setupEnabledSwitch(alarm.isEnabled)
            setAlarmName(alarm.name)
            setVolume(alarm.volume)
            // Runs on each bind so a time picker that survived a recreation is hooked to the
            // current view model listener.
            refreshRadioTimePicker()

            if (alarm.radio != null) {
                setRadioName(alarm.radio!!.name)
            }
            setAlarmTime(alarm.hour, alarm.minute)
            // Days come from the view model, not from the alarm object.
            setSelectedDays(alarmViewModel.selectedDays)

            setPostponeMinutes(alarm.postponeMinutes)
            setupOptionSwitch(alarm.isOptionEnabled)
            setupRadioToggle(alarm.isRadioEnabled)
        }
    }


    private fun updateVolumeTint(isTinted: Boolean) {
        // The old filter is cleared first so the two tints never stack.
        binding.content.previewButton.clearColorFilter()
        if (isTinted) {
            binding.content.previewButton.setColorFilter(
                ContextCompat.getColor(this,
                    ThemeManager.getThemedColorId(ThemeColor.main_foreground_color.toString())
                )
            )
        } else {
            binding.content.previewButton.setColorFilter(
                ContextCompat.getColor(this,
                    ThemeManager.getThemedColorId(ThemeColor.button_secondary_color.toString())
                )
            )

        }
    }

    private fun toggleDay(view: View) {
        // Each day view's tag holds its index as text, 0 for Monday up to 6 for Sunday, matching
        // getDayTextView.
        val dayNumber = view.tag.toString().toInt()
        val currentDays = alarmViewModel.selectedDays!!
        // Tapping a selected day removes it, tapping an unselected one appends it: with days [0,
        // 2], tag 2 gives [0] and tag 4 gives [0, 2, 4].
        val newDays = if (ArrayUtils.contains(currentDays, dayNumber)) {
            ArrayUtils.removeElements(currentDays, *arrayOf(dayNumber))
        } else {
            // copyOf with a larger size yields an array of nullable Ints whose new last slot is
            // then filled, which is why the result is passed through filterNotNull.
            currentDays.copyOf(currentDays.size + 1).apply {
                this[currentDays.size] = dayNumber
            }
        }
        if (newDays != null) {
            alarmViewModel.setSelectedDays(
                (newDays.filterNotNull().toTypedArray())
            )
            // Only the tapped day's view is restyled, not the whole week.
            updateDayView(dayNumber, newDays.filterNotNull().toTypedArray())
        }
    }

    private fun showRadioPicker() {
        val radios: List<Radio> = alarmViewModel.radios

        val radiosListView = LayoutInflater.from(this@AlarmFormActivity)
            .inflate(
                R.layout.alarm_form_radios_listview,
                null
            )
        val listView: RecyclerView = radiosListView.findViewById(R.id.rv_radios)
        // Each opening builds a new adapter over the view model's current radio list.
        radioAdapter = RadiosAdapter(radios, createRadioClickListener(), this@AlarmFormActivity)
        AdBannerHelper.setupRecyclerView(listView, radioAdapter!!, this)
        // setupRadioSearch looks up views inside this dialog, so it must run after the dialog is
        // assigned.
        searchDialog = Dialogs.companion.createViewDialog(this@AlarmFormActivity, radiosListView)
        setupRadioSearch()
    }

    private fun showStartTimePicker() {
        // Reads back the "HH:mm" text written by setAlarmTime, so "07:05" starts the picker at
        // hour 7, minute 5.
        val tp = binding.content.alarmTime.text.toString().split(":").toTypedArray()
        val dpd = TimePickerDialog.newInstance(
            alarmViewModel.getTimeSetListener(),
            tp[0].toInt(),
            tp[1].toInt(),
            true
        )
        if (AdBannerHelper.isDarkTheme(this)) {
            dpd.setThemeDark(true)
        }
        dpd.setTitle(getString(R.string.alarm))

        val colorHeader = ContextCompat.getColor(
            this,
            ThemeManager.getThemedColorId(ThemeColor.primary_regular_color.toString())
        )
        dpd.setAccentColor(colorHeader)

        val textColorSelected = ContextCompat.getColor(this, R.color.daynight_text)
        dpd.setOkColor(textColorSelected)
        val textColorUnselected = ContextCompat.getColor(this, R.color.daynight_text)
        dpd.setCancelColor(textColorUnselected)



        dpd.show(
            getSupportFragmentManager(),
            "RadioStartTimepicker"
        )
    }

    private fun startNameInput() {
        AdBannerHelper.showKeyboard(binding.content.metAlarmName, this)
    }

    private fun startPostponeInput() {
        AdBannerHelper.showKeyboard(binding.content.metAlarmPostpone, this)
    }

    private fun createRadioClickListener(): View.OnClickListener {
        return View.OnClickListener { v ->
            val holder = v.tag as RadiosAdapter.RadioViewHolder
            val radio = holder.radio!!
            alarmViewModel.selectRadio(radio)
            if (searchDialog != null) searchDialog!!.dismiss()
        }
    }

    private fun showVolumeWarning(message: String) {
        if (currentToast != null) {
            // Cancelling first keeps repeated drags above the limit from queuing a line of toasts.
            currentToast!!.cancel()
        }
        currentToast = Toaster.show(this, message)
        if (currentToast != null) {
            currentToast!!.show()
        }
    }

    private fun setAlarmName(name: String) {
        binding.content.metAlarmName.setText(name)
    }

    private fun setAlarmTime(hour: Int, minute: Int) {
        binding.content.alarmTime.setText(
            String.format(
                "%02d:%02d", hour, minute
            )
        )
    }

    private fun setSelectedDays(selectedDays: Array<Int>?) {
        val dayTextViews = arrayOf(
            binding.content.tvMonday,
            binding.content.tvTuesday,
            binding.content.tvWednesday,
            binding.content.tvThursday,
            binding.content.tvFriday,
            binding.content.tvSaturday,
            binding.content.tvSunday
        )
        // Array position i is both the label index and the day number, so Monday is 0 and Sunday
        // is 6; selectedDays must not be null here.
        for (i in dayTextViews.indices) {
            dayTextViews[i].setText(AppUtils.getShortWeekdayName(i))
            updateDayView(i, selectedDays!!)
        }
    }

    private fun updateDayView(dayNumber: Int, selectedDays: Array<Int>) {
        val dayTextView = getDayTextView(dayNumber)
        // A selected day gets the themed circle, the primary dark text color and an "enabled"
        // accessibility description; otherwise the background resource is cleared and the
        // foreground color is used.
        if (ArrayUtils.contains(selectedDays, dayNumber)) {
            dayTextView.setBackground(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.themed_circle
                )
            )
            dayTextView.setTextColor(
                ContextCompat.getColor(
                    applicationContext, ThemeManager.getThemedColorId(
                        ThemeColor.primary_dark_color.toString()
                    )
                )
            )
            dayTextView.setContentDescription(
                getString(
                    R.string.accessibility_day_enabled,
                    getWeekdayName(dayNumber)
                )
            )
        } else {
            dayTextView.setBackgroundResource(0)
            dayTextView.setTextColor(
                ContextCompat.getColor(
                    applicationContext, ThemeManager.getThemedColorId(
                        ThemeColor.main_foreground_color.toString()
                    )
                )
            )
            dayTextView.setContentDescription(
                getString(
                    R.string.accessibility_day_disabled,
                    getWeekdayName(dayNumber)
                )
            )
        }
    }

    private fun setPostponeMinutes(postponeMinutes: Int) {
        binding.content.metAlarmPostpone.setText(postponeMinutes.toString())
    }

    private fun refreshRadioTimePicker() {
        // After a configuration change the picker fragment can be restored without its listener,
        // so it is found by tag and given the view model's listener again.
        val dpd = supportFragmentManager.findFragmentByTag("RadioStartTimepicker") as TimePickerDialog?
        if (dpd != null) {
            dpd.setOnTimeSetListener(alarmViewModel.getTimeSetListener())
        }
    }

    private fun setRadioName(name: String) {
        binding.content.radioName.setText(name)
    }

    private fun setupRadioToggle(radioEnabled: Boolean) {
        val content = binding.content
        // The listener is attached before isChecked is set, so binding an alarm that changes the
        // toggle state also calls setRadioEnabled.
        content.radioToggle.setOnCheckedChangeListener { _, isChecked ->
            alarmViewModel.setRadioEnabled(isChecked)
            content.radioSection.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        content.radioToggle.isChecked = radioEnabled
        // Skips the switch animation so a bound value appears at once.
        content.radioToggle.jumpDrawablesToCurrentState()
        // Set directly because setting isChecked to its current state does not fire the listener.
        content.radioSection.visibility = if (radioEnabled) View.VISIBLE else View.GONE
    }

    private fun setVolume(volume: Int) {
        binding.content.volumeSlider.setValue(volume.toFloat())
    }

    private fun getDayTextView(dayNumber: Int): TextView {
        when (dayNumber) {
            0 -> return binding.content.tvMonday
            1 -> return binding.content.tvTuesday
            2 -> return binding.content.tvWednesday
            3 -> return binding.content.tvThursday
            4 -> return binding.content.tvFriday
            5 -> return binding.content.tvSaturday
            6 -> return binding.content.tvSunday
            else -> return binding.content.tvSunday
        }
    }

    private fun getWeekdayName(dayOfWeek: Int): String {
        // Maps the form's Monday-first index to Calendar constants, because
        // DateFormatSymbols.weekdays is indexed by those constants; e.g. 0 becomes
        // Calendar.MONDAY.
        val calendarDay = when (dayOfWeek) {
            0 -> Calendar.MONDAY
            1 -> Calendar.TUESDAY
            2 -> Calendar.WEDNESDAY
            3 -> Calendar.THURSDAY
            4 -> Calendar.FRIDAY
            5 -> Calendar.SATURDAY
            6 -> Calendar.SUNDAY
            else -> 0
        }
        // Uses the default locale's day names for the accessibility text.
        val dfs = DateFormatSymbols()
        return dfs.weekdays[calendarDay]
    }

    private fun setupRadioSearch() {
        val radioSearch = searchDialog!!.findViewById<TextInputEditText>(R.id.met_radio_search)
        val tl = searchDialog?.findViewById<TextInputLayout>(R.id.met_radio_search_container)
        // The clear icon starts hidden and is shown only while the search text is non-empty.
        tl?.setEndIconVisible(false)
        // Clearing the text fires the watcher below again, which hides the icon and refilters the
        // list.
        tl?.setEndIconOnClickListener { radioSearch.text?.clear() }
        searchDialog!!.findViewById<TextInputEditText>(R.id.met_radio_search)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i2: Int,
                    i3: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i2: Int,
                    i3: Int
                ) {
                    val text = charSequence.toString()
                    if (searchDialog != null) {
                        val tl =
                            searchDialog!!.findViewById<TextInputLayout>(R.id.met_radio_search_container)
                        tl?.setEndIconVisible(text.isNotEmpty())
                    }

                    // Every keystroke refilters the adapter built by the latest showRadioPicker
                    // call.
                    radioAdapter!!.getFilter().filter(text)
                }

                override fun afterTextChanged(editable: Editable) {}
            })
    }

    private fun setupEnabledSwitch(enabled: Boolean) {
        val enabledSwitch = binding.content.enabledSwitch
        // Attached before isChecked is set, so binding an alarm that flips the switch also reports
        // the bound value through setEnabled.
        enabledSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            alarmViewModel.setEnabled(
                isChecked
            )
        }
        enabledSwitch.isChecked = enabled
        enabledSwitch.jumpDrawablesToCurrentState()
    }

    private fun setupOptionSwitch(optionEnabled: Boolean) {
        val content = binding.content
        content.optionSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            alarmViewModel.setOptionEnabled(
                isChecked
            )
            // With the option on, the volume row, slider and preview button are hidden; with it
            // off they are shown.
            content.volumeRow.visibility = if (isChecked) View.GONE else View.VISIBLE
            content.volumeSlider.visibility = if (isChecked) View.GONE else View.VISIBLE
            content.previewButton.visibility = if (isChecked) View.GONE else View.VISIBLE

        }
        content.optionSwitch.isChecked = optionEnabled
        content.optionSwitch.jumpDrawablesToCurrentState()
        // Repeated outside the listener because setting an unchanged checked state does not fire
        // it.
        if (optionEnabled) {
            content.volumeRow.visibility = View.GONE
            content.volumeSlider.visibility = View.GONE
            content.previewButton.visibility = View.GONE
        } else {
            content.volumeRow.visibility = View.VISIBLE
            content.volumeSlider.visibility = View.VISIBLE
            content.previewButton.visibility = View.VISIBLE
        }
    }

    /**
     * Open so subclasses can add listeners; binding must already be set.
     */
    protected open fun bindClickListeners() {
        binding.closeButton.setOnClickListener { finish() }

        // Access the nested views via the nested binding.
        val content = binding.content
        content.alarmTime.setOnClickListener({ showStartTimePicker() })
        // Each day view passes itself so toggleDay can read its tag.
        content.tvMonday.setOnClickListener({ view -> toggleDay(view) })
        content.tvTuesday.setOnClickListener({ view -> toggleDay(view) })
        content.tvWednesday.setOnClickListener({ view -> toggleDay(view) })
        content.tvThursday.setOnClickListener({ view -> toggleDay(view) })
        content.tvFriday.setOnClickListener({ view -> toggleDay(view) })
        content.tvSaturday.setOnClickListener({ view -> toggleDay(view) })
        content.tvSunday.setOnClickListener({ view -> toggleDay(view) })
        // All three radio views open the same picker dialog.
        content.radioName.setOnClickListener({ showRadioPicker() })
        content.radioNameAlt.setOnClickListener({ showRadioPicker() })
        content.radioPicker.setOnClickListener({ showRadioPicker() })
        // The postpone text and icon both move focus and the keyboard to the postpone field.
        content.postponeText.setOnClickListener({ startPostponeInput() })
        content.postponeIcon.setOnClickListener({ startPostponeInput() })
        content.nameIcon.setOnClickListener({ startNameInput() })
    }

    companion object
}
