/*
 * Every event is a name with at most one parameter, given either as text or as an integer value.
 */
package analytics

import android.content.Context

/** Records the app's usage events. */
interface Analytics {
    fun logEvent(ctx: Context, name: String)

    fun logEvent(ctx: Context, name: String, paramKey: String, paramValue: String)

    fun logEventWithValue(ctx: Context, name: String, paramKey: String, value: Int)
}
