/*
 * Base of table rows: subclasses name their table and id column and give their column values; the
 * id, held here, starts at 0.
 */
package app.radio;

import android.content.ContentValues;

/**
 * A row of one table, keyed by an integer id column. RadioRepository loads, inserts and updates
 * any record through these members.
 */
public abstract class DbRecord {
	private int id;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public abstract ContentValues toContentValues();

	public abstract String getIdColumn();

	public abstract String getTableName();
}
