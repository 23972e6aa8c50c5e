/*
 * Builds a station information screen in Compose from several activity-scoped view models.
 * onCreate first has RadioViewModel set up the radio named by the intent extra and has
 * PagesViewModel load its pages, and only then sets content. The composition reads the selected
 * station and many RadioViewModel states, and passes each screen section to screenLayout as a
 * lambda, along with the station, the showInfo flag and nativeId. Three values are kept across
 * recompositions: the ad mode, chosen once from AdsViewModel; the showInfo flag, cleared after
 * one-second delays; and nativeId, which counts launches of the configuration effect.
 */
package com.cylerex.skradio.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.cylerex.skradio.viewModel.AdsViewModel
import com.cylerex.skradio.viewModel.NavigationViewModel
import com.cylerex.skradio.viewModel.PagesViewModel
import com.cylerex.skradio.viewModel.RadioViewModel
import com.cylerex.skradio.viewModel.SourceMode
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.radioinfo.adBanner
import app.radioinfo.backIcon
import app.radioinfo.bitrateSection
import app.radioinfo.descriptionSection
import app.radioinfo.fakeBanner
import app.radioinfo.historySection
import app.radioinfo.infoSection
import app.radioinfo.languageSection
import app.radioinfo.logoSection
import app.radioinfo.playingIndicator
import app.radioinfo.screenLayout
import app.radioinfo.stationFavorite
import app.radioinfo.stationFooter
import app.radioinfo.stationLogo
import app.radioinfo.stationName
import app.radioinfo.stationShare
import app.radioinfo.stationWebsite
import app.radioinfo.stationsSection
import app.radioinfo.statusSection
import app.radioinfo.subtitleSection
import app.radioinfo.titleList
import app.radioinfo.titleSection
import ads.AdViewFactory
import ads.NativeAdLoaderFactory
import analytics.AdAnalytics
import analytics.Analytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RadioInfoActivity : ComponentActivity() {

    companion object

    /**
     * Each viewModels() delegate is created lazily on first access and is scoped to this activity,
     * so the four models keep their state across configuration changes.
     */
    private val radioViewModel: RadioViewModel by viewModels()
    private val pagesViewModel: PagesViewModel by viewModels()
    private val statusViewModel: AdsViewModel by viewModels()
    private val navigationViewModel: NavigationViewModel by viewModels()

    /**
     * Built on first access only; in the shown code that happens only when the ad mode is REAL and
     * adBanner reads it.
     */
    val dialogState: AdViewFactory by lazy {
        createDialogState()
    }

    private val adController: Analytics by lazy {
        createAdController()
    }

    private fun createAdController(): Analytics {
        return AdAnalytics().create(this)
    }

    private fun createDialogState(): AdViewFactory {
        return NativeAdLoaderFactory().create(this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // A missing extra gives radio id 0. This call and load() run before setContent, so the
        // first composition already reads states these models hold.
        radioViewModel.initRadio(intent.getIntExtra("extra_radio_id", 0), navigationViewModel.isHighQuality())
        pagesViewModel.load()

        enableEdgeToEdge()

        setContent {
            // Inside setContent's lambda, this is still the activity; naming it lets every section
            // lambda receive the same reference.
            val activity: RadioInfoActivity = this

            // Chosen once per composition: real ads, fake ads or none
            val mode = remember {
                // initialize runs only when ads are enabled, and always before
                // shouldShowFallbackAds is asked, so the fallback check sees an initialized model.
                if (statusViewModel.isAdsEnabled()) {
                    statusViewModel.initialize(activity)
                    if (statusViewModel.shouldShowFallbackAds()) SourceMode.FAKE else SourceMode.REAL
                } else {
                    SourceMode.NONE
                }
            }

            // Starts true; the same state object goes to descriptionSection, infoSection and
            // screenLayout, so clearing it here updates all three.
            val showInfo = remember { mutableStateOf(true) }
            val scope = rememberCoroutineScope()

            // Hides the info shortly after the screen opens
            LaunchedEffect(Unit) {
                delay(1000L)
                showInfo.value = false
            }

            val selectedIndex by pagesViewModel.selectedIndex()
            // Reading selectedIndex inside derivedStateOf makes station recompute whenever the
            // selected index changes, e.g. index 2 to 3 yields stationAt(3).
            val station by remember { derivedStateOf { pagesViewModel.stationAt(selectedIndex) } }
            // Starts at 1 and is only ever incremented, then handed to screenLayout as its last
            // argument.
            var nativeId by remember { mutableIntStateOf(1) }
            val configuration = LocalConfiguration.current

            // Reacts to orientation changes of the current configuration
            LaunchedEffect(configuration) {
                // Configuration.orientation is not snapshot state, so the flow emits once per
                // collection; each launch of this effect adds one, e.g. 1 becomes 2 after the
                // first composition and 3 after a new configuration value relaunches it.
                snapshotFlow { configuration.orientation }.collect { nativeId++ }
            }

            // Runs on every recomposition, setting transparent bars with light icons each time.
            rememberSystemUiController().setSystemBarsColor(Color.Transparent, darkIcons = false)

            // Each delegate reads a State's value in the content body, so a change to any one of
            // these recomposes this content.
            val titleText by radioViewModel.getTitleText()
            val description by radioViewModel.getDescription()
            val subtitle by radioViewModel.getSubtitle()
            val language by radioViewModel.getLanguage()
            val genre by radioViewModel.getGenre()
            val stations by radioViewModel.getStations()
            val logoUrl by radioViewModel.getLogoUrl()
            val title by radioViewModel.getTitle()
            val bitrate by radioViewModel.getBitrate()
            val history by radioViewModel.getHistory()
            val status by radioViewModel.getStatus()
            val visible by radioViewModel.getVisible()
            val playing by radioViewModel.getPlaying()

            // Arguments are positional, so the order of these lambdas must match screenLayout's
            // parameter order exactly.
            screenLayout(
                { stationLogo(activity, station) },
                { stationName(activity, station) },
                { stationWebsite(activity, station) },
                { stationShare(activity, station) },
                { stationFavorite(activity, station) },
                { subtitleSection(activity, subtitle, station) },
                { languageSection(activity, language, genre, station) },
                { stationsSection(activity, stations, station) },
                { logoSection(activity, logoUrl, station) },
                {
                    bitrateSection(activity, bitrate, station) {
                        // Each callback launches a separate coroutine in the composition's scope;
                        // these are cancelled when the composition leaves, and otherwise each one
                        // clears showInfo after one second.
                        scope.launch {
                            delay(1000L)
                            showInfo.value = false
                        }
                    }
                },
                { titleSection(activity, titleText, playing, station) },
                {
                    // The when covers all three SourceMode values; NONE still fills the slot, with
                    // a zero-size box.
                    when (mode) {
                        SourceMode.REAL -> adBanner(activity, activity.dialogState)
                        SourceMode.FAKE -> fakeBanner(activity, activity.statusViewModel)
                        SourceMode.NONE -> Box(Modifier.size(0.dp))
                    }
                },
                {
                    // finish closes this activity, returning to whatever screen lies beneath it in
                    // the task.
                    IconButton(onClick = { activity.finish() }) {
                        backIcon(activity, station)
                    }
                },
                { descriptionSection(showInfo, activity, titleText, description, station) },
                { infoSection(showInfo, activity, titleText, station) },
                { statusSection(activity, status, station) },
                { historySection(activity, visible, history, station) },
                { titleList(title, station) },
                { stationFooter(station) },
                { playingIndicator(playing, station) },
                station,
                showInfo,
                nativeId
            )
        }
    }
}
