// Stand-in for the app-notifier ad service, which is outside code and not rebuilt here: it only
// logs what it was asked to do.
package jp.maru.android.appnotifier;

import android.app.Activity;
import android.util.Log;

public class AppNotifier {

    private static final String TAG = "AppNotifier";

    public static void preload(Activity activity) {
        Log.i(TAG, "preload " + activity);
    }

    public static void show(Activity activity) {
        Log.i(TAG, "show " + activity);
    }
}
