package actions;

import android.app.Activity;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;

/**
 * Hands links that the web view doesn't open to other apps.
 */
public final class WebActionHandler {
    /** Opens a mail app with the address, copy, subject and body of the link. */
    public static void openMailTo(Activity activity, MailTo mailTo) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
        if (mailTo.getCc() != null) {
            intent.putExtra(Intent.EXTRA_CC, new String[]{mailTo.getCc()});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
        intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
        activity.startActivity(intent);
    }
}
