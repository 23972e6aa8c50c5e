/*
 * Holds a tag's id and name and loads the tags linked to one station by joining tags with
 * radio_tags on id_tag; the two public lookups differ only in their ORDER BY. toString gives the
 * name, so a list of tags shows as their names.
 */
package app.radio;

import com.cylerex.skradio.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A tag, linked to stations through radio_tags.
 */
public final class Tag {
	private final int tagId;
	private final String name;

	public static final Companion companion = new Companion();

	public Tag(int tagId, String name) {
		this.tagId = tagId;
		this.name = name;
	}

	public final int getTagId() {
		return this.tagId;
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

		/** The station's tags by name. */
		public final List<Tag> listByStation(int stationId) {
			return forStation(stationId, "name");
		}

		/** The station's tag links in the order they were stored. */
		public final List<Tag> listLinkedToStation(int stationId) {
			return forStation(stationId, "radio_tags.rowid");
		}

		/**
		 * Repository rows hold text, so the id is parsed here; a station with no links gives an
		 * empty list.
		 */
		private List<Tag> forStation(int stationId, String orderBy) {
			List<Tag> tags = new ArrayList<>();
			for (HashMap row : MyApplication.Companion.getRepository().query("tags JOIN radio_tags USING (id_tag)", "id_radio_source = ?", new String[]{String.valueOf(stationId)}, orderBy)) {
				tags.add(new Tag(Integer.parseInt((String) row.get("id_tag")), (String) row.get("name")));
			}
			return tags;
		}
	}
}
