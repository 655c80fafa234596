package jp.zalleno.android.gogokart;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The screen of the maker's other apps, started by NativeCodeLauncher.showApps. It opens the
 * store's list of the maker's apps and finishes.
 */
public class MaruAppsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri uri = Uri.parse("market://search?q=pub:マルジュ");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        finish();
    }
}
