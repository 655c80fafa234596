/*
 * Tests the static NativeCodeLauncher entry points against a Robolectric-built Cocos2dxActivity,
 * checking the dialogs, started intents and log lines that each call produces. Before each test,
 * the activity is created so that Cocos2dxActivity.getActivity() returns it. Every entry point
 * relies on that being in place. The helpers idle the main looper before reading results, so that
 * any work the launcher posts to the main thread has finished first. Score and notifier checks
 * read the log lines written by ScoreCenter and AppNotifier.
 */
package jp.zalleno.android.gogokart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeCodeLauncherTest {

    /**
     * The game activity whose queue of started intents shows what the prompts and the tweet
     * opened.
     */
    private Cocos2dxActivity activity;

    @Before
    public void startGame() {
        // setup() runs onCreate, which stores this instance in Cocos2dxActivity's static field for
        // getActivity().
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
    }

    /**
     * Clicks the given button on the newest dialog, then idles the looper so that the click's work
     * is done before any assertion. It returns the dialog so that a caller can check isShowing.
     */
    private AlertDialog press(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Idles first, because the entry points may post their work. It then returns that tag's
     * messages in the order they were logged.
     */
    private List<String> log(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void reviewPromptOpensThisAppsStorePage() {
        NativeCodeLauncher.showReviewAlert();
        ShadowAlertDialog shadow = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.app_name), shadow.getTitle());
        // The message is expected to have exactly two lines when split on the platform line
        // separator.
        assertEquals(2, shadow.getMessage().toString().split(System.lineSeparator()).length);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=jp.zalleno.android.gogokart", intent.getDataString());
    }

    @Test
    public void otherAppsPromptYesStartsTheOtherAppsScreen() {
        NativeCodeLauncher.showMargeAppsAlert();
        assertEquals(activity.getString(R.string.app_name),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaruAppsActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void noOnlyClosesThePrompt() {
        NativeCodeLauncher.showMargeAppsAlert();
        assertFalse(press(DialogInterface.BUTTON_NEGATIVE).isShowing());
        // A null result means the "no" button started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherAppsScreenOpensTheMakersAppsAndFinishes() {
        MaruAppsActivity screen = Robolectric.buildActivity(MaruAppsActivity.class).setup().get();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:マルジュ", intent.getData().toString());
        // isFinishing is true because onCreate calls finish() right after startActivity.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rankingsShowTheBoards() {
        NativeCodeLauncher.showRankings();
        // The first line of ScoreCenter.show is its header, "show N boards".
        assertTrue(log("ScoreCenter").get(0).startsWith("show"));
    }

    @Test
    public void stageScoreIsRoundedAndPostedToItsStagesBoard() {
        // Worked example: 12.3456 is posted as "12.346", to the board whose id ends in the stage
        // number, 3.
        NativeCodeLauncher.reportScoreWithStage(12.3456f, 3);
        assertEquals("[postScore jp.zalleno.android.gogokart_scoreboard3 12.346]",
                log("ScoreCenter").toString());
    }

    @Test
    public void scoresWithoutAStageBoardPostNothing() {
        // Stages 0 and 11 and the stage-less reportScore are all expected to reach no board, so no
        // postScore line is logged.
        NativeCodeLauncher.reportScoreWithStage(12f, 0);
        NativeCodeLauncher.reportScoreWithStage(12f, 11);
        NativeCodeLauncher.reportScore(12);
        assertTrue(log("ScoreCenter").isEmpty());
    }

    @Test
    public void tweetCarriesTheStageAndTime() {
        NativeCodeLauncher.tweet("Stage 1", "83.142");
        // The tweet's intent may be started from posted work, so the looper is idled before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https", intent.getData().getScheme());
        assertEquals("twitter.com", intent.getData().getHost());
        // getQueryParameter returns the decoded text, so the Japanese message compares as a plain
        // string.
        assertEquals("Stage 1を83.142秒で完走しました！！[Android版]:http://bit.ly/1cJogy9 #ゴーゴーカート",
                intent.getData().getQueryParameter("text"));
    }

    @Test
    public void appNotifierIsPreloadedAndShownForTheRunningActivity() {
        NativeCodeLauncher.preloadAppNotifier();
        NativeCodeLauncher.showAppNotifier();
        // Each log line includes the activity's toString, so a match shows that both calls got the
        // activity built in setup.
        List<String> expected = new ArrayList<String>();
        expected.add("preload " + activity);
        expected.add("show " + activity);
        assertEquals(expected, log("AppNotifier"));
    }
}
