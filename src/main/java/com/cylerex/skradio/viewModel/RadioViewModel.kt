/*
 * Holds the Compose-observable state of one radio station screen and fills it from a RadioStation
 * in stages. initRadio or selectRadio start loadRadioInfo, which builds the station on the IO
 * dispatcher and copies its fields into the private MutableState holders on the main thread. It
 * may then fetch fresh details over the network, and finally adds similar stations and a bitrate
 * label. Each stage switches to Dispatchers.Main before writing state, and a newer load cancels
 * the older one. The UI reads the values through the get functions, which return read-only State
 * views.
 */
package com.cylerex.skradio.viewModel

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import api.RadioInfoFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.radio.RadioStation
import ads.AppUtils
import ads.StationSelection
import ads.AdBannerHelper.getEmptyText

class RadioViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Assigned inside the load coroutine, so it stays uninitialized until that coroutine runs.
     * Reading it earlier throws, which is why toggleFavorite and initRadio check isInitialized
     * first.
     */
    lateinit var radio: RadioStation
    /**
     * Backing holders, written only on the main thread. They keep these starting values, with
     * status "loading", until the first load writes them.
     */
    private val positionState = mutableIntStateOf(0)
    private val isPlaying = mutableStateOf(false)
    private val isConnected = mutableStateOf(false)
    private val isVisible = mutableStateOf(true)
    private val isBuffering = mutableStateOf(false)
    private val isFavorite = mutableStateOf(false)
    private val titleText = mutableStateOf(getEmptyText(String))
    private val subtitle = mutableStateOf(getEmptyText(String))
    private val language = mutableStateOf(getEmptyText(String))
    private val description = mutableStateOf(getEmptyText(String))
    private val stationNames = mutableStateOf<List<String>>(emptyList())
    private val stations = mutableStateOf<List<Any>>(emptyList())
    private val logoUrl = mutableStateOf(getEmptyText(String))
    private val genre = mutableStateOf(getEmptyText(String))
    private val title = mutableStateOf(getEmptyText(String))
    private val status = mutableStateOf("loading")
    private val bitrate = mutableStateOf(getEmptyText(String))
    private val history = mutableStateOf<List<Any>>(emptyList())

    // Chooses between the high- and low-quality stream URL
    private var titleFlag = true

    // The running load, cancelled when another station is chosen so it writes no state after that.
    private var loadJob: Job? = null

    /**
     * Read-only views of the holders above, so callers can observe the values but not assign them.
     */
    private val positionFlow: State<Int> = positionState
    private val playingFlow: State<Boolean> = isPlaying
    private val connectedFlow: State<Boolean> = isConnected
    private val visibleFlow: State<Boolean> = isVisible
    private val bufferingFlow: State<Boolean> = isBuffering
    private val favoriteFlow: State<Boolean> = isFavorite
    private val titleTextFlow: State<String> = titleText
    private val descriptionFlow: State<String> = description
    private val subtitleFlow: State<String> = subtitle
    private val languageFlow: State<String> = language
    private val stationNamesFlow: State<List<String>> = stationNames
    private val stationsFlow: State<List<Any>> = stations
    private val logoUrlFlow: State<String> = logoUrl
    private val genreFlow: State<String> = genre
    private val titleFlow: State<String> = title
    private val statusFlow: State<String> = status
    private val bitrateFlow: State<String> = bitrate
    private val historyFlow: State<List<Any>> = history

    /**
     * Later stages overwrite what earlier ones wrote, so the UI shows the basic fields first and
     * the refined ones as they arrive.
     */
    private fun loadRadioInfo(radioId: Int) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            radio = RadioStation(radioId)
            withContext(Dispatchers.Main) {
                isPlaying.value = radio.isApproved
                isConnected.value = !radio.isHideStream
                isVisible.value = radio.isRecommendable
                isBuffering.value = radio.isOwn
                isFavorite.value = radio.isFavourite

                logoUrl.value = radio.getWebsite() ?: getEmptyText(String)
                genre.value = if (radio.hasLogo()) {
                    AppUtils.logoUrl(radio)
                } else {
                    getEmptyText(String)
                }

                // Picks the stream URL by titleFlag. The chosen getter must return non-null, since
                // !! throws and ends the load at this point.
                title.value = if (titleFlag) radio.getUrlHq()!! else radio.getUrlLq()!!

                description.value = radio.getName() ?: getEmptyText(String)
                titleText.value = radio.getDescription() ?: getEmptyText(String)
                subtitle.value = radio.getNews() ?: getEmptyText(String)
                language.value = radio.getNewsLink() ?: getEmptyText(String)
                positionState.intValue = radio.getListeningPosition()
                stationNames.value = radio.loadGenres().map { it.name }
                stations.value = radio.loadTagsOf()
                // Cleared so the previous station's similar list is not shown while the new one is
                // read below.
                history.value = emptyList()
            }

            // The network fetch runs only when AppUtils.isAfterHoursAgo(lastUpdated, 1) returns
            // false. Otherwise the values set above stay.
            if (!AppUtils.isAfterHoursAgo(radio.getLastUpdated(), 1)) {
                val fetcher = RadioInfoFetcher(radio, getApplication())
                val pojo = fetcher.fetch()
                withContext(Dispatchers.Main) {
                    // A null result leaves every field unchanged. Otherwise the same radio getters
                    // are read again, and the position comes from the fetched data, or 0 when that
                    // data is absent.
                    pojo?.let {
                        titleText.value = radio.getDescription() ?: getEmptyText(String)
                        subtitle.value = radio.getNews() ?: getEmptyText(String)
                        language.value = radio.getNewsLink() ?: getEmptyText(String)
                        stationNames.value = radio.loadGenres().map { it.name }
                        stations.value = radio.loadTagsOf()
                        positionState.intValue = it.data?.position ?: 0
                    }
                }
            }

            val similar = radio.similarStations
            withContext(Dispatchers.Main) {
                history.value = similar
            }

            // Looks up the URL written to title in the first stage, so this must run after that
            // stage has finished.
            val station = StationSelection.findStation(title.value)
            withContext(Dispatchers.Main) {
                bitrate.value = station.stationName ?: getEmptyText(String)
                // For example, a stationId of 128 gives "128 kb/s", while 0 or a negative id gives
                // "na".
                if (station.stationId > 0) {
                    status.value = "${station.stationId} kb/s"
                } else {
                    status.value = "na"
                }
            }
        }
    }

    fun getPositionState() = positionFlow
    fun getBitrate() = bitrateFlow
    fun getHistory() = historyFlow
    fun getStations() = stationsFlow
    fun getTitle() = titleFlow
    fun getLogoUrl() = logoUrlFlow
    fun getFavorite() = favoriteFlow
    fun getConnected() = connectedFlow
    fun getBuffering() = bufferingFlow
    fun getVisible() = visibleFlow
    fun getPlaying() = playingFlow
    fun getStatus() = statusFlow
    fun getTitleText() = titleTextFlow
    fun getStationNames() = stationNamesFlow
    fun getGenre() = genreFlow
    fun getDescription() = descriptionFlow
    fun getSubtitle() = subtitleFlow
    fun getLanguage() = languageFlow

    /**
     * Flips the station's stored flag and the observed flag separately. Before the first load
     * assigns radio, nothing happens.
     */
    fun toggleFavorite() {
        if (::radio.isInitialized) {
            radio.setFavourite(!radio.isFavourite)
            isFavorite.value = !isFavorite.value
        }
    }

    /**
     * Only the first call counts, and the titleFlag set here also applies to later loads from
     * selectRadio. Because radio is assigned inside the coroutine, a second call made before that
     * assignment also starts a load, which cancels the first.
     */
    fun initRadio(radioId: Int, titleFlag: Boolean) {
        if (!::radio.isInitialized) {
            this.titleFlag = titleFlag
            loadRadioInfo(radioId)
        }
    }

    /**
     * Reloads unconditionally and keeps the current titleFlag.
     */
    fun selectRadio(radioId: Int) {
        loadRadioInfo(radioId)
    }
}
