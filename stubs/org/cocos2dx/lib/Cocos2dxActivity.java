// Stand-in for the Cocos2d-x engine's activity, which is outside code and not rebuilt here: a
// plain Activity that keeps the running instance for getActivity().
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    private static Cocos2dxActivity sActivity;

    public static Cocos2dxActivity getActivity() {
        return sActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
    }
}
