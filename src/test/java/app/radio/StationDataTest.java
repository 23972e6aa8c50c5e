/*
 * Checks the station catalogue, favourites, own stations, genre similarity and stored purchase
 * keys against the database the app builds. Robolectric gives each test a fresh application, so
 * every test starts from the bare catalogue and may change it freely. Favourites and purchases are
 * written through the app's own calls; genre rows go straight into the tables, so similarity is
 * tested without a genre import.
 */
package app.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ads.InAppPurchases;
import ads.PrefsStore;
import ads.ThemeManager;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.cylerex.skradio.MyApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The database the app starts from: the catalogue stored on first start and read back. */
@RunWith(RobolectricTestRunner.class)
public class StationDataTest {

    @Test
    public void firstStartStoresTheCatalogue() {
        List<RadioStation> all = RadioStation.companion.getAllStations();
        // The catalogue holds a fixed number of stations, none of them favourites or own stations.
        assertEquals(319, all.size());
        assertTrue(RadioStation.companion.getFavourites().isEmpty());
        assertTrue(RadioStation.companion.getOwnStations().isEmpty());
        assertEquals(319, RadioStation.companion.getNonOwnStations().size());
        RadioStation first = all.get(0);
        // Building a RadioStation from an id reads that row back, so a saved name round-trips.
        assertEquals(first.getName(), new RadioStation(first.getId()).getName());
    }

    @Test
    public void favouriteFlagIsStoredAndReadBackInOrder() {
        List<RadioStation> all = RadioStation.companion.getAllStations();
        // setFavourite writes at once: a station built again from the same id sees the flag.
        all.get(5).setFavourite(true);
        all.get(2).setFavourite(true);
        List<RadioStation> favourites = RadioStation.companion.getFavourites();
        assertEquals(2, favourites.size());
        assertTrue(new RadioStation(all.get(5).getId()).isFavourite());
        // The first favourite read back carries order 999.
        assertEquals(999, favourites.get(0).getFavouriteOrder());

        all.get(5).setFavourite(false);
        assertFalse(new RadioStation(all.get(5).getId()).isFavourite());
        // Unfavouriting also resets the stored order to 0.
        assertEquals(0, new RadioStation(all.get(5).getId()).getFavouriteOrder());
    }

    @Test
    public void favouriteStationsHoldTheLastStationToo() {
        List<RadioStation> all = RadioStation.companion.getAllStations();
        all.get(1).setFavourite(true);
        PrefsStore.instance.setLastRadioId(MyApplication.Companion.getContext(), all.get(7).getId());
        List<RadioStation> pager = RadioStation.companion.getFavouriteStations();
        // The last station is added to the pager list even though it is not a favourite, and it
        // comes first.
        assertEquals(2, pager.size());
        assertEquals(all.get(7).getId(), pager.get(0).getId());
    }

    @Test
    public void ownStationsAreStoredApart() {
        // A station added by the user; its high-quality URL is the third argument, as the
        // read-back below shows.
        RadioStation own = new RadioStation("My FM", "http://127.0.0.1/lq", "http://127.0.0.1/hq", "", true);
        MyApplication.Companion.getRepository().insert(own);
        List<RadioStation> owns = RadioStation.companion.getOwnStations();
        assertEquals(1, owns.size());
        assertEquals("http://127.0.0.1/hq", owns.get(0).getUrlHq());
        // Own stations count in the full list: the catalogue plus one.
        assertEquals(320, RadioStation.companion.getAllStations().size());
    }

    @Test
    public void similarStationsShareGenresMostSharedFirst() {
        List<RadioStation> all = RadioStation.companion.getAllStations();
        SQLiteDatabase db = MyApplication.Companion.getDatabase();
        // Station 0 has genres 1 and 2, station 1 has genre 1, station 2 has genres 1 and 2, and
        // station 3 has only genre 3, which no other station shares.
        genre(db, 1, "Pop");
        genre(db, 2, "Rock");
        link(db, all.get(0), 1);
        link(db, all.get(0), 2);
        link(db, all.get(1), 1);
        link(db, all.get(2), 1);
        link(db, all.get(2), 2);
        link(db, all.get(3), 3);

        List<RadioStation> similar = all.get(0).getSimilarStations();
        // Station 2 shares two genres with station 0 and station 1 shares one, so station 2 comes
        // first; station 0 itself and station 3 are left out.
        assertEquals(2, similar.size());
        assertEquals(all.get(2).getId(), similar.get(0).getId());
        assertEquals(all.get(1).getId(), similar.get(1).getId());
        assertEquals(2, all.get(0).loadGenres().size());
        // A station whose only genre is shared by no other station has no similar stations.
        assertTrue(all.get(3).getSimilarStations().isEmpty());
    }

    @Test
    public void unsetPurchaseKeysReadAsNotBought() {
        // No purchase row is stored yet, so every key reads as not bought.
        assertFalse(InAppPurchases.instance.isPurchased("key_inapp_ads_removal"));
        assertFalse(ThemeManager.instance.isThemeUnlocked("key_inapp_green_theme"));
        new InAppPurchaseCheck("key_inapp_all_themes", "1").save();
        // The all-themes key unlocks a single theme but not the removal of ads.
        assertTrue(ThemeManager.instance.isThemeUnlocked("key_inapp_green_theme"));
        assertFalse(InAppPurchases.instance.isPurchased("key_inapp_ads_removal"));
        new InAppPurchaseCheck("key_inapp_premium", "1").save();
        // The premium key also counts as the removal of ads.
        assertTrue(InAppPurchases.instance.isPurchased("key_inapp_ads_removal"));
        InAppPurchases.clearInAppKeys();
        // After the stored keys are cleared, the purchase reads as not bought again.
        assertFalse(InAppPurchases.instance.isPurchased("key_inapp_ads_removal"));
    }

    private static void genre(SQLiteDatabase db, int id, String name) {
        ContentValues values = new ContentValues();
        values.put("id_genre", id);
        values.put("name", name);
        // Written straight into the table with SQLiteDatabase.insert, which reports a failed
        // insert by returning -1 rather than throwing.
        db.insert("genres", null, values);
    }

    private static void link(SQLiteDatabase db, RadioStation station, int genre) {
        ContentValues values = new ContentValues();
        values.put("id_radio_source", station.getId());
        values.put("id_genre", genre);
        db.insert("radio_genres", null, values);
    }
}
