/*
 * Static entry points that let the game reach Android features, each one looking up the current
 * Cocos2dxActivity and posting its work to the UI thread with runOnUiThread, so the call returns
 * at once and the work runs later on that thread. Through them the game shows a review prompt, a
 * prompt that leads to showApps, an apps screen, score boards, a tweet composer and the
 * AppNotifier. Only the board id constants are shared; no other state is kept between calls.
 */
package jp.zalleno.android.gogokart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

import jp.maru.android.appnotifier.AppNotifier;
import jp.maru.scorecenter.ScoreCenter;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeCodeLauncher {

    /**
     * Board ids for stages 1 to 10, chosen by stage number in reportScoreWithStage.
     */
    private static final String SCORE_BOARD_ID_STAGE1 = "jp.zalleno.android.gogokart_scoreboard1";
    private static final String SCORE_BOARD_ID_STAGE2 = "jp.zalleno.android.gogokart_scoreboard2";
    private static final String SCORE_BOARD_ID_STAGE3 = "jp.zalleno.android.gogokart_scoreboard3";
    private static final String SCORE_BOARD_ID_STAGE4 = "jp.zalleno.android.gogokart_scoreboard4";
    private static final String SCORE_BOARD_ID_STAGE5 = "jp.zalleno.android.gogokart_scoreboard5";
    private static final String SCORE_BOARD_ID_STAGE6 = "jp.zalleno.android.gogokart_scoreboard6";
    private static final String SCORE_BOARD_ID_STAGE7 = "jp.zalleno.android.gogokart_scoreboard7";
    private static final String SCORE_BOARD_ID_STAGE8 = "jp.zalleno.android.gogokart_scoreboard8";
    private static final String SCORE_BOARD_ID_STAGE9 = "jp.zalleno.android.gogokart_scoreboard9";
    private static final String SCORE_BOARD_ID_STAGE10 = "jp.zalleno.android.gogokart_scoreboard10";

    /**
     * Builds the review dialog on the UI thread, because AlertDialog must be created and shown
     * there.
     */
    public static void showReviewAlert() {
        final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.app_name);
                // The line.separator property splits the message across two lines.
                builder.setMessage("宜しければレビューを書いて" +
                        System.getProperty("line.separator") +
                        "頂けないでしょうか<(_ _)>");
                builder.setPositiveButton("レビューを書く",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // A market: URI built from the running package name, so the store
                                // opens this app's own listing.
                                final Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                activity.startActivity(intent);
                            }
                        });

                // A null listener means the negative button only dismisses the dialog.
                builder.setNegativeButton("いいえ", null);

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Same dialog pattern as showReviewAlert, but the positive button hands off to showApps
     * instead of opening the store.
     */
    public static void showMargeAppsAlert() {
        final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.app_name);
                builder.setMessage("他のマルジュアプリも"
                        + System.getProperty("line.separator")
                        + "遊んでみませんか？");
                builder.setPositiveButton("はい",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The click already runs on the UI thread; showApps posts one more
                                // runnable there, so the apps screen opens right after the dialog
                                // closes.
                                showApps();
                            }
                        });

                builder.setNegativeButton("いいえ", null);

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Opens MaruAppsActivity as a new screen on top of the game activity.
     */
    public static void showApps() {
        final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.startActivity(new Intent(activity, MaruAppsActivity.class));
            }
        });
    }

    /**
     * Shows the ScoreCenter singleton's own score UI.
     */
    public static void showRankings() {
        final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ScoreCenter scoreCenter = ScoreCenter.getInstance();
                scoreCenter.show();
            }
        });
    }

    /** Androidでは未サポート */
    public static void reportScore(long score) {
        // nop
    }

    /**
     * Rounds the score to three decimals before posting it. The float is first widened to double
     * and wrapped exactly, so rounding works on its exact binary value, then the result is
     * narrowed back to float.
     */
    public static void reportScoreWithStage(float score, int stageNo) {
        final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // For example, 45.6789 becomes 45.679 with ROUND_HALF_UP, and 12.5 stays 12.500
                // but prints as 12.5 after the float conversion.
                BigDecimal result = new BigDecimal(score).setScale(3, BigDecimal.ROUND_HALF_UP);
                float reportscore = result.floatValue();
                ScoreCenter scoreCenter = ScoreCenter.getInstance();
                // A stage number outside 1 to 10 matches no case, so nothing is posted and no
                // error is raised.
                switch(stageNo) {
                case 1:
                    // The score goes to the board as the float's String.valueOf text, not as a
                    // number.
                    scoreCenter.postScore(SCORE_BOARD_ID_STAGE1, String.valueOf(reportscore));
                    break;
                case 2:
                    scoreCenter.postScore(SCORE_BOARD_ID_STAGE2, String.valueOf(reportscore));
                    break;
                case 3:
                    scoreCenter.postScore(SCORE_BOARD_ID_STAGE3, String.valueOf(reportscore));
                    break;
                case 4:
                    scoreCenter.postScore(SCORE_BOARD_ID_STAGE4, String.valueOf(reportscore));
                    break;
                case 5:
                    scoreCenter.postScore(SCORE_BOARD_ID_STAGE5, String.valueOf(reportscore));
                    break;
                case 6:
                    scoreCenter.postScore(SCORE_BOARD_ID_STAGE6, String.valueOf(reportscore));
                    break;
                case 7:
                    scoreCenter.postScore(SCORE_BOARD_ID_STAGE7, String.valueOf(reportscore));
                    break;
                case 8:
                    scoreCenter.postScore(SCORE_BOARD_ID_STAGE8, String.valueOf(reportscore));
                    break;
                case 9:
                    scoreCenter.postScore(SCORE_BOARD_ID_STAGE9, String.valueOf(reportscore));
                    break;
                case 10:
                    scoreCenter.postScore(SCORE_BOARD_ID_STAGE10, String.valueOf(reportscore));
                    break;
                }
            }
        });
    }

    /** ツイートする */
    public static void tweet(String stageName, String time) {
        // Opens a tweet composer prefilled with the stage name, the time and a link.
        final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                String url = "http://bit.ly/1cJogy9";
                // The time arrives already as text and is inserted as given, with no rounding
                // here.
                String msg = String.format("%sを%s秒で完走しました！！[Android版]:%s #ゴーゴーカート", stageName, time, url);
                try {
                    // URLEncoder uses form encoding, so spaces become plus signs and the hash sign
                    // becomes %23, which keeps the hashtag in the text query value rather than
                    // starting a URI fragment. If encoding fails, the raw message is used as is.
                    msg = URLEncoder.encode(msg, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Whatever app handles the https link, a browser or a client, receives the
                // prefilled text.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + msg));
                activity.startActivity(browserIntent);
            }
        });
    }

    /**
     * Hands the activity to AppNotifier.preload, ahead of a later showAppNotifier call.
     */
    public static void preloadAppNotifier() {
        final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AppNotifier.preload(activity);
            }
        });
    }

    /**
     * Shows the AppNotifier with the current activity; the order relative to preload is left to
     * the caller.
     */
    public static void showAppNotifier() {
        final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AppNotifier.show(activity);
            }
        });
    }
}
