/*
 * Keeps one Alarm in current and mirrors it into LiveData for the screens. Every setter writes
 * straight to current without a null check, so loadSchedule, newAlarm or loadAlarm must run first.
 * The weekdays are kept apart in selectedDays until save copies, sorts and stores them on the
 * alarm. For a ringing alarm it also opens a MediaBrowserHelper on MusicService to follow the
 * station's stream title. preview starts and stops MusicService directly, and onCleared ends both
 * the preview and the helper.
 */
package com.cylerex.skradio.viewModel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cylerex.skradio.services.AlarmActionsReceiver;
import com.cylerex.skradio.services.MusicService;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Arrays;
import java.util.List;

import ads.AppUtils;
import ads.PrefsStore;
import app.radio.Alarm;
import app.radio.RadioStation;
import media.MediaBrowserHelper;
import utils.PlayerSettings;

/**
 * One alarm, for the screen that rings it (loadSchedule, postpone, turnOff) and for the add and
 * edit forms (newAlarm or loadAlarm, the setters, preview, save). The form's setters change the
 * alarm in place; only a new time or station emits it again, so the form shows them.
 */
public final class AlarmViewModel extends AndroidViewModel {
    private final MutableLiveData<Alarm> alarm = new MutableLiveData<>();
    private final MutableLiveData<RadioStation> radioStation = new MutableLiveData<>();
    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<String> subtitle = new MutableLiveData<>();
    /** True while the preview plays the alarm's station at the chosen volume. */
    private final MutableLiveData<Boolean> volumeTinted = new MutableLiveData<>(false);
    /**
     * The alarm being shown or edited; it is null after loadSchedule with an id that has no alarm.
     */
    private Alarm current;
    /**
     * Kept apart from the alarm so the form can change the days without touching the alarm until
     * save.
     */
    private Integer[] selectedDays = new Integer[0];
    /**
     * Made on the first loadSchedule whose alarm has a station, and reused by later loads;
     * onCleared stops it.
     */
    private MediaBrowserHelper player;

    /**
     * The picker's time goes into current and re-emits it so the form shows the new time; the
     * seconds are dropped.
     */
    private final TimePickerDialog.OnTimeSetListener timeSetListener = (view, hourOfDay, minute, second) -> {
        current.setHour(hourOfDay);
        current.setMinute(minute);
        alarm.setValue(current);
    };

    public AlarmViewModel(@NonNull Application application) {
        super(application);
    }

    // The ringing alarm

    /** Shows the alarm with this id (none for an unknown id) and the title its station streams. */
    public void loadSchedule(int id) {
        current = Alarm.Companion.byId(id);
        alarm.setValue(current);
        // A station is used only when the alarm plays radio; otherwise the ring screen shows no
        // station and an empty subtitle.
        RadioStation station = current != null && current.isRadioEnabled() ? current.getRadio() : null;
        radioStation.setValue(station);
        // The title falls back in steps: an unknown alarm gives empty text, an unnamed alarm its
        // formatted time, any other alarm its name.
        title.setValue(current == null ? "" : current.getName().isEmpty() ? current.getFormattedTime() : current.getName());
        // What the player names the stream until it says so itself: the description, else the website.
        subtitle.setValue(station == null ? ""
                : station.getDescription() != null ? station.getDescription() : station.getWebsite());
        // One helper per view model; its callback keeps the station of this first load for its id
        // check.
        if (station != null && player == null) {
            player = new MediaBrowserHelper(getApplication(), MusicService.class);
            player.registerCallback(new MediaControllerCompat.Callback() {
                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    // Only what the player says of this station, not of the one it played before.
                    if (metadata != null && String.valueOf(station.getId()).equals(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
                            && metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) != null) {
                        subtitle.setValue(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
                    }
                }
            });
            // Started here and stopped in onCleared, so metadata arrives for as long as the ring
            // screen's view model lives.
            player.onStart();
        }
    }

    public LiveData<RadioStation> getRadioStation() {
        return radioStation;
    }

    public LiveData<String> getTitle() {
        return title;
    }

    public LiveData<String> getSubtitle() {
        return subtitle;
    }

    /** Stops the ringing; the alarm rings again in its postpone minutes. */
    public void postpone() {
        // The ringing is stopped even when no alarm was found, since current is passed on as it
        // is; only the postponing needs an alarm.
        AlarmActionsReceiver.Companion.stopRinging(getApplication(), current);
        if (current != null) current.postpone();
    }

    public int getPostponeMinutes() {
        // Gives 0 when no alarm was found for the id.
        return current == null ? 0 : current.getPostponeMinutes();
    }

    /** Stops the ringing; a repeating alarm waits for its next day, a one-time alarm is done. */
    public void turnOff() {
        AlarmActionsReceiver.Companion.stopRinging(getApplication(), current);
        if (current != null) current.turnOff();
    }

    // The add and edit forms

    public LiveData<Alarm> getAlarm() {
        return alarm;
    }

    /** A new alarm, on, with the station played last. */
    public void newAlarm() {
        Alarm created = new Alarm();
        created.setEnabled(true);
        List<RadioStation> radios = getRadios();
        RadioStation last = AppUtils.INSTANCE.findRadioById(PrefsStore.instance.getLastRadioId(), radios);
        // The station chosen: the stored last station if it is still in the list, else the first
        // station, else none when the list is empty.
        created.setRadio(last != null ? last : radios.isEmpty() ? null : radios.get(0));
        show(created);
    }

    /** The stored alarm with this id, or a new one when there is none. */
    public void loadAlarm(int id) {
        Alarm stored = Alarm.Companion.byId(id);
        // Any id with no stored alarm opens a fresh alarm, the same one the add form starts with.
        if (stored == null) newAlarm();
        else show(stored);
    }

    private void show(Alarm shown) {
        current = shown;
        // A null days value, a one-time alarm, becomes an empty array, so selectedDays is not null
        // after show.
        selectedDays = shown.getDays() == null ? new Integer[0] : shown.getDays();
        alarm.setValue(shown);
    }

    public void setName(String name) {
        // These setters change current in place without emitting, so observers of getAlarm see the
        // change only at the next setValue.
        current.setName(name);
    }

    public void setPostponeMinutes(int minutes) {
        current.setPostponeMinutes(minutes);
    }

    /** While the preview plays, the new volume is heard at once. */
    public void setVolume(int volume) {
        current.setVolume(volume);
        // The system music volume changes only while a preview plays; otherwise the volume is just
        // kept on the alarm.
        if (Boolean.TRUE.equals(volumeTinted.getValue())) {
            AudioManager audioManager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
            // volumeIndex maps the alarm's volume onto the music stream's own index scale.
            int index = PlayerSettings.INSTANCE.volumeIndex(audioManager, volume, AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        }
    }

    public LiveData<Boolean> getVolumeTinted() {
        return volumeTinted;
    }

    /** Starts the alarm's station at the alarm's volume, or stops the preview that plays. */
    public void preview() {
        // The tint state acts as the toggle: false or unset starts playback and true stops it, and
        // the new state is set after the intent is sent.
        boolean start = !Boolean.TRUE.equals(volumeTinted.getValue());
        Context ctx = getApplication();
        if (start) {
            // An alarm without a station sends radio id 0.
            ctx.startService(new Intent(ctx, MusicService.class).setAction(MusicService.ACTION_PLAY_ALARM)
                    .putExtra("id_radio", current.getRadio() == null ? 0 : current.getRadio().getId())
                    .putExtra("volume", current.getVolume()));
        } else {
            ctx.startService(new Intent(ctx, MusicService.class).setAction(MusicService.ACTION_STOP));
        }
        volumeTinted.setValue(start);
    }

    /** The chosen weekdays as app day indexes (0 = Monday); empty for a one-time alarm. */
    public Integer[] getSelectedDays() {
        return selectedDays;
    }

    public void setSelectedDays(Integer[] days) {
        selectedDays = days;
    }

    public List<RadioStation> getRadios() {
        return RadioStation.companion.getAllStations();
    }

    public TimePickerDialog.OnTimeSetListener getTimeSetListener() {
        return timeSetListener;
    }

    public void selectRadio(RadioStation radio) {
        current.setRadio(radio);
        alarm.setValue(current);
    }

    public void setRadioEnabled(boolean enabled) {
        current.setRadioEnabled(enabled);
    }

    public void setEnabled(boolean enabled) {
        current.setEnabled(enabled);
    }

    public void setOptionEnabled(boolean enabled) {
        current.setOptionEnabled(enabled);
    }

    /** Stores the form's alarm and schedules it when it is on, or cancels it when it is off. */
    public void save() {
        // The sort works on a copy, so the form's array keeps the user's order; picks 4, 0, 2 are
        // stored as 0, 2, 4, and no picks store null, a one-time alarm.
        Integer[] days = selectedDays.clone();
        Arrays.sort(days);
        current.setDays(days.length == 0 ? null : days);
        // The flag set by setEnabled decides which of the two runs; setEnabled alone schedules and
        // cancels nothing.
        if (current.isEnabled()) current.enable();
        else current.disable();
    }

    @Override
    protected void onCleared() {
        // A running preview is toggled off, so the station does not keep playing after the screen
        // has gone.
        if (Boolean.TRUE.equals(volumeTinted.getValue())) preview();
        if (player != null) player.onStop();
    }
}
