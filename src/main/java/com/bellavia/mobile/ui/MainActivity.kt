/*
 * Hosts the app's navigation graph and sets it up once in onCreate: it shows the splash screen,
 * draws edge to edge behind dark system bars, reads an optional JSON payload from the launching
 * intent and passes it to the graph as start arguments. Dependencies come from an activity
 * component built lazily on top of the application's singleton component. jsonSerializer is
 * lateinit, so it must be injected before onCreate reads it or the read throws. On Android 13 and
 * later it asks for the notification permission when notifications are turned off.
 */
package com.bellavia.mobile.ui

import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.fragment.NavHostFragment
import com.bellavia.mobile.R
import com.bellavia.mobile.ui.model.NotificationArgs
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManager
import di.ActivityComponentImpl
import di.SingletonComponentImpl
import javax.inject.Inject
import app.ui.MainActivityCallback
import app.ui.MainActivityPermissionListener
import app.ui.MainFragmentArgs
import app.ui.ValueProvider
import app.libinfo.MultiTypeHolder

@AndroidEntryPoint
class MainActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    @JvmField
    var injected = false

    /**
     * Built on the first generatedComponent() call; the casts throw ClassCastException if the
     * application's component is not a SingletonComponentImpl.
     */
    private val component by lazy {
        ActivityComponentImpl((application as GeneratedComponentManager<*>).generatedComponent() as SingletonComponentImpl)
    }

    init {
        addOnContextAvailableListener(MainActivityCallback(this, 0))
    }

    override fun generatedComponent(): Any = component

    @Inject
    lateinit var jsonSerializer: MultiTypeHolder

    private val navHostFragment by lazy {
        ValueProvider(0, this).invoke() as NavHostFragment
    }

    /**
     * Result launchers must be registered before the activity starts, which is why this is set in
     * the property initializer rather than in onCreate.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), MainActivityPermissionListener(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        // The androidx splash screen has to be installed before super.onCreate.
        installSplashScreen()

        super.onCreate(savedInstanceState)

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.argb(0xf2, 0x00, 0x00, 0x00)),
            navigationBarStyle = SystemBarStyle.dark(Color.argb(0xf2, 0x00, 0x00, 0x00)),
        )
        setContentView(R.layout.activity_main)

        // Notification payload passed with the intent, empty when none was given
        val jsonString = intent.getStringExtra("customData") ?: ""

        // A null result from deserialize falls back to arguments with both fields null, so the
        // graph always gets a bundle.
        val notificationArgs = jsonSerializer.deserialize(NotificationArgs.serializer(), jsonString) as NotificationArgs?
        val mainFragmentArgs = notificationArgs
            ?: NotificationArgs(accountId = null, env = null)

        // Start the navigation graph with the notification arguments
        val navController = navHostFragment.navController
        // Setting the graph with this bundle makes the arguments available to its start
        // destination.
        navController.setGraph(
            R.navigation.main_graph,
            MainFragmentArgs.Builder(mainFragmentArgs).build().toBundle()
        )

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (!notificationManager.areNotificationsEnabled()) {
                notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            }
        }
    }
}
