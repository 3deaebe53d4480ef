/*
 * Robolectric tests of the result screen and of score storage, reusing the game and list helpers.
 * playAndFail plays a short game to a failure and returns the intent for the result screen, which
 * the tests then launch to check its texts, stars and buttons. One test follows a new best from
 * the game back to the list and into a restarted list. Another calls Scores directly to check the
 * star rule and that the higher score and stars are kept.
 */
package com.android.alecbenjaminpianogame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;

import com.android.alecbenjaminpianogame.binding.GameBinding;
import com.android.alecbenjaminpianogame.binding.LevelItemBinding;
import com.android.alecbenjaminpianogame.binding.ListBinding;
import com.android.alecbenjaminpianogame.binding.ResultBinding;
import com.android.alecbenjaminpianogame.model.Level;
import com.android.alecbenjaminpianogame.model.Scores;
import com.appmusic.alecbenjaminpianogame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.android.alecbenjaminpianogame.GameActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultActivityTest {

    /** Plays the level's game: START, one black tile, then a tap on an empty cell; returns what it opens. */
    static Intent playAndFail(Level level) {
        ActivityController<GameActivity> controller = GameActivityTest.start(
                new Intent().putExtra(GameActivity.EXTRA_LEVEL, level));
        GameBinding game = MainActivityTest.binding(controller.get());
        GameActivityTest.tapStart(game);
        Point tile = GameActivityTest.frame(game);
        // Tapping the black tile makes the score 2.
        GameActivityTest.tap(game, tile.x, tile.y);
        // Tapping half the width away in the same row ends the game as failed.
        GameActivityTest.tapBeside(game, tile);
        // 1500 ms matches GameActivity's delay before it starts the result and finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    static int star(android.widget.ImageView view) {
        // Returns the drawable resource the star view was set from, for comparison with the star
        // images.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gameOverShowsTheResult() {
        Intent result = playAndFail(GameActivityTest.level());
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        ResultBinding binding = MainActivityTest.binding(Robolectric.buildActivity(ResultActivity.class, result).setup().get());
        assertEquals("Paper Crown", text(binding.titleView));
        // START and one tile make 2, and the saved best now equals it.
        assertEquals("2", text(binding.scoreView));
        assertEquals("Best: 2", text(binding.bestView));
        // No clock ran, so the percent played is under 34 and percent / 34 gives 0 stars.
        assertEquals(R.drawable.star_off, star(binding.star1));
    }

    @Test
    public void replayQuitAndShare() {
        Intent result = playAndFail(GameActivityTest.level());
        Activity activity = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        ResultBinding binding = MainActivityTest.binding(activity);

        // Share goes first, because getNextStartedActivity hands out starts in order and replay
        // adds one.
        binding.shareButton.performClick();
        MainActivityTest.assertShared(activity);

        binding.replayButton.performClick();
        shadowOf(getMainLooper()).idle(); // the interstitial closes
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("Paper Crown", text(MainActivityTest.<GameBinding>binding(GameActivityTest.start(replay).get()).titleView));
        // The result screen has finished right away on replay.
        assertTrue(activity.isFinishing());

        // A new result screen from the same intent, to test quit on its own.
        activity = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        MainActivityTest.<ResultBinding>binding(activity).quitButton.performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity()); // back to the list below it
    }

    @Test
    public void newBestShowsOnTheListAfterReturningAndAfterARestart() {
        ActivityController<MainActivity> list = Robolectric.buildActivity(MainActivity.class).setup();
        LevelItemBinding item = MainActivityTest.row(MainActivityTest.binding(list.get()), 3);
        item.playButton.performClick();
        shadowOf(getMainLooper()).idle();
        // Pausing the list means its later resume runs onResume, which reloads the scores.
        list.pause();
        // The level from the list's own started intent is played, so the saved scores use its id.
        playAndFail(shadowOf(list.get()).getNextStartedActivity().getParcelableExtra(GameActivity.EXTRA_LEVEL));
        list.resume();
        // The row is fetched again after the resume redraws the list.
        item = MainActivityTest.row(MainActivityTest.binding(list.get()), 3);
        assertEquals("Best: 2", text(item.bestView));

        // A new MainActivity reads the best from storage in its first onResume.
        ListBinding restarted = MainActivityTest.binding(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("Best: 2", text(MainActivityTest.<LevelItemBinding>row(restarted, 3).bestView));
    }

    @Test
    public void failedAndFinishedGamesEarnDifferentStarsAndAWorseGameKeepsTheOlderBest() {
        Context context = RuntimeEnvironment.getApplication();
        Level level = GameActivityTest.level();
        assertEquals(2, Scores.save(context, level, 40, 70, true)); // a star for each third played
        // Finished with only 20 percent played still returns 3.
        assertEquals(3, Scores.save(context, level, 10, 20, false));
        Level kept = GameActivityTest.level();
        Scores.load(context, kept);
        // 40 beats the later 10 while the stars rise from 2 to 3: each is kept as its own maximum.
        assertEquals(40, kept.bestScore);
        assertEquals(3, kept.stars);
    }
}
