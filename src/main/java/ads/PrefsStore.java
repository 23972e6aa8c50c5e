/*
 * Reads and writes the player's persisted settings in the shared preferences file RsRadioPrefs:
 * the equalizer preset, per-band levels and on/off flag, the last station, alarm time and timer
 * minutes, the high-quality flag and a timer time. Key names come from string resources, so
 * changing a resource value leaves earlier stored settings unread. Getters return fixed defaults
 * for absent keys. Setters write asynchronously with apply, so a read right after a write in the
 * same process sees the new value before it reaches disk.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

import app.radio.RadioStation;

import com.cylerex.rsradio.R;
import com.cylerex.skradio.MyApplication;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class PrefsStore {
    public static final PrefsStore instance = new PrefsStore();

    public final short getEqualizerPreset(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        // Stored as an int and narrowed to short; -1 is returned when no preset was saved.
        return (short) ctx.getSharedPreferences("RsRadioPrefs", 0)
                .getInt(ctx.getString(R.string.key_equalizer_active_preset), -1);

    }

    public final short getEqualizerBandLevel(Context ctx, short band) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        // Each band has its own key, the band_level resource string followed by the band number:
        // band 3 reads "<key>3" and defaults to level 0.
        return (short) ctx.getSharedPreferences("RsRadioPrefs", 0)
                .getInt(ctx.getString(R.string.key_equalizer_band_level) + band, 0);

    }

    public final int getLastRadioId() {
        // Uses the application context from MyApplication, so no caller context is needed; 0 means
        // no station was saved.
        Context ctx = MyApplication.Companion.getContext();

        return ctx.getSharedPreferences("RsRadioPrefs", 0)
                .getInt(ctx.getString(R.string.key_prefs_last_radio_id), 0);
    }

    public final RadioStation getLastRadio() {
        // Builds a station from the stored id alone, including the default 0 when none was saved.
        return new RadioStation(getLastRadioId());
    }

    public final String getLastAlarmTime() {
        Context ctx = MyApplication.Companion.getContext();

        // Returns null when no alarm time was saved; otherwise returns the HH:MM text written by
        // setLastAlarmTime.
        return ctx.getSharedPreferences("RsRadioPrefs", 0)
                .getString(ctx.getString(R.string.key_last_used_alarm_time), null);
    }

    public final int getLastTimerMinutes(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        return ctx.getSharedPreferences("RsRadioPrefs", 0)
                .getInt(ctx.getString(R.string.key_last_used_timer_minutes), 0);
    }

    public final boolean isHqSet(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        // Defaults to true, so high quality is on until it is explicitly turned off.
        return ctx.getSharedPreferences("RsRadioPrefs", 0)
                .getBoolean(ctx.getString(R.string.key_hq_set), true);
    }

    public final long getTimerTime(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        return ctx.getSharedPreferences("RsRadioPrefs", 0)
                .getLong(ctx.getString(R.string.key_timer_time), 0L);
    }

    public final boolean isEqualizerEnabled(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        return ctx.getSharedPreferences("RsRadioPrefs", 0)
                .getBoolean(ctx.getString(R.string.key_equalizer_enabled), false);
    }

    public final void setEqualizerPreset(Context context, short preset) {
        Intrinsics.checkNotNullParameter(context, "context");

        SharedPreferences.Editor editor = context.getSharedPreferences("RsRadioPrefs", 0).edit();

        // The short widens to int for storage, and getEqualizerPreset narrows it back.
        editor.putInt(context.getString(R.string.key_equalizer_active_preset), preset);
        editor.apply();
    }

    public final void setEqualizerBandLevel(Context ctx, short i, short s2) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        final SharedPreferences.Editor editor = ctx.getSharedPreferences("RsRadioPrefs", 0).edit();

        // The key must be built exactly as in getEqualizerBandLevel, resource string plus band
        // number, or the level is written where it is never read.
        editor.putInt(ctx.getString(R.string.key_equalizer_band_level) + i, s2);
        editor.apply();
    }

    public final void setEqualizerEnabled(Context ctx, boolean z) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        SharedPreferences.Editor editor = ctx.getSharedPreferences("RsRadioPrefs", 0).edit();

        editor.putBoolean(ctx.getString(R.string.key_equalizer_enabled), z);
        editor.apply();
    }

    public final void setLastRadioId(Context ctx, int id) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        SharedPreferences.Editor editor = ctx.getSharedPreferences("RsRadioPrefs", 0).edit();

        editor.putInt(ctx.getString(R.string.key_prefs_last_radio_id), id);
        editor.apply();

    }

    public final void setLastAlarmTime(Context ctx, int hour, int minute) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        SharedPreferences.Editor editor = ctx.getSharedPreferences("RsRadioPrefs", 0).edit();

        String string = ctx.getString(R.string.key_last_used_alarm_time);
        StringCompanionObject empty = StringCompanionObject.INSTANCE;
        // Each field is zero-padded to two digits: hour 7, minute 5 is stored as "07:05", and a
        // value above 99 is written in full.
        String format = String.format("%02d:%02d", Arrays.copyOf(new Object[]{hour, minute}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        editor.putString(string, format);
        editor.apply();
    }

    public final void setLastTimerMinutes(Context ctx, int minutes) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        SharedPreferences.Editor editor = ctx.getSharedPreferences("RsRadioPrefs", 0).edit();

        editor.putInt(ctx.getString(R.string.key_last_used_timer_minutes), minutes);
        editor.apply();
    }

    public final void setHqSet(Context ctx, boolean z) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        SharedPreferences.Editor prefsEditor = ctx.getSharedPreferences("RsRadioPrefs", 0).edit();
        prefsEditor.putBoolean(ctx.getString(R.string.key_hq_set), z);
        prefsEditor.apply();
    }

    public final void setTimerTime(Context ctx, long j) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        SharedPreferences.Editor editor = ctx.getSharedPreferences("RsRadioPrefs", 0).edit();

        // Any long is accepted; getTimerTime returns 0 when nothing is stored.
        editor.putLong(ctx.getString(R.string.key_timer_time), j);
        editor.apply();
    }

    private PrefsStore() {
    }
}
