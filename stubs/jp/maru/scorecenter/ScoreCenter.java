// Stand-in for the client of the online score service, which is outside code and not rebuilt
// here: it keeps each board's scores in memory and writes them to the log.
package jp.maru.scorecenter;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoreCenter {

    private static final String TAG = "ScoreCenter";
    private static final ScoreCenter INSTANCE = new ScoreCenter();

    private final Map<String, List<String>> boards = new LinkedHashMap<String, List<String>>();

    public static ScoreCenter getInstance() {
        return INSTANCE;
    }

    public void postScore(String boardId, String score) {
        if (!boards.containsKey(boardId)) {
            boards.put(boardId, new ArrayList<String>());
        }
        boards.get(boardId).add(score);
        Log.i(TAG, "postScore " + boardId + " " + score);
    }

    public void show() {
        Log.i(TAG, "show " + boards.size() + " boards");
        for (Map.Entry<String, List<String>> board : boards.entrySet()) {
            Log.i(TAG, board.getKey() + " " + board.getValue());
        }
    }
}
