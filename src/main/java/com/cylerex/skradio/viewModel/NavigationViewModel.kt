/*
 * Loads the station list once, when the view model is made, and selects the station played last;
 * selectRadio then keeps the selection, the pager order and the stored last id in step. Most other
 * state lives elsewhere: the timer's end time and the last alarm time in PrefsStore, counters and
 * flags through InAppPurchaseCheck, the volume in AudioManager, and playback in MusicService,
 * which hears of changes by intents. refresh re-reads quality, volume and timer for a screen that
 * comes back. The timer ticks on a main-thread Handler that onCleared empties.
 */
package com.cylerex.skradio.viewModel

import ads.AppUtils
import ads.InAppPurchases
import ads.PrefsStore
import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.radio.Alarm
import app.radio.InAppPurchaseCheck
import app.radio.RadioStation
import com.cylerex.skradio.MyApplication
import com.cylerex.skradio.services.MusicService
import utils.PlayerSettings
import java.text.Collator

/**
 * The main screen's state: the stations and the selected one, the pager's stations, the player
 * settings, the sleep timer, the volume, the simple alarm, the rate dialog and the consent dialog.
 */
class NavigationViewModel(application: Application) : AndroidViewModel(application) {
    private val context: Context
        get() = getApplication()

    /**
     * filterIsInstance drops nulls and any other types, and toMutableList gives a list that
     * addOwnRadio and removeOwnRadio can change.
     */
    private var radios: MutableList<RadioStation> = RadioStation.companion.allStations.filterIsInstance<RadioStation>().toMutableList()
    private val pagerRadios = mutableListOf<RadioStation>()
    /**
     * Starts null and stays null only when there are no stations, since selectRadio ignores null.
     */
    private val selectedRadio = MutableLiveData<RadioStation?>()
    private val quality = MutableLiveData<Boolean?>(PrefsStore.instance.isHqSet(context))
    private val volume = MutableLiveData<Int>()
    /**
     * Starts at 0 so observers have a value before the first tick.
     */
    private val timerRemaining = MutableLiveData(0L)
    private val timerHandler = Handler(Looper.getMainLooper())
    private var audioSessionId = 0
    private var consentDialogShown = false

    init {
        // The stored last station if it is still listed, else the first one; with no stations
        // nothing is selected.
        selectRadio(AppUtils.findRadioById(PrefsStore.instance.lastRadioId, radios) ?: radios.firstOrNull())
        readVolume()
        tickTimer()
    }

    fun allRadios(): List<RadioStation> = radios

    /** The pager's stations: the favourites and the last station, starting at the selected one. */
    fun pagerRadios(): List<RadioStation> = pagerRadios

    /**
     * Gives -1 when the selected station is not a favourite, and so not in the pager.
     */
    fun currentRadioIndex(): Int = pagerRadios.indexOfFirst { it.id == selectedRadio.value?.id }

    fun selectedRadio(): LiveData<RadioStation?> = selectedRadio

    fun radioById(id: Int): RadioStation? = AppUtils.findRadioById(id, radios)

    fun selectRadio(radio: RadioStation?) {
        if (radio == null) return
        // The id is stored and the pager rebuilt before the LiveData changes, so anything reacting
        // to the new value finds both already done.
        PrefsStore.instance.setLastRadioId(context, radio.id)
        rebuildPager(radio)
        selectedRadio.value = radio
    }

    private fun rebuildPager(selected: RadioStation) {
        // Each favourite is swapped for the matching object in radios where one exists, so the
        // pager and the list share instances.
        val stations = RadioStation.companion.favouriteStations.filterIsInstance<RadioStation>().map { radioById(it.id) ?: it }
        // Rotation example: favourites A, B, C with B selected give B, C, A; a selected station
        // that is not a favourite leaves A, B, C.
        val start = stations.indexOfFirst { it.id == selected.id }.coerceAtLeast(0)
        pagerRadios.clear()
        pagerRadios.addAll(stations.drop(start) + stations.take(start))
    }

    fun reloadRadios() {
        radios = RadioStation.companion.allStations.filterIsInstance<RadioStation>().toMutableList()
        // The selection is looked up again by id in the new list so it points at the fresh object;
        // a station gone from the list falls back to the first.
        selectRadio(selectedRadio.value?.let { radioById(it.id) } ?: radios.firstOrNull())
    }

    fun onRadiosReordered() = reloadRadios()

    /** Toggles the selected station's favourite flag (stored) and gives the station back. */
    fun toggleFavourite(): RadioStation? {
        val radio = selectedRadio.value ?: return null
        radio.setFavourite(!radio.isFavourite)
        // The pager is rebuilt around the same station, so a station just unmarked drops out of
        // it, and selectedRadio does not emit.
        rebuildPager(radio)
        return radio
    }

    /** The first station whose name holds [name], ignoring case and accents; none below [minLength] letters. */
    fun findSimilarRadio(name: String, minLength: Int): RadioStation? {
        // With minLength 3, a name of two letters gives null without any search.
        if (name.length < minLength) return null
        val wanted = AppUtils.normalizeName(name)
        // Both names go through normalizeName before the fuzzy check, and the first match in list
        // order wins.
        return radios.firstOrNull { AppUtils.containsFuzzy(AppUtils.normalizeName(it.name), wanted, Collator.PRIMARY) }
    }

    fun radioNameExists(name: String, except: Any?): Boolean =
        radios.any { it !== except && it.name.equals(name, ignoreCase = true) }

    fun addOwnRadio(name: String, url: String): RadioStation {
        val radio = RadioStation(name, url, url, "", true)
        MyApplication.repository.insert(radio)
        radios.add(radio)
        return radio
    }

    fun editOwnRadio(radio: RadioStation, name: String, url: String): RadioStation {
        radio.name = name
        // The one URL serves both stream qualities.
        radio.urlHq = url
        radio.urlLq = url
        MyApplication.repository.update(radio)
        return radio
    }

    fun removeOwnRadio(radio: RadioStation) {
        MyApplication.repository.delete(radio)
        radios.remove(radio)
        // Removing the selected station moves the selection to the first one left; otherwise only
        // the pager is rebuilt, as the removed station may have been a favourite.
        if (selectedRadio.value === radio) selectRadio(radios.firstOrNull())
        else selectedRadio.value?.let { rebuildPager(it) }
    }

    fun onRadioShown() {
        // The count is kept as text; a missing or unreadable value counts as 0, so the first call
        // stores 1.
        val shown = (InAppPurchaseCheck(KEY_RADIO_SHOWN).value.toIntOrNull() ?: 0) + 1
        InAppPurchaseCheck(KEY_RADIO_SHOWN, shown.toString()).save()
    }

    fun shouldShowRateDialog(): Boolean =
        InAppPurchaseCheck(KEY_RATE_DISABLED).value != "1" &&
            (InAppPurchaseCheck(KEY_RADIO_SHOWN).value.toIntOrNull() ?: 0) >= RATE_AFTER_SHOWN

    fun disableRateDialog() = InAppPurchaseCheck(KEY_RATE_DISABLED, "1").save()

    fun refresh() {
        quality.value = PrefsStore.instance.isHqSet(context)
        readVolume()
        tickTimer()
    }

    // Player settings

    fun qualityLiveData(): LiveData<Boolean?> = quality

    fun isHighQuality(): Boolean = PrefsStore.instance.isHqSet(context)

    /** The buffer size the player was last given: Settings stores a new one before this screen hears of it. */
    private var playerBufferSize = InAppPurchaseCheck("key_buffer_size").value.toIntOrNull() ?: 0

    fun bufferSize(): Int = playerBufferSize

    fun setBufferSize(bufferSize: Int) {
        playerBufferSize = bufferSize
        InAppPurchaseCheck("key_buffer_size", bufferSize.toString()).save()
    }

    fun audioSessionId(): Int = audioSessionId

    fun setAudioSessionId(id: Int) {
        audioSessionId = id
    }

    fun stopPlayback() = sendToPlayer(MusicService.ACTION_STOP)

    /** Playback stopped: a running sleep timer has nothing left to stop. */
    fun onPlaybackPaused() {
        if (isTimerRunning()) cancelTimer()
    }

    private fun sendToPlayer(action: String) {
        context.startService(Intent(context, MusicService::class.java).setAction(action))
    }

    // Sleep timer

    fun startTimer(minutes: Int) {
        PrefsStore.instance.setLastTimerMinutes(context, minutes)
        // The end is stored as wall-clock milliseconds; 30 minutes adds 1,800,000 ms to now.
        PrefsStore.instance.setTimerTime(context, System.currentTimeMillis() + minutes * 60_000L)
        // Sent after the end time is stored, so the new value is in place when the service handles
        // the action.
        sendToPlayer(MusicService.ACTION_TIMER)
        tickTimer()
    }

    fun cancelTimer() {
        // A stored 0 lies in the past, so isTimerRunning turns false and the next tick shows 0.
        PrefsStore.instance.setTimerTime(context, 0L)
        sendToPlayer(MusicService.ACTION_TIMER)
        tickTimer()
    }

    fun isTimerRunning(): Boolean = PrefsStore.instance.getTimerTime(context) > System.currentTimeMillis()

    fun timerMinutes(): Int = PrefsStore.instance.getLastTimerMinutes(context)

    /** Milliseconds left on the sleep timer, updated every second while it runs; 0 when none. */
    fun timerRemaining(): LiveData<Long> = timerRemaining

    private fun tickTimer() {
        // Pending ticks are dropped first, so start, cancel and refresh never leave two tick
        // chains running.
        timerHandler.removeCallbacksAndMessages(null)
        val left = PrefsStore.instance.getTimerTime(context) - System.currentTimeMillis()
        timerRemaining.value = left.coerceAtLeast(0L)
        // With 2,500 ms left the ticks come after 1,000, 1,000 and 500 ms; the last one shows 0
        // and posts nothing more.
        if (left > 0) timerHandler.postDelayed({ tickTimer() }, Math.min(left, 1000L))
    }

    fun isDecreasingVolume(): Boolean = InAppPurchaseCheck("key_is_timer_volume_decreasing").value == "1"

    fun setDecreasingVolume(decreasing: Boolean) =
        InAppPurchaseCheck("key_is_timer_volume_decreasing", if (decreasing) "1" else "0").save()

    // Volume

    fun volume(): LiveData<Int> = volume

    fun setVolume(percent: Int) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // volumeChanging is raised only around setStreamVolume, and the LiveData is then set
        // directly from the percent.
        volumeChanging = true
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, PlayerSettings.volumeIndex(audioManager, percent, AudioManager.STREAM_MUSIC), 0)
        volumeChanging = false
        onSystemVolumeChanged(percent)
    }

    fun onSystemVolumeChanged(percent: Int) {
        // An equal value is not set again, so observers are not woken for an unchanged volume.
        if (volume.value != percent) volume.value = percent
    }

    private fun readVolume() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The stream's current index is turned into a percent, the same scale setVolume takes.
        onSystemVolumeChanged(PlayerSettings.volumePercent(audioManager, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), AudioManager.STREAM_MUSIC))
    }

    // Alarm

    /** The alarm list with several alarms is a purchase; without it there is one simple alarm. */
    fun isAdvancedAlarmEnabled(): Boolean = InAppPurchases.isPurchased("key_inapp_full_alarms")

    fun isAlarmSet(): Boolean = Alarm.all().any { it.isEnabled }

    /** Sets the simple alarm to [hour]:[minute] once, with the selected station, and enables it. */
    fun setAlarm(hour: Int, minute: Int): Alarm? {
        // The simple alarm is the first stored alarm, or a new one when none is stored.
        val alarm = Alarm.all().firstOrNull() ?: Alarm()
        alarm.hour = hour
        alarm.minute = minute
        alarm.days = null
        // Null when no station is selected.
        alarm.radio = selectedRadio.value
        alarm.enable()
        PrefsStore.instance.setLastAlarmTime(context, hour, minute)
        return alarm
    }

    /**
     * Every enabled alarm is disabled, not only the simple one.
     */
    fun cancelAlarm() = Alarm.all().filter { it.isEnabled }.forEach { it.disable() }

    // Consent

    fun consentInformation(): Any? = consentDialogShown

    fun setConsentDialogShown(shown: Boolean) {
        consentDialogShown = shown
    }

    override fun onCleared() {
        // Drops the pending tick so the handler holds no work after the view model is gone.
        timerHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        /** Set while this app changes the music volume itself, so its own change is not read back. */
        var volumeChanging = false

        private const val KEY_RADIO_SHOWN = "key_radio_shown_count"
        private const val KEY_RATE_DISABLED = "key_rate_dialog_disabled"
        private const val RATE_AFTER_SHOWN = 10
    }
}
