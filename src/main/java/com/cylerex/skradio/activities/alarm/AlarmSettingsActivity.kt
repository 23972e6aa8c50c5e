/*
 * Lists stored alarms with ad rows mixed in and rebuilds the whole list whenever it may have
 * changed. Add and edit go through one result launcher whose callback rebuilds the list; a delete
 * from the context menu rebuilds it directly. Each rebuild releases the old adapter's cached views
 * and makes a fresh AlarmListAdapter with the computed number of ad rows. When that number is
 * above zero, it asks for native ads or falls back to the app's banners.
 */
package com.cylerex.skradio.activities.alarm

import ads.AdBannerHelper
import ads.AlarmListAdapter
import ads.ListItem
import ads.NativeAdLoaderFactory
import ads.ThemeManager
import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.radio.Alarm
import com.cylerex.rsradio.R
import com.cylerex.skradio.viewModel.AdsViewModel

/**
 * The alarms, with ad rows among them while ads show: a tap edits one, its switch turns it on or
 * off, a long press offers to delete it, the button adds one. Opened from the main screen, which
 * shows the next alarm anew on return.
 */
class AlarmSettingsActivity : AppCompatActivity() {
    private val adViewModel: AdsViewModel by viewModels()
    /**
     * Created on first use, so no loader is made while the fallback banners are used or no ad rows
     * exist.
     */
    private val adLoader by lazy { NativeAdLoaderFactory().create(this) }
    private lateinit var listView: ListView
    private var adapter: AlarmListAdapter? = null
    /**
     * Registered as a field initializer, before the activity starts, as registerForActivityResult
     * requires; any return, saved or cancelled, rebuilds the list.
     */
    private val formLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { showAlarms() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.applyTheme(this)
        setContentView(R.layout.activity_alarm_settings)
        listView = findViewById(R.id.lv_alarms)
        listView.emptyView = findViewById(R.id.tv_empty_alarms)
        registerForContextMenu(listView)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.b_add_alarm).setOnClickListener {
            formLauncher.launch(Intent(this, AddAlarmActivity::class.java))
        }
        showAlarms()
    }

    fun openEditAlarm(alarm: Alarm) {
        formLauncher.launch(Intent(this, EditAlarmActivity::class.java).putExtra(EditAlarmActivity.EXTRA_ALARM_ID, alarm.id))
    }

    private fun showAlarms() {
        // The previous adapter's cached views are released before it is replaced.
        adapter?.clearViewCache()
        val alarms = Alarm.all()
        // One ad row after the first alarm and one after every 7 more, none in an empty list.
        val adCount = if (alarms.isEmpty()) 0 else AdBannerHelper.pageCount(alarms.size, 7, adViewModel.isAdsEnabled())
        val listAdapter = AlarmListAdapter(this, alarms.map { ListItem.AlarmItem(it) }.toMutableList<ListItem>(), adCount)
        adapter = listAdapter
        listView.adapter = listAdapter
        if (adCount > 0) loadAds(listAdapter, adCount)
    }

    /** The network's native ads fill the ad rows; the app's own banners fill them when it has none. */
    private fun loadAds(listAdapter: AlarmListAdapter, adCount: Int) {
        // Runs on every rebuild that has ad rows, not only once per screen.
        adViewModel.initialize(this)
        val showFallback = {
            listAdapter.setAdCallback { adLayout, fakeLayout ->
                AdBannerHelper.showFallbackBanner(this, adViewModel, adLayout, fakeLayout)
            }
        }
        if (adViewModel.shouldShowFallbackAds()) {
            showFallback()
        } else {
            // isDestroyed is read when each ad arrives, not when loading starts, so an ad
            // delivered after the screen is gone is passed with true; showFallback is the path
            // when the network has no ads.
            adLoader.loadNativeAds(this, adCount, { listAdapter.setNativeAd(it, isDestroyed) }, showFallback)
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Only alarm rows carry their alarm's id as tag.
        if ((menuInfo as? AdapterView.AdapterContextMenuInfo)?.targetView?.tag is Int) menu.add(R.string.delete)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // A missing or non-Int tag falls back to the superclass result; an id whose alarm no
        // longer exists still rebuilds the list.
        val alarmId = (item.menuInfo as? AdapterView.AdapterContextMenuInfo)?.targetView?.tag as? Int
            ?: return super.onContextItemSelected(item)
        Alarm.byId(alarmId)?.delete()
        showAlarms()
        return true
    }

    override fun onDestroy() {
        // Cached ad row views are released when the screen goes away.
        adapter?.clearViewCache()
        super.onDestroy()
    }
}
