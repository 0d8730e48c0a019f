/*
 * Builds MainActivity under Robolectric from the package's launcher intent, adding a customData
 * extra taken from a system property when one is set. It then idles the main looper so messages
 * posted during setup run before the screen is inspected. Finally it finds the primary fragment
 * under the nav host and prints the activity, the fragment, the web view's last loaded URL, its
 * user agent and the object registered under the name ReactNativeWebView.
 */
import android.content.Intent;
import android.webkit.WebView;

import androidx.navigation.fragment.NavHostFragment;

import com.bellavia.mobile.R;
import com.bellavia.mobile.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does, with the launcher intent (and -DcustomData=... as the notification
 * payload when given), and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        String customData = System.getProperty("customData");
        if (customData != null) {
            intent.putExtra("customData", customData);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // setup() drives the activity to resumed; idling the main looper afterwards runs messages
        // posted during that before any view is read.
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Object fragment = host.getChildFragmentManager().getPrimaryNavigationFragment();
        WebView webView = activity.findViewById(R.id.web_view);
        System.out.println("activity:   " + activity.getClass().getName());
        System.out.println("fragment:   " + fragment);
        // Reports the shadow's record of the last loadUrl call, or null if none happened.
        System.out.println("loaded URL: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("user agent: " + webView.getSettings().getUserAgentString());
        // Prints null when nothing was registered under that name.
        System.out.println("interface:  ReactNativeWebView -> " + shadowOf(webView).getJavascriptInterface("ReactNativeWebView"));
    }
}
