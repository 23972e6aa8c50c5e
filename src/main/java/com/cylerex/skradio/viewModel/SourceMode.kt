package com.cylerex.skradio.viewModel

/** Where the station-info screen's ad slot takes its ad from: the ad network, the app's own banner, or nowhere. */
enum class SourceMode { REAL, FAKE, NONE }
