/*
 * Judges an address by its text alone, with no network access.
 */
package ads

/** Which stream addresses a cast device can't be given: none, non-HTTP ones and playlists. */
object UrlFilter {
    fun isBlocked(url: String?): Boolean {
        if (url.isNullOrBlank()) return true
        val lower = url.lowercase()
        // Case is lowered and any query cut off first, so a path ending ".PLS?id=3" is blocked,
        // and so is an "ftp:" address.
        return !(lower.startsWith("http://") || lower.startsWith("https://")) ||
            lower.substringBefore('?').let { it.endsWith(".pls") || it.endsWith(".m3u") }
    }
}
