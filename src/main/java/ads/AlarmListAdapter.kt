/*
 * Feeds a ListView with alarm rows mixed with ad rows, all held in one mutable rows list indexed
 * by position. The constructor inserts adCount empty ad slots into that list. setNativeAd later
 * fills the first empty slot with a loaded native ad, while setAdCallback turns every slot into a
 * fallback slot drawn by a caller-supplied callback. getView picks the layout by row kind and
 * binds an ad, a fallback, a placeholder or the alarm's name, time, radio, days and switch. Views
 * that were given native ads are tracked, so clearViewCache can destroy their ads.
 */
package ads

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cylerex.rsradio.R
import com.cylerex.skradio.activities.alarm.AlarmSettingsActivity
import com.cylerex.skradio.ui.TemplateView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * rows is the caller's own list and is changed in place: the init block adds ad slots to it and
 * the setters replace its entries.
 */
class AlarmListAdapter(
    private val context: Context,
    private val rows: MutableList<ListItem>,
    adCount: Int,
) : BaseAdapter() {

    companion object

    /**
     * Maps a position to the ad view last bound with a native ad there, for clearViewCache. A
     * recycled view can sit under several positions.
     */
    private val viewCache = SparseArray<TemplateView>()

    init {
        clearViewCache()
        // Ad rows go after the first row and then every 7 rows
        var nextIndex = 1
        // Example: with 20 alarms and adCount 3, the first slot goes at 1, then nextIndex 2 + 7 =
        // 9, then 10 + 7 = 17, leaving 7 alarms between slots. With 3 alarms and adCount 2, the
        // second slot is clamped to the list end, index 4. An empty list puts the first slot at 0.
        repeat(adCount) {
            // The first pass inserts at 1 without stepping; later passes advance by 7 and clamp to
            // the current size.
            if (nextIndex != 1) {
                nextIndex += 7
                nextIndex = minOf(nextIndex, rows.size)
            }
            rows.add(minOf(nextIndex, rows.size), ListItem.AdItem(null, null))
            nextIndex++
        }
    }

    /**
     * Replaces every ad row, including one already holding a native ad, with a callback-only slot;
     * any ad reference held there is dropped from rows.
     */
    fun setAdCallback(callback: (TemplateView, LinearLayout) -> Unit) {
        rows.forEachIndexed { index, item ->
            if (item is ListItem.AdItem) {
                rows[index] = ListItem.AdItem(null, callback)
            }
        }
        notifyDataSetChanged()
    }

    fun setNativeAd(ad: NativeAd, didPurchase: Boolean) {
        // A purchased ad is destroyed and never placed in a row.
        if (didPurchase) {
            ad.destroy()
            return
        }
        // A slot is free only when it has neither an ad nor a callback. After setAdCallback no
        // slot is free, so index is -1 and rows stay unchanged.
        val index = rows.indexOfFirst { item ->
            item is ListItem.AdItem && item.ad == null && item.fakeAdCallback == null
        }
        if (index != -1) {
            rows[index] = ListItem.AdItem(ad, null)
            notifyDataSetChanged()
        }
    }

    fun clearViewCache() {
        for (position in 0 until viewCache.size()) {
            // destroyNativeAd is called on each cached view before the map is emptied.
            viewCache.valueAt(position)?.destroyNativeAd()
        }
        viewCache.clear()
    }

    override fun getCount(): Int = rows.size

    override fun getItem(position: Int): Any = rows[position]

    /**
     * Ids are positions, so they shift whenever rows are inserted.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * With two view types, the ListView hands back only a convertView of the same type, so a
     * recycled view already has the matching layout.
     */
    override fun getViewTypeCount(): Int = 2

    /**
     * Any ListItem other than these two kinds throws.
     */
    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is ListItem.AlarmItem -> 0
        is ListItem.AdItem -> 1
        else -> throw IllegalStateException("Unknown list item")
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewType = getItemViewType(position)
        val alarm = getItem(position)

        // A recycled view is reused as it is; only a fresh one is inflated for its type.
        val rowView = convertView ?: when (viewType) {
            0 -> LayoutInflater.from(context).inflate(R.layout.item_alarm, parent, false)
            1 -> LayoutInflater.from(context).inflate(R.layout.native_ad_component, parent, false)
            else -> throw IllegalArgumentException("Invalid view type")
        }

        when (viewType) { // Adding ad placement (instead of alarms)
            1 -> {
                val adItem = alarm as ListItem.AdItem
                val nativeAds = adItem.ad
                val fakeAdCallback = adItem.fakeAdCallback
                val adView = rowView.findViewById<TemplateView>(R.id.tv_native_ad_small)
                val placeholder = rowView.findViewById<ImageView>(R.id.iv_placeholder)
                val fakeIconView = rowView.findViewById<LinearLayout>(R.id.ll_fake_ad)
                // A fallback callback takes precedence over a native ad; the callback receives the
                // template view and the fake layout to fill.
                if (fakeAdCallback != null) {
                    placeholder.visibility = View.GONE
                    fakeAdCallback(adView, fakeIconView)
                    adView.visibility = View.VISIBLE
                } else if (nativeAds != null) {
                    placeholder.visibility = View.GONE
                    adView.setNativeAd(nativeAds)
                    // Keyed by position, replacing any view cached earlier for that position.
                    viewCache.put(position, adView)
                    adView.visibility = View.VISIBLE
                } else {
                    // INVISIBLE keeps the ad view's space while the placeholder image shows.
                    placeholder.visibility = View.VISIBLE
                    adView.visibility = View.INVISIBLE
                }

            }
            0 -> {
                // Setting up the dataset for each item of the alarm list.
                val viewHolder = ViewHolder(rowView).apply {
                    rowView.isLongClickable = true
                    rowView.isClickable = true
                }

                (alarm as ListItem.AlarmItem).alarm.let { alarmData ->
                    viewHolder.alarmName.text = alarmData.name
                    val alarmName = alarmData.name
                    viewHolder.alarmName.visibility = if (alarmName.isNullOrEmpty()) View.GONE else View.VISIBLE
                    viewHolder.time.text = alarmData.formattedTime
                    viewHolder.radioName.text = if (alarmData.radio != null) {
                        alarmData.radio!!.name
                    } else {
                        // A row with no radio shows an empty radio name.
                        with(AdBannerHelper) { getEmptyText(String) }
                    }
                    viewHolder.days.text = if (alarmData.isRepeating) {
                        alarmData.formattedDays
                    } else {
                        context.getString(R.string.repeat_one_time)
                    }

                    // The old listener is removed before isChecked is set, so binding a recycled
                    // row does not enable or disable an alarm. jumpDrawablesToCurrentState skips
                    // the toggle animation.
                    viewHolder.switch.setOnCheckedChangeListener { _, _ -> }
                    viewHolder.switch.isChecked = alarmData.isEnabled
                    viewHolder.switch.jumpDrawablesToCurrentState()
                    viewHolder.switch.setOnCheckedChangeListener { _, b ->
                        if (b) {
                            // Enabling shows a time-left toast only when the alarm returns a
                            // message.
                            alarmData.enable()
                            val message = alarmData.timeLeftMessage(context)
                            if (message != null) toast.Toaster.message(context, message).show()
                        } else {
                            alarmData.disable()
                        }
                    }

                    // Edit alarm
                    rowView.setOnClickListener {
                        // Clicks open the editor only when the adapter was built with an
                        // AlarmSettingsActivity context; with any other context nothing happens.
                        val activity = context as? AlarmSettingsActivity
                        activity?.openEditAlarm(alarmData)
                    }
                    // The row's tag holds the alarm id, so the id can be read back from the view.
                    rowView.tag = alarmData.id
                }
            }
        }
        return rowView
    }

    /**
     * Looks up the row's views on each bind. It is never stored in the row tag, which holds the
     * alarm id instead.
     */
    private class ViewHolder(row: View) {
        private val alarmNameView: TextView = row.findViewById(R.id.tv_alarm_name)
        private val radioNameView: TextView = row.findViewById(R.id.tv_radio_name)
        private val timeView: TextView = row.findViewById(R.id.tv_alarm_time)
        private val daysView: TextView = row.findViewById(R.id.tv_alarm_days)
        private val switchView: SwitchMaterial = row.findViewById(R.id.sb_alarm_switch)

        val alarmName: TextView get() = alarmNameView
        val radioName: TextView get() = radioNameView
        val time: TextView get() = timeView
        val days: TextView get() = daysView
        val switch: SwitchMaterial get() = switchView
    }
}
