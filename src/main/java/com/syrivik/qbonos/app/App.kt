package com.syrivik.qbonos.app

import android.app.Application
import android.content.Context

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        /** Set in onCreate, before any screen or request uses it. */
        lateinit var instance: App

        val context: Context
            get() = instance.applicationContext
    }
}
