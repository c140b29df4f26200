package ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks once whether ads may be personalised, keeps the answer in the Activity's preferences and
 * hands it to AdController.
 */
public class ConsentManager {
    private static final String KEY_CONSENT = "personalised_ads";

    public ConsentManager(Activity activity, final AdController adController) {
        final SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        if (preferences.contains(KEY_CONSENT)) {
            // AdController builds its primary unit after this constructor, so the kept answer is
            // passed on through the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adController.setConsent(preferences.getBoolean(KEY_CONSENT, false));
                }
            });
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean consentEnabled = which == DialogInterface.BUTTON_POSITIVE;
                preferences.edit().putBoolean(KEY_CONSENT, consentEnabled).apply();
                adController.setConsent(consentEnabled);
            }
        };
        new AlertDialog.Builder(activity).
                setTitle("Personalised ads").
                setMessage("May the ads you see be chosen from your interests?").
                setPositiveButton("Yes", answer).
                setNegativeButton("No", answer).
                setCancelable(false).show();
    }
}
