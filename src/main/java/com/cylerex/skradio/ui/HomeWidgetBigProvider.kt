package com.cylerex.skradio.ui

import com.cylerex.rsradio.R

/** The larger home-screen widget: the same station and controls in a wider layout. */
class HomeWidgetBigProvider : HomeWidgetProvider(R.layout.widget_home_big)
