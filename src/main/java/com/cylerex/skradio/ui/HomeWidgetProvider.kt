/*
 * Draws the home-screen widgets from shared state rather than from the service: the station from
 * the stored last radio id, the play icon from MusicService.playing. Its buttons send media-button
 * intents to MusicService, which handles them like hardware keys. The service calls updateAll
 * after every state change; updateAll broadcasts an update to each provider that has widgets
 * placed, and each provider's onUpdate rebuilds one RemoteViews for all of its ids.
 */
package com.cylerex.skradio.ui

import ads.AdBannerHelper
import ads.InAppPurchases
import ads.PrefsStore
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import app.radio.InAppPurchaseCheck
import app.radio.RadioStation
import com.cylerex.rsradio.R
import com.cylerex.skradio.activities.SplashActivity
import com.cylerex.skradio.services.MusicService

/**
 * The home-screen widget: the selected station, play/pause, and (with the full_widget purchase
 * or premium) the previous and next buttons, on a background as transparent as the settings say.
 */
open class HomeWidgetProvider(@LayoutRes private val layout: Int = R.layout.widget_home) : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val views = RemoteViews(context.packageName, layout)
        // An unset or unparsable transparency uses level 2.
        val transparency = InAppPurchaseCheck("key_widget_transparency").value.toIntOrNull() ?: 2
        views.setInt(R.id.widget_root, "setBackgroundResource", AdBannerHelper.getAlphaDrawable(transparency))
        // Looked up among all stations, not just the favourites; with no match the widget shows
        // the app name.
        val station = RadioStation.companion.allStations.filterIsInstance<RadioStation>().firstOrNull { it.id == PrefsStore.instance.lastRadioId }
        views.setTextViewText(R.id.tv_widget_station, station?.name ?: context.getString(R.string.app_name))
        views.setImageViewResource(R.id.ib_widget_play, if (MusicService.playing) R.drawable.ic_widget_pause else R.drawable.ic_widget_play)
        // One toggle key lets the service choose play or pause from its own state.
        views.setOnClickPendingIntent(R.id.ib_widget_play, mediaButton(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        // A tap on the station name opens the app.
        views.setOnClickPendingIntent(R.id.tv_widget_station, PendingIntent.getActivity(
            context, 0, Intent(context, SplashActivity::class.java), PendingIntent.FLAG_IMMUTABLE))
        val unlocked = InAppPurchases.isPurchased("key_inapp_full_widget")
        val controls = if (unlocked) View.VISIBLE else View.GONE
        views.setViewVisibility(R.id.ib_widget_previous, controls)
        views.setViewVisibility(R.id.ib_widget_next, controls)
        // Hidden buttons get no click intents.
        if (unlocked) {
            views.setOnClickPendingIntent(R.id.ib_widget_previous, mediaButton(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS))
            views.setOnClickPendingIntent(R.id.ib_widget_next, mediaButton(context, KeyEvent.KEYCODE_MEDIA_NEXT))
        }
        // Every widget of this provider gets the same views.
        appWidgetManager.updateAppWidget(appWidgetIds, views)
    }

    /** A media button press for the player service, as a hardware button would send it. */
    private fun mediaButton(context: Context, keyCode: Int): PendingIntent {
        val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
            .setComponent(ComponentName(context, MusicService::class.java))
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        // The request code differs per key and per layout, so each button keeps its own pending
        // intent; with a shared one, FLAG_UPDATE_CURRENT would overwrite the key event of another
        // button.
        return PendingIntent.getService(context, keyCode + layout, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    companion object {
        /** Redraws every placed widget of both sizes. */
        fun updateAll(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            for (provider in listOf(HomeWidgetProvider::class.java, HomeWidgetBigProvider::class.java)) {
                val ids = manager.getAppWidgetIds(ComponentName(context, provider))
                // Providers with no placed widgets get no broadcast.
                if (ids.isNotEmpty()) {
                    context.sendBroadcast(Intent(context, provider).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
                }
            }
        }
    }
}
