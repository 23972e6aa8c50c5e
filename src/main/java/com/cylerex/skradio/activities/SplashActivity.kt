/*
 * Shows no layout of its own: onCreate starts MainActivity and calls finish at once, so going back
 * from the main screen does not return here.
 */
package com.cylerex.skradio.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The app's entry: opens the main screen, which applies the stored theme, and goes away. */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
