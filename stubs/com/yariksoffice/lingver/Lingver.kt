// Stand-in for the Lingver library (com.yariksoffice:lingver), which no registry here serves.
// It keeps the chosen locale and applies it to the default locale and the app's resources.
package com.yariksoffice.lingver

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class Lingver private constructor(private val application: Application, var locale: Locale) {

    fun setLocale(context: Context, language: String, country: String) {
        locale = Locale(language, country)
        apply(context)
    }

    private fun apply(context: Context) {
        Locale.setDefault(locale)
        for (resources in setOf(context.resources, application.resources)) {
            val config = Configuration(resources.configuration)
            config.setLocale(locale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }

    companion object {
        private var instance: Lingver? = null

        @JvmStatic
        fun init(application: Application, defaultLocale: Locale): Lingver =
            Lingver(application, defaultLocale).also { instance = it; it.apply(application) }

        @JvmStatic
        fun getInstance(): Lingver = checkNotNull(instance) { "Lingver.init has not been called" }
    }
}
