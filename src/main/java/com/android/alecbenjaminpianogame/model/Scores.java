package com.android.alecbenjaminpianogame.model;

import android.content.Context;
import android.content.SharedPreferences;

/** Each level's best score and stars, kept across restarts. */
public final class Scores {

    /**
     * One private file holds all levels. The keys are a field name plus level.levelId.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("scores", Context.MODE_PRIVATE);
    }

    public static void load(Context context, Level level) {
        level.bestScore = prefs(context).getInt("best" + level.levelId, 0);
        level.stars = prefs(context).getInt("stars" + level.levelId, 0);
    }

    /** Keeps the better of the old and the new, and returns the stars this game earned. */
    public static int save(Context context, Level level, int score, int percent, boolean failed) {
        // a finished song earns 3 stars, a failed one a star for each third of it that was played
        int stars = failed ? percent / 34 : 3;
        // percent / 34 is 0 below 34, 1 up to 67 and 2 from 68 on, so only a finished song earns
        // 3. For example, 70 gives 2.
        level.bestScore = Math.max(level.bestScore, score);
        level.stars = Math.max(level.stars, stars);
        // apply writes in the background, but the level fields already hold the new values.
        prefs(context).edit()
                .putInt("best" + level.levelId, level.bestScore)
                .putInt("stars" + level.levelId, level.stars)
                .apply();
        return stars;
    }
}
