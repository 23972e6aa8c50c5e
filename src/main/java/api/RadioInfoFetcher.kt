/*
 * Runs one request for one station and, when the answer parses, writes it to storage before
 * returning it. fetch builds the address, download does the HTTP GET and the JSON parse, store
 * updates the station object and saves it through the repository, and link rewrites the genre and
 * tag link tables in the shared database. Network and parse errors become null, so a caller gets
 * either an answer that has been stored or nothing.
 */
package api

import android.app.Application
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.radio.InAppPurchaseCheck
import app.radio.RadioStation
import com.cylerex.rsradio.R
import com.cylerex.skradio.MyApplication
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Date

/**
 * Fetches a station's info from the radio-info server (GET <base>/radios/<uuid>) and stores what
 * comes: description, news, news link and listening position into the station's row, its genres
 * and tags into their tables, and the time of the update. Blocking: call it off the main thread.
 */
class RadioInfoFetcher(private val radio: RadioStation, private val app: Application) {

    /**
     * The answer wraps everything under "data"; a Result whose data is null is still returned by
     * fetch but stores nothing.
     */
    class Result(val data: Data?)

    /**
     * Every field is nullable, so a field the server leaves out stays null and store keeps the
     * station's current value for it.
     */
    class Data(
        val description: String?,
        val news: String?,
        @SerializedName("news_link") val newsLink: String?,
        val genres: List<Named>?,
        val tags: List<Named>?,
        val position: Int?
    )

    class Named(val id: Int, val name: String?)

    /** The server's answer, stored; null when the station has no uuid or the server gives nothing usable. */
    fun fetch(): Result? {
        val uuid = radio.uuid ?: return null
        val result = try {
            // URLEncoder uses form encoding, so a uuid "a b/c" becomes "a+b%2Fc"; trimEnd stops a
            // base ending in '/' from producing "//radios".
            download(baseUrl().trimEnd('/') + "/radios/" + URLEncoder.encode(uuid, "UTF-8"))
        } catch (e: IOException) {
            null
        } catch (e: JsonParseException) {
            null
        } ?: return null
        /**
         * Storing sits outside the try, so a database error is not turned into null and reaches
         * the caller.
         */
        result.data?.let { store(it) }
        return result
    }

    /**
     * When the InAppPurchaseCheck value for KEY_URL is empty, R.string.radio_info_url is used
     * instead.
     */
    private fun baseUrl(): String =
        InAppPurchaseCheck(KEY_URL).value.ifEmpty { app.getString(R.string.radio_info_url) }

    private fun download(url: String): Result? {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // Each timeout is 5000 ms, one for connecting and one for each read, so an unreachable
            // server ends in an IOException instead of blocking the thread indefinitely.
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            // Reading responseCode sends the request; any status other than 200, such as 404 or
            // 500, gives null without reading the body.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
            val body = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            // Gson returns null for an empty body, and fetch treats that like a failure.
            return Gson().fromJson(body, Result::class.java)
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            connection.disconnect()
        }
    }

    private fun store(data: Data) {
        // Only values the server sent overwrite the station; null ones leave the current values in
        // place.
        data.description?.let { radio.description = it }
        data.news?.let { radio.news = it }
        data.newsLink?.let { radio.newsLink = it }
        data.position?.let { radio.listeningPosition = it }
        // The time is set whenever data came, even if every field in it was null.
        radio.lastUpdated = Date()
        // The station row is saved before the link tables are touched. Genres and tags each get
        // their own transaction, so a failure in tags leaves the genre links already committed.
        MyApplication.repository.update(radio)
        // A null list leaves the station's links untouched, while an empty list clears them.
        data.genres?.let { link("genres", "id_genre", "radio_genres", it) }
        data.tags?.let { link("tags", "id_tag", "radio_tags", it) }
    }

    /** Makes [items] the station's whole set in [linkTable], adding or renaming them in [table]. */
    private fun link(table: String, idColumn: String, linkTable: String, items: List<Named>) {
        val db = MyApplication.database
        // If setTransactionSuccessful is not reached, endTransaction rolls back, so an exception
        // partway through the loop keeps the old links.
        db.beginTransaction()
        try {
            // Example: station 7 is linked to genres 1 and 2, and the server sends 2 "Jazz" and 3
            // "Rock". The links become 2 and 3, genre 2 takes the name Jazz, genre 3 is added, and
            // genre 1's own row stays in the genres table.
            db.delete(linkTable, "id_radio_source = ?", arrayOf(radio.id.toString()))
            for (item in items) {
                val row = ContentValues()
                row.put(idColumn, item.id)
                row.put("name", item.name)
                // CONFLICT_REPLACE overwrites a conflicting row, which is how a known id takes its
                // new name; a null name is written as null.
                db.insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE)
                val link = ContentValues()
                link.put("id_radio_source", radio.id)
                link.put(idColumn, item.id)
                // Where a link row would conflict, for example when items repeats an id,
                // CONFLICT_IGNORE skips it instead of failing the transaction.
                db.insertWithOnConflict(linkTable, null, link, SQLiteDatabase.CONFLICT_IGNORE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        /** The setting that points the fetcher at another server (a run's own, on loopback). */
        const val KEY_URL = "key_radio_info_url"
    }
}
