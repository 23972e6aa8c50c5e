/*
 * Holds a genre's id and name and loads the genres linked to one station by joining genres with
 * radio_genres on id_genre; the two public lookups differ only in their ORDER BY. toString gives
 * the name, so a list of genres shows as their names.
 */
package app.radio;

import com.cylerex.skradio.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A genre, linked to stations through radio_genres.
 */
public final class Genre {
	private final int genreId;
	private final String name;

	public static final Companion companion = new Companion();

	public Genre(int genreId, String name) {
		this.genreId = genreId;
		this.name = name;
	}

	public final int getGenreId() {
		return this.genreId;
	}

	public final String getName() {
		return this.name;
	}

	@Override
	public String toString() {
		return this.name;
	}

	public static final class Companion {
		private Companion() {
		}

		/** The station's genres by name, as they are shown. */
		public final List<Genre> listByStation(int stationId) {
			return forStation(stationId, "name");
		}

		/** The station's genre links in the order they were stored. */
		public final List<Genre> listLinkedToStation(int stationId) {
			return forStation(stationId, "radio_genres.rowid");
		}

		/**
		 * Repository rows hold text, so the id is parsed here; a station with no links gives an
		 * empty list.
		 */
		private List<Genre> forStation(int stationId, String orderBy) {
			List<Genre> genres = new ArrayList<>();
			for (HashMap row : MyApplication.Companion.getRepository().query("genres JOIN radio_genres USING (id_genre)", "id_radio_source = ?", new String[]{String.valueOf(stationId)}, orderBy)) {
				genres.add(new Genre(Integer.parseInt((String) row.get("id_genre")), (String) row.get("name")));
			}
			return genres;
		}
	}
}
