/*
 * Application that starts LitePal and keeps itself in the companion for getInstance, which throws
 * if called before onCreate has run, since instance is lateinit.
 */
package com.zenreria.zdzq

import android.app.Application
import android.os.Environment
import org.litepal.LitePal

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        LitePal.initialize(this)
    }

    // The app's pictures folder; the system makes it when it is missing.
    fun getSavePath(): String = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.path

    companion object {
        private lateinit var instance: App

        fun getInstance() = instance
    }
}
