/*
 * Checks the about screen reached the way a user reaches it: the splash starts the main screen,
 * whose about menu item starts the about screen. Each button is pressed through click, which
 * returns the intent the press started. The test then checks the version text, the social, share,
 * store and feedback intents, and that back closes the screen.
 */
package com.cylerex.skradio.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import com.cylerex.rsradio.R
import com.cylerex.skradio.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The about screen, opened from the main screen's menu. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @Test
    fun versionShareStoreFeedbackAndBack() {
        TestApp.bindPlayerService()
        val splash = TestApp.open(SplashActivity::class.java)
        val main = TestApp.open(MainActivity::class.java, shadowOf(splash).nextStartedActivity).get()
        shadowOf(main).clickMenuItem(R.id.action_about)
        val about = TestApp.open(AboutActivity::class.java, shadowOf(main).nextStartedActivity).get()
        // nextStartedActivity hands out each started intent once, so every click sees only what
        // its own press started, or null when nothing opened.
        fun click(id: Int): Intent? {
            about.findViewById<View>(id).performClick()
            return shadowOf(about).nextStartedActivity
        }
        val store = about.getString(R.string.store_free_location)

        assertEquals("8.3.1", about.findViewById<TextView>(R.id.version_text).text.toString())
        assertEquals(View.VISIBLE, about.findViewById<View>(R.id.facebook_button).visibility)
        // The button is shown and opens the link kept in resources.
        assertEquals(Uri.parse(about.getString(R.string.fb_link)), click(R.id.facebook_button)!!.data)
        assertEquals(View.GONE, about.findViewById<View>(R.id.bmc_card).visibility)

        // Sharing goes through a chooser whose wrapped intent carries the text.
        val chooser = click(R.id.share_button)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The text is the share text, a blank line, then the store location.
        assertEquals(about.getString(R.string.share_text) + "\n\n" + store, share.getStringExtra(Intent.EXTRA_TEXT))

        val page = click(R.id.store_button)!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(Uri.parse(store), page.data)

        assertNull(click(R.id.feedback_button)) // no mail app: nothing opens
        TestApp.installMailApp()
        // With a mail app present, feedback also goes through a chooser, here wrapping a mailto
        // SENDTO intent.
        val mail = click(R.id.feedback_button)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The subject pairs the app's version with the running SDK level, so its expected value
        // follows the SDK Robolectric runs.
        assertEquals("RS Radio (8.3.1-${Build.VERSION.SDK_INT})", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(about.getString(R.string.developer_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])

        click(R.id.back_button)
        // Back finishes the screen instead of starting another.
        assertTrue(about.isFinishing)
    }
}
