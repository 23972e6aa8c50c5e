/*
 * One shared object logs every event under the Analytics tag.
 */
package analytics

import android.content.Context
import android.util.Log

/**
 * Stand-in for the analytics service: each event is written to the local log and sent nowhere.
 */
class AdAnalytics {
    fun create(ctx: Context): Analytics = LogAnalytics

    private object LogAnalytics : Analytics {
        override fun logEvent(ctx: Context, name: String) {
            Log.i("Analytics", name)
        }

        override fun logEvent(ctx: Context, name: String, paramKey: String, paramValue: String) {
            Log.i("Analytics", "$name $paramKey=$paramValue")
        }

        override fun logEventWithValue(ctx: Context, name: String, paramKey: String, value: Int) {
            Log.i("Analytics", "$name $paramKey=$value")
        }
    }
}
