/*
 * Keeps the application instance and its repository in a companion so code without a Context can
 * reach them. onCreate must run before any companion getter, since app and repo are lateinit and
 * throw until set. Each database read asks the repository for its writable database anew.
 */
package com.cylerex.skradio

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.radio.RadioStation
import db.RadioRepository

/**
 * The application object: opens the database and, on the first start, stores the built-in
 * catalogue. Everything else reaches the context and the database through the companion.
 */
class MyApplication : Application() {
    private lateinit var repo: RadioRepository

    override fun onCreate() {
        super.onCreate()
        app = this
        repo = RadioRepository(this)
        if (repo.isEmpty("radio_sources")) RadioStation.companion.defaultStations
    }

    companion object {
        private lateinit var app: MyApplication

        val context: Context
            get() = app.applicationContext

        val repository: RadioRepository
            get() = app.repo

        val database: SQLiteDatabase
            get() = app.repo.writableDatabase
    }
}
