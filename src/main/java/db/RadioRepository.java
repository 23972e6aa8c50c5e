/*
 * Creates the database on first open: every table in SCHEMA, then the default settings and a theme
 * id in preferences. DbRecord objects supply the table, id column, id and column values, so
 * insert, update, delete and loadRow work on any table by id, while query and queryDistinct return
 * raw rows for other lookups. Every result goes through read, which copies the cursor into maps
 * and closes it.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.radio.DbRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's SQLite database. Rows are read back as maps from column name to text, so every
 * caller parses numbers itself.
 */
public final class RadioRepository extends SQLiteOpenHelper {
	private static final String NAME = "radios.db";
	private static final int VERSION = 1;

	/**
	 * Run in order by onCreate; radio_genres and radio_tags link stations to genres and tags by id
	 * pairs, and preferences holds every setting as text under pref_key.
	 */
	private static final String[] SCHEMA = {
		"CREATE TABLE radio_sources (id_radio_source INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url_hq TEXT, url_lq TEXT, website TEXT, "
			+ "favourite INTEGER NOT NULL DEFAULT 0, description TEXT, news TEXT, news_link TEXT, listening_position INTEGER NOT NULL DEFAULT 0, "
			+ "recommended INTEGER NOT NULL DEFAULT 0, recommended_position INTEGER NOT NULL DEFAULT 0, is_own INTEGER NOT NULL DEFAULT 0, "
			+ "favourite_order INTEGER NOT NULL DEFAULT 0, uuid TEXT, has_logo INTEGER NOT NULL DEFAULT 0, is_ad_free INTEGER NOT NULL DEFAULT 0, "
			+ "is_hide_stream INTEGER NOT NULL DEFAULT 0, is_approved INTEGER NOT NULL DEFAULT 0, is_recommendable INTEGER NOT NULL DEFAULT 1, "
			+ "date_last_updated TEXT)",
		"CREATE TABLE genres (id_genre INTEGER PRIMARY KEY, name TEXT)",
		"CREATE TABLE radio_genres (id_radio_source INTEGER NOT NULL, id_genre INTEGER NOT NULL, PRIMARY KEY (id_radio_source, id_genre))",
		"CREATE TABLE tags (id_tag INTEGER PRIMARY KEY, name TEXT)",
		"CREATE TABLE radio_tags (id_radio_source INTEGER NOT NULL, id_tag INTEGER NOT NULL, PRIMARY KEY (id_radio_source, id_tag))",
		"CREATE TABLE preferences (pref_key TEXT PRIMARY KEY, pref_value TEXT)",
		"CREATE TABLE alarms (id_alarm INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL DEFAULT '', hour INTEGER NOT NULL DEFAULT 0, "
			+ "minute INTEGER NOT NULL DEFAULT 0, days TEXT, volume INTEGER NOT NULL DEFAULT 50, id_radio_source INTEGER NOT NULL DEFAULT 0, "
			+ "postpone_minutes INTEGER NOT NULL DEFAULT 10, is_enabled INTEGER NOT NULL DEFAULT 0, is_option_enabled INTEGER NOT NULL DEFAULT 0, "
			+ "is_radio_enabled INTEGER NOT NULL DEFAULT 1)"
	};

	/** The settings' defaults, stored when the database is made and by a reset. */
	public static final String[][] DEFAULT_SETTINGS = {
		{"key_is_autoplay_enabled", "0"},
		{"key_is_wifi_only_enabled", "0"},
		{"key_audio_focus_action", "0"},
		{"key_buffer_size", "5000"},
		{"key_widget_transparency", "2"},
		{"key_is_timer_volume_decreasing", "0"},
		{"key_is_media_notification_enabled", "1"}
	};

	public RadioRepository(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the file is first made, so these defaults are written then;
		// later changes go to the preferences rows.
		for (String statement : SCHEMA) {
			db.execSQL(statement);
		}
		for (String[] setting : DEFAULT_SETTINGS) {
			insertSetting(db, setting[0], setting[1]);
		}
		// The theme id is stored at creation but left out of DEFAULT_SETTINGS, so resetting the
		// settings keeps the chosen theme.
		insertSetting(db, "key_theme_id", "1");
	}

	/**
	 * Takes the database handed to onCreate, since getWritableDatabase may not be called while
	 * onCreate runs.
	 */
	private static void insertSetting(SQLiteDatabase db, String key, String value) {
		ContentValues values = new ContentValues();
		values.put("pref_key", key);
		values.put("pref_value", value);
		db.insert("preferences", null, values);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean isEmpty(String table) {
		// queryNumEntries runs a count query, so no rows are loaded.
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), table) == 0;
	}

	/** The record's row, or an empty map when its id has none. */
	public HashMap loadRow(DbRecord record) {
		// The id is bound as an argument rather than put into the SQL text, and only the first row
		// found is kept.
		List<HashMap> rows = query(record.getTableName(), record.getIdColumn() + " = ?", new String[]{String.valueOf(record.getId())}, null);
		return rows.isEmpty() ? new HashMap() : rows.get(0);
	}

	public int update(DbRecord record) {
		// Returns the number of rows changed, which is 0 when the id has no row.
		return getWritableDatabase().update(record.getTableName(), record.toContentValues(), record.getIdColumn() + " = ?", new String[]{String.valueOf(record.getId())});
	}

	/** Inserts the record and gives it the id SQLite assigned. */
	public long insert(DbRecord record) {
		// SQLite returns the row id as a long, and it is narrowed to int for the record.
		long id = getWritableDatabase().insert(record.getTableName(), null, record.toContentValues());
		record.setId((int) id);
		return id;
	}

	public int delete(DbRecord record) {
		return getWritableDatabase().delete(record.getTableName(), record.getIdColumn() + " = ?", new String[]{String.valueOf(record.getId())});
	}

	/** Inserts every record in one transaction and returns the same list, each with its new id. */
	public List saveAll(List<? extends DbRecord> records) {
		SQLiteDatabase db = getWritableDatabase();
		// The transaction makes the batch all or nothing: an exception in any insert skips
		// setTransactionSuccessful, and endTransaction then rolls back every row.
		db.beginTransaction();
		try {
			for (DbRecord record : records) {
				// insert calls getWritableDatabase again, which gives back the same open database,
				// so each insert joins this transaction.
				insert(record);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return records;
	}

	public List<HashMap> query(String table, String where, String[] whereArgs, String orderBy) {
		// Null columns select every column, and a null where matches every row.
		return read(getReadableDatabase().query(table, null, where, whereArgs, null, null, orderBy));
	}

	public List<HashMap> queryDistinct(String table, String where, String[] whereArgs, String orderBy) {
		// With every column selected, the distinct flag drops only rows that are the same in all
		// columns.
		return read(getReadableDatabase().query(true, table, null, where, whereArgs, null, null, orderBy, null));
	}

	private static List<HashMap> read(Cursor cursor) {
		List<HashMap> rows = new ArrayList<>();
		try {
			while (cursor.moveToNext()) {
				HashMap<String, String> row = new HashMap<>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// getString gives null for SQL NULL, so a map can hold null under a key that
					// is present.
					row.put(cursor.getColumnName(i), cursor.getString(i));
				}
				rows.add(row);
			}
		} finally {
			// The cursor is closed even when reading fails, so callers never receive an open
			// cursor.
			cursor.close();
		}
		return rows;
	}
}
