// Not an SDK class: the helper that the ad network stand-ins in stubs/ share. No network is
// reached: a load fills when its id is non-empty and fails when it is empty or null, and every
// callback is posted to the main looper, as the SDKs call back later. A full-screen ad is shown by
// starting the screen SHOW_AD with its id as the extra "id", then played through.
package stub;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Loadable {
    public static final String SHOW_AD = "stub.SHOW_AD";

    protected final Context context;
    protected final String id;
    protected boolean loaded;

    protected Loadable(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static void load(String id, Runnable filled, Runnable failed) {
        post(id != null && !id.isEmpty() ? filled : failed);
    }

    public static void show(Context context, String id, Runnable playedThrough) {
        context.startActivity(new Intent(SHOW_AD).putExtra("id", id));
        post(playedThrough);
    }

    protected void load(Runnable filled, Runnable failed) {
        loaded = false;
        load(id, () -> {
            loaded = true;
            filled.run();
        }, failed);
    }

    /** Shows the loaded ad, which is then no longer loaded; false when none is loaded. */
    protected boolean play(Runnable playedThrough) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        show(context, id, playedThrough);
        return true;
    }
}
