/*
 * Builds a settings row in code: the title view given to the constructor and a caption TextView,
 * stacked vertically and styled from theme attributes. Their texts come from the XML attributes,
 * and setCaption decides whether the caption line shows.
 */
package com.cylerex.skradio.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.cylerex.rsradio.R

/**
 * A clickable settings row: a title and an optional caption under it, taken from the
 * android:title and android:summary attributes in XML. Subclasses pass their own title view or add
 * a control below it.
 */
open class SettingBasic protected constructor(
    context: Context,
    attrs: AttributeSet?,
    protected val titleView: TextView
) : LinearLayout(context, attrs) {

    /**
     * XML inflation uses this constructor, which gives a plain TextView as the title.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, TextView(context))

    /**
     * Declared before init, so it already exists when init adds it and fills it.
     */
    private val captionView = TextView(context)

    init {
        orientation = VERTICAL
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        // 16dp on the sides and 12dp (three quarters of 16) at the top and bottom.
        setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4)
        isClickable = true
        isFocusable = true
        setBackgroundResource(themeResource(android.R.attr.selectableItemBackground))
        TextViewCompat.setTextAppearance(titleView, themeResource(R.attr.textAppearanceSubtitle1))
        TextViewCompat.setTextAppearance(captionView, themeResource(R.attr.textAppearanceBody2))
        captionView.alpha = 0.7f
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(captionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        context.obtainStyledAttributes(attrs, R.styleable.SettingBasic).apply {
            titleView.text = getText(R.styleable.SettingBasic_android_title)
            // Goes through setCaption, so an absent summary hides the caption line.
            setCaption(getText(R.styleable.SettingBasic_android_summary))
            recycle()
        }
    }

    /**
     * Resolves a theme attribute, following references, to the resource id it points to.
     */
    private fun themeResource(attr: Int): Int =
        TypedValue().also { context.theme.resolveAttribute(attr, it, true) }.resourceId

    /**
     * Shows the caption under the title; a null or empty caption hides the line.
     */
    fun setCaption(caption: CharSequence?) {
        captionView.text = caption
        captionView.visibility = if (caption.isNullOrEmpty()) GONE else VISIBLE
    }
}
