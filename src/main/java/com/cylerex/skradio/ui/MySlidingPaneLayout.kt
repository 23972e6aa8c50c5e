package com.cylerex.skradio.ui

import android.content.Context
import android.util.AttributeSet
import androidx.slidingpanelayout.widget.SlidingPaneLayout

/**
 * The main screen's sliding pane: the player is the first child and the radio list the second,
 * which slides in over the player when the pane opens.
 */
class MySlidingPaneLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SlidingPaneLayout(context, attrs)
