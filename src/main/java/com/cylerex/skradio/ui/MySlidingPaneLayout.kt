package com.cylerex.skradio.ui

import android.content.Context
import android.util.AttributeSet
import androidx.slidingpanelayout.widget.SlidingPaneLayout

/**
 * The main screen's sliding pane: the radio list is the first child, the player the second, and
 * the player slides aside to show the list.
 */
class MySlidingPaneLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SlidingPaneLayout(context, attrs)
