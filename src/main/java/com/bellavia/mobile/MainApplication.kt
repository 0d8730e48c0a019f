/*
 * Builds the singleton component lazily on first request and returns that same instance each time
 * Hilt asks for the generated component.
 */
package com.bellavia.mobile

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager
import di.SingletonComponentImpl

/**
 * Holds the app's singleton component.
 */
class MainApplication : Application(), GeneratedComponentManager<Any> {
    private val component by lazy { SingletonComponentImpl(this) }

    override fun generatedComponent(): Any = component
}
