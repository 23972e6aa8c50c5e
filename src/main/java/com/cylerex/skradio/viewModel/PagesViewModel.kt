/*
 * Holds click listeners that the themes screen sets, plus a Compose state list of theme colour
 * sets and the index of the selected one. load appends and selects a page, and screens read the
 * index through selectedIndex and the colours through stationAt.
 */
package com.cylerex.skradio.viewModel

import android.app.Application
import android.view.View
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.AndroidViewModel

/**
 * The theme pages: the themes screen keeps its buy actions here, and Compose screens read the
 * colours of the theme in use as the selected page.
 */
class PagesViewModel(application: Application) : AndroidViewModel(application) {
    var greenThemeClickListener: View.OnClickListener? = null
    var blackThemeClickListener: View.OnClickListener? = null
    var lightThemeClickListener: View.OnClickListener? = null
    var purpleThemeClickListener: View.OnClickListener? = null
    var allThemesClickListener: View.OnClickListener? = null

    private val pages = mutableStateListOf<RadioTheme>()
    private val selected = mutableIntStateOf(0)

    /** Reads the colours of the theme in use; a theme that differs from the last page becomes a new page, and is selected. */
    fun load() {
        val theme = RadioTheme.current(getApplication())
        // Pages are compared by data-class equality, so loading the same colours twice adds no
        // page, while returning to an earlier theme after another one adds it again.
        if (pages.lastOrNull() != theme) pages.add(theme)
        selected.intValue = pages.lastIndex
    }

    fun selectedIndex(): State<Int> = selected

    fun stationAt(index: Int): RadioTheme = pages[index]
}
