/*
 * Pins the string, matching, duration and calendar rules of AppUtils by calling its singleton
 * directly under Robolectric. Each test feeds fixed inputs and checks exact outputs, except the
 * alarm times, which are checked against the clock at run time.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.Collator;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules in AppUtils that the search, the timer and the alarms rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final AppUtils utils = AppUtils.INSTANCE;

    @Test
    public void namesAreNormalisedForSearch() {
        // Accents, spaces and punctuation are dropped and letters keep their case, so "Café FM"
        // becomes "CafeFM".
        assertEquals("CafeFM", utils.normalizeName("Café FM"));
        assertEquals("RadioS2", utils.normalizeName("Radio S-2."));
        assertEquals("radiors/", utils.toSimpleHost("https://www.radio.rs/"));
        assertEquals("", utils.toSimpleHost(null));
    }

    @Test
    public void fuzzyMatchIgnoresAccentsAtPrimaryStrength() {
        assertTrue(utils.containsFuzzy("Radio Čačak", "cacak", Collator.PRIMARY));
        // At PRIMARY strength Č and c compare equal; TERTIARY tells them apart.
        assertFalse(utils.containsFuzzy("Radio Čačak", "cacak", Collator.TERTIARY));
        // A query longer than the text never matches, and an empty query matches any text.
        assertFalse(utils.containsFuzzy("Naxi", "Naxi Radio", Collator.PRIMARY));
        assertTrue(utils.containsFuzzy("Naxi", "", Collator.PRIMARY));
    }

    @Test
    public void durationsShowHoursOnlyWhenThereAreAny() {
        // 3,723,000 ms is 1 h 2 min 3 s.
        assertEquals("01:02:03", utils.formatDuration(3_723_000L));
        assertEquals("00:59", utils.formatDuration(59_000L));
        // 90,000,000 ms is 25 hours, shown as 01, so the hour field wraps at 24.
        assertEquals("01:00:00", utils.formatDuration(90_000_000L));
    }

    @Test
    public void nextAlarmTimesAreAlwaysAhead() {
        Calendar now = Calendar.getInstance();
        // The current hour and minute are already at or behind now, so the next daily time must be
        // tomorrow's, at most 24 hours ahead.
        long daily = utils.nextDailyTimeMillis(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        assertTrue(daily > now.getTimeInMillis());
        assertTrue(daily - now.getTimeInMillis() <= 24 * 3600_000L);

        // Days count from 0 for Monday, as the working days 0..4 below show.
        for (int day = 0; day < 7; day++) {
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(utils.nextWeeklyTimeMillis(day, 6, 30));
            assertEquals(utils.toCalendarDay(day), next.get(Calendar.DAY_OF_WEEK));
            assertEquals(6, next.get(Calendar.HOUR_OF_DAY));
            assertTrue(next.getTimeInMillis() > now.getTimeInMillis());
            assertTrue(next.getTimeInMillis() - now.getTimeInMillis() <= 7 * 24 * 3600_000L);
        }
    }

    @Test
    public void daysAreDescribed() {
        assertEquals("Never", utils.describeDays(new Integer[0]));
        assertEquals("Every day", utils.describeDays(new Integer[]{0, 1, 2, 3, 4, 5, 6}));
        // The order of the input days does not matter.
        assertEquals("Weekend", utils.describeDays(new Integer[]{6, 5}));
        assertEquals("Working days", utils.describeDays(new Integer[]{0, 1, 2, 3, 4}));
    }
}
