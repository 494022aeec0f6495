/*
 * Static helpers for the outside actions that feedback leads to: opening the store page from a
 * string resource, starting an email app, and showing FeedbackDialogFragment for a given
 * DialogType.
 */
package app.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.calrovik.pianochords.R;

public class FeedbackHelper {

    public static void openPlayStore(Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The new-task flag lets the activity start from a context that is not an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(context.getString(R.string.GooglePlayAndroidLink)));
        context.startActivity(i);
    }

    public static void sendFeedbackEmail(Context context,
                                         PackageManager pm,
                                         String emailAddress,
                                         String subject,
                                         String missingEmailMessage) {

        // A null or empty address makes the call do nothing, with no toast.
        if (emailAddress != null && !emailAddress.isEmpty()) {

            String[] TO = {emailAddress};
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The bare mailto: URI limits the chooser to email apps, while the recipient travels
            // in EXTRA_EMAIL.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, TO);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);

            // When no app can handle the intent, a toast with the given text is shown instead of
            // starting the activity.
            if (intent.resolveActivity(pm) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, missingEmailMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void showFeedbackDialog(FragmentManager fragmentManager,
                                          FeedbackManager.DialogType dialogType) {

        // The type crosses into the fragment as its ordinal, under the fragment tag "feedback".
        FeedbackDialogFragment
                .newInstance(dialogType.ordinal())
                .show(fragmentManager, "feedback");
    }
}
