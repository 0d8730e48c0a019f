package urls;

import android.net.Uri;

/**
 * The site the app shows: its start URL is the one setting, and links on its host stay in the app.
 */
public final class UrlRules {
    /** The site's start URL. */
    public static final String SITE_URL = "http://localhost:8080/";

    private UrlRules() {
    }

    public static boolean isInternalUrl(Uri uri) {
        String host = uri.getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(SITE_URL).getHost());
    }
}
