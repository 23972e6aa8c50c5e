/*
 * Reads and writes one key-value pair of the preferences table; the one-argument constructor looks
 * the key up at once, and hasPurchase counts only the value "1" as bought, so a missing key is
 * false.
 */
package app.radio

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.cylerex.skradio.MyApplication

/**
 * A row of the preferences table: a setting or a purchase flag ("key_inapp_<product id>" = "1"),
 * read when constructed from its key alone (empty when never stored) and written by [save].
 */
class InAppPurchaseCheck(val key: String, value: String) {
    var value: String = value
        private set

    constructor(key: String) : this(key, "") {
        value = MyApplication.repository.query("preferences", "pref_key = ?", arrayOf(key), null)
            .firstOrNull()?.get("pref_value") as String? ?: ""
    }

    fun save() {
        val values = ContentValues()
        values.put("pref_key", key)
        values.put("pref_value", value)
        // With CONFLICT_REPLACE, a row clashing with this one on a unique column is replaced
        // rather than failing the insert.
        MyApplication.database.insertWithOnConflict("preferences", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    companion object Checker {
        fun hasPurchase(key: String): Boolean = InAppPurchaseCheck(key).value == "1"
    }
}
