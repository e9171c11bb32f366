package com.torvenix.pellanix.basecommons.base

import android.app.Application
import android.content.Context
import app.config2.AppConfig

/**
 * The app's Application: holds itself for code that has no Context and sets the server
 * environment at start.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppConfig.application = this
        AppConfig.setEnvironment(ENVIRONMENT_MODE)
    }

    companion object {
        /** Production (see AppConfig.setEnvironment). */
        const val ENVIRONMENT_MODE = 1

        private var instance: Application? = null

        fun getApplication(): Application? = instance

        @JvmStatic
        fun getBaseApplication(): Context = instance ?: AppConfig.application
    }
}
