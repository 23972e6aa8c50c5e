/*
 * Models the two kinds of rows in a list that mixes native ads and alarms. The private constructor
 * lets only the nested AdItem and AlarmItem types extend ListItem, so every row is one or the
 * other. Both are immutable value holders whose equals, hashCode and toString compare and print
 * their fields.
 */
package ads;

import com.google.android.gms.ads.nativead.NativeAd;

import app.radio.Alarm;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class ListItem {
    private ListItem() {
    }

    public static final class AdItem extends ListItem {
        private final NativeAd ad;
        private final Function2 fakeAdCallback;

        /**
         * Both the ad and the fake-ad callback may be null; equality and hashing treat null as an
         * ordinary value.
         */
        public AdItem(NativeAd ad, Function2 fakeAdCallback) {
            this.ad = ad;
            this.fakeAdCallback = fakeAdCallback;
        }

        public final NativeAd getAd() {
            return ad;
        }

        public final Function2 getFakeAdCallback() {
            return fakeAdCallback;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AdItem)) return false;
            AdItem adItem = (AdItem) o;
            if (!Intrinsics.areEqual(this.ad, adItem.ad)) return false;
            if (!Intrinsics.areEqual(this.fakeAdCallback, adItem.fakeAdCallback)) return false;
            return true;
        }

        public int hashCode() {
            // Standard 31-multiplier combination, with 0 for a null field, which stays consistent
            // with equals comparing both fields.
            int result = this.ad == null ? 0 : this.ad.hashCode();
            result = result * 31 + (this.fakeAdCallback == null ? 0 : this.fakeAdCallback.hashCode());
            return result;
        }

        public String toString() {
            return "AdItem(ad=" + this.ad + ", fakeAdCallback=" + this.fakeAdCallback + ")";
        }
    }

    public static final class AlarmItem extends ListItem {
        private final Alarm alarm;

        public AlarmItem(Alarm alarm) {
            // Unlike AdItem, an alarm row rejects null, so hashCode can call alarm.hashCode
            // directly.
            Intrinsics.checkNotNullParameter(alarm, "alarm");
            this.alarm = alarm;
        }

        public final Alarm getAlarm() {
            return alarm;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AlarmItem)) return false;
            AlarmItem alarmItem = (AlarmItem) o;
            if (!Intrinsics.areEqual(this.alarm, alarmItem.alarm)) return false;
            return true;
        }

        public int hashCode() {
            return this.alarm.hashCode();
        }

        public String toString() {
            return "AlarmItem(alarm=" + this.alarm + ")";
        }
    }
}
