/*
 * Robolectric tests that drive the game screen through real drawing and touch. The helpers
 * register the song with the shadow media player, render the tile view into a bitmap to find the
 * lowest black tile, and send taps at the points found. The tests move the clock with the main
 * looper to play parts of the song, then check score, progress, end text and what activity starts.
 * Native graphics mode is set so that drawing produces real pixels for the search to read.
 */
package com.android.alecbenjaminpianogame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.android.alecbenjaminpianogame.binding.GameBinding;
import com.android.alecbenjaminpianogame.binding.LevelItemBinding;
import com.android.alecbenjaminpianogame.model.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

    /**
     * Song length registered with the shadow player, in milliseconds; the tests write their clock
     * steps as fractions of it.
     */
    static final int SONG_MS = 60000;

    static Level level() {
        Level level = new Level();
        // The fourth song, which is row 3 on the list, so a level built here matches one started
        // from the list.
        level.levelId = SongResources.Raw.paper_crown;
        level.title = "Paper Crown";
        level.speed = 5;
        return level;
    }

    /** Starts the game as the list's play button does, with the song registered in the host. */
    static ActivityController<GameActivity> start(Intent intent) {
        Level level = intent.getParcelableExtra(GameActivity.EXTRA_LEVEL);
        // The data source is the package's resource URI for the level id, registered with duration
        // SONG_MS and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.appmusic.alecbenjaminpianogame/"
                + level.levelId), new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    static GameBinding start(Level level) {
        // Puts the level into the intent as EXTRA_LEVEL and returns the started screen's
        // GameBinding.
        return MainActivityTest.binding(start(new Intent().putExtra(GameActivity.EXTRA_LEVEL, level)).get());
    }

    /** Draws one frame of the falling tiles and finds the lowest black tile on it, or null. */
    static Point frame(GameBinding game) {
        int width = game.tileView.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, game.tileView.getHeight(), Bitmap.Config.ARGB_8888);
        game.tileView.draw(new Canvas(bitmap));
        int[] pixels = new int[width * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
        // Scanning from the last pixel backwards finds the bottom row first; with width 100, index
        // 1234 is pixel (34, 12), returned as (32, 10).
        for (int i = pixels.length - 1; i >= 0; i--) {
            // Only an exact ARGB match counts, so a change to the tile's drawn colour stops every
            // test that relies on this search.
            if (pixels[i] == 0xFF0A0909) {
                return new Point(i % width - 2, i / width - 2);
            }
        }
        return null;
    }

    static void tap(GameBinding game, int x, int y) {
        // Only a down event at time zero is sent, and the tests rely on that alone to score or to
        // fail.
        game.tileView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Taps the empty cell two cells aside of a tile, in its row. */
    static void tapBeside(GameBinding game, Point tile) {
        // With a width of 400, x 50 becomes 250 and x 300 wraps to 100, so the tap always lands
        // half the width away in the same row.
        tap(game, (tile.x + game.tileView.getWidth() / 2) % game.tileView.getWidth(), tile.y);
    }

    /** Taps the START tile, which scores the first point. */
    static void tapStart(GameBinding game) {
        // Before any play the lowest black tile is START; if no tile were drawn, frame returns
        // null and this line throws.
        Point start = frame(game);
        tap(game, start.x, start.y);
    }

    static String text(android.widget.TextView view) {
        // Hidden views read as an empty string, so a gone end text compares equal to the empty
        // string in the asserts.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void playFromTheListOpensTheGameWithTitleAndBest() throws Exception {
        Activity list = MainActivityTest.launch();
        // Row 3 is the fourth song, the same level that level() builds.
        LevelItemBinding item = MainActivityTest.row(MainActivityTest.binding(list), 3);
        item.playButton.performClick();
        shadowOf(getMainLooper()).idle(); // the interstitial closes
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        GameBinding game = MainActivityTest.binding(start(intent).get());
        assertEquals("Paper Crown", text(game.titleView));
        // The app has no stored scores yet, so the best shows 0.
        assertEquals("Best: 0", text(game.bestView));
    }

    @Test
    public void startTilePlaysTheSongAndEachBlackTileScores() {
        GameBinding game = start(level());
        tapStart(game);
        assertEquals(View.GONE, game.startView.getVisibility());
        assertEquals("1", text(game.scoreView));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SONG_MS / 4)); // the song plays on
        Point tile = frame(game);
        tap(game, tile.x, tile.y);
        assertEquals("2", text(game.scoreView));
        // The second tap came a quarter of the song in, 15000 of 60000 ms, so the progress reads
        // 25.
        assertEquals(25, game.progressBar.getProgress());
        assertEquals("", text(game.endView));
    }

    @Test
    public void tapOnAnEmptyCellFails() {
        GameBinding game = start(level());
        tapStart(game);
        Point tile = frame(game);
        // The cell half the width away in the same row holds no tile, so this tap ends the game.
        tapBeside(game, tile);
        assertEquals("Failed", text(game.endView));
    }

    @Test
    public void songEndWithNoTileLeftFinishes() {
        GameBinding game = start(level());
        tapStart(game);
        // 58800 ms, just short of the song's end.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SONG_MS * 98 / 100));
        // near its end the tiles are no longer recycled: tap each one as it comes down
        for (int i = 0; i < 500; i++) {
            Point tile = frame(game);
            if (tile != null) {
                tap(game, tile.x, tile.y);
            }
        }
        assertEquals("6", text(game.scoreView)); // the six rows, START among them
        assertEquals("", text(game.endView));
        // 1200 ms more reaches 60000 ms, the end of the song, and 2000 more leaves time for the
        // end text.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SONG_MS / 50 + 2000));
        assertEquals("Finished", text(game.endView));
    }

    @Test
    public void songEndWithATileLeftFailsOnce() {
        ActivityController<GameActivity> controller = start(new Intent().putExtra(GameActivity.EXTRA_LEVEL, level()));
        GameBinding game = MainActivityTest.binding(controller.get());
        tapStart(game);
        // 62000 ms passes the song's end with the next tile still untapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SONG_MS + 2000));
        assertEquals("Failed", text(game.endView));
        for (int i = 0; i < 500; i++) {
            frame(game); // the tile that was left falls on
        }
        // The same 1500 ms that GameActivity waits before opening the result.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        // getNextStartedActivity removes what it returns, so the second call can only see a
        // further start.
        assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNull(shadowOf(controller.get()).getNextStartedActivity()); // one result, not two
    }

    @Test
    public void pauseThenResumeCountsDownAndTheSongGoesOn() {
        ActivityController<GameActivity> controller = start(new Intent().putExtra(GameActivity.EXTRA_LEVEL, level()));
        GameBinding game = MainActivityTest.binding(controller.get());
        tapStart(game);
        // Pausing runs onPause, which stops the tiles and shows the resume panel.
        controller.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SONG_MS + 2000)); // the song waits, and does not end
        controller.start().resume();
        assertEquals(View.VISIBLE, game.resumeView.getVisibility());
        game.resumeButton.performClick();
        StringBuilder countdown = new StringBuilder();
        // Each text is read before the clock moves a second, so the loop captures 3, 2, 1; after
        // the third second countdown(0) hides the panel.
        for (int i = 0; i < 3; i++) {
            countdown.append(text(game.countdownView));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("321", countdown.toString());
        assertEquals(View.GONE, game.resumeView.getVisibility());
        assertEquals("", text(game.endView));
        // 6000 ms more; progress 10 shows that the song stood still while paused, since 6000 of
        // 60000 is a tenth.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SONG_MS / 10));
        Point tile = frame(game);
        tap(game, tile.x, tile.y);
        assertEquals(10, game.progressBar.getProgress());
    }

    @Test
    public void tileThatFallsOffUntappedFails() {
        GameBinding game = start(level());
        tapStart(game);
        // No clock moves here: only the drawn frames bring the untapped tile to the game's end,
        // and the loop stops once the end text shows or after 500 frames.
        for (int i = 0; i < 500 && text(game.endView).isEmpty(); i++) {
            frame(game);
        }
        assertEquals("Failed", text(game.endView));
        // Only START was scored.
        assertEquals("1", text(game.scoreView));
    }
}
