/*
 * Runs the entry points in the order a race's end calls them and prints what they produce instead
 * of asserting. Log lines go to standard output as they are written. After each step, the intent
 * that step started from the game activity is printed. Each dialog press also prints the dialog's
 * title, its message and the pressed button's label.
 */
package jp.zalleno.android.gogokart;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the part of the engine and the game's native code at a race's end, calling each
 * entry point and printing what came out. Run it with: mvn -B -q test -Dtest=RaceEndExample
 */
@RunWith(RobolectricTestRunner.class)
public class RaceEndExample {

    private Cocos2dxActivity activity;

    @Test
    public void raceEnds() {
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        // This must be set before the first call, or the log lines written by ScoreCenter and
        // AppNotifier would not be printed.
        ShadowLog.stream = System.out;
        NativeCodeLauncher.preloadAppNotifier();
        NativeCodeLauncher.showAppNotifier();
        NativeCodeLauncher.reportScoreWithStage(83.14159f, 2);
        // The unit tests expect this stage-less score to post nothing.
        NativeCodeLauncher.reportScore(83);
        NativeCodeLauncher.showRankings();
        NativeCodeLauncher.tweet("Stage 2", "83.142");
        printStarted(activity);
        NativeCodeLauncher.showReviewAlert();
        press(DialogInterface.BUTTON_POSITIVE);
        // The prompt is shown twice: first dismissed with "no", which starts nothing, then
        // accepted, so that both outcomes are printed.
        NativeCodeLauncher.showMargeAppsAlert();
        press(DialogInterface.BUTTON_NEGATIVE);
        NativeCodeLauncher.showMargeAppsAlert();
        press(DialogInterface.BUTTON_POSITIVE);
        // The other-apps screen that "はい" started, created as Android would.
        printStarted(Robolectric.buildActivity(MaruAppsActivity.class).setup().get());
    }

    private void press(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        System.out.println("dialog: " + shadow.getTitle() + " / " + shadow.getMessage()
                + " / [" + dialog.getButton(button).getText() + "] pressed");
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        printStarted(activity);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started intent is printed only
     * once, and "nothing" is printed when the queue is empty.
     */
    private void printStarted(android.app.Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("started: " + (intent == null ? "nothing" : intent.toUri(0)));
    }
}
