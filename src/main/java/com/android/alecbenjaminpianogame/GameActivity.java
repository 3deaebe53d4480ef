/*
 * Runs one round of the tile game for the level passed in the intent, and turns the tile view's
 * events into screen updates. play starts the game after an interstitial. onCreate reads the
 * level, fills the header and hands the song to the tile view, with a listener that shows or hides
 * the start and end texts and updates score and progress. On game over the listener saves the
 * score, opens the result screen after a pause and finishes. Pausing stops the tiles and shows the
 * resume panel, whose button runs a one-second countdown before the song goes on.
 */
package com.android.alecbenjaminpianogame;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.android.alecbenjaminpianogame.binding.GameBinding;
import com.android.alecbenjaminpianogame.model.Level;
import com.android.alecbenjaminpianogame.model.Scores;
import com.android.alecbenjaminpianogame.support.TileView;
import com.appmusic.alecbenjaminpianogame.R;

public class GameActivity extends BaseAdActivity
{
    /**
     * Intent extra key for the Parcelable Level; ResultActivity reads the level under the same
     * constant.
     */
    static final String EXTRA_LEVEL = "level";

    private GameBinding binding;
    private Level level;
    private Runnable tick; // the countdown's next step

    // the game starts once the interstitial, if one shows, is closed
    static void play(final BaseAdActivity activity, final Level level)
    {
        // The intent is built inside the task's run, so while an ad is showing the game starts
        // only when run is called; super.run() follows, so the base task's own work is kept.
        activity.showInterstitial(activity.new LoadAdsTask()
        {
            @Override
            public void run()
            {
                activity.startActivity(new Intent(activity, GameActivity.class).putExtra(EXTRA_LEVEL, level));
                super.run();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.game);
        // If the extra is missing this gives null and the next line throws, so every launch must
        // put EXTRA_LEVEL, as play does.
        level = getIntent().getParcelableExtra(EXTRA_LEVEL);

        binding.titleView.setText(level.title);
        binding.bestView.setText(getString(R.string.best, level.bestScore));
        // The countdown always starts again from 3, whatever step an earlier one had reached.
        binding.resumeButton.setOnClickListener(v -> countdown(3));
        binding.tileView.load(level.levelId, level.speed, R.drawable.tile, new TileView.Listener()
        {
            @Override
            public void onReset()
            {
                binding.startView.setVisibility(View.VISIBLE);
                binding.endView.setVisibility(View.GONE);
            }

            @Override
            public void onStart()
            {
                binding.startView.setVisibility(View.GONE);
            }

            @Override
            public void onScore(int score, int percent)
            {
                binding.scoreView.setText(String.valueOf(score));
                binding.progressBar.setProgress(percent);
                binding.tileView.accelerate(1, 10); // a little faster every tenth of the song
            }

            @Override
            public void onGameOver(final int score, int percent, boolean failed)
            {
                binding.endView.setText(failed ? R.string.failed : R.string.finished);
                binding.endView.setVisibility(View.VISIBLE);
                // Scores.save updates this Level object before it is put in the result intent, so
                // the result already carries the new best; the stars returned are this game's own,
                // e.g. a failure at 70 percent gives 70 / 34 = 2.
                final int stars = Scores.save(GameActivity.this, level, score, percent, failed);

                // a short pause on the end text, then the result
                binding.endView.postDelayed(() ->
                {
                    startActivity(new Intent(GameActivity.this, ResultActivity.class).putExtra(EXTRA_LEVEL, level)
                            .putExtra(ResultActivity.EXTRA_SCORE, score).putExtra(ResultActivity.EXTRA_STARS, stars));
                    // Finishing drops the game from the back stack, so leaving the result returns
                    // to the screen below the game.
                    finish();
                }, 1500);
            }
        });
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        binding.tileView.pause();
        // Removing the pending step stops a countdown that was running when the app left; the
        // panel shown next waits for another press.
        binding.countdownView.removeCallbacks(tick);
        binding.resumeView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy()
    {
        binding.tileView.release();
        super.onDestroy();
    }

    // counts 3, 2, 1 down, then the song goes on
    private void countdown(final int seconds)
    {
        // Zero ends the chain: the panel hides and the tiles go on. From 3 the screen shows 3, 2
        // and 1 a second apart, and resumes one second after the 1.
        if (seconds == 0)
        {
            binding.resumeView.setVisibility(View.GONE);
            binding.tileView.resume();
            return;
        }
        binding.countdownView.setText(String.valueOf(seconds));
        // The runnable is kept in tick so that onPause can remove exactly this pending step.
        binding.countdownView.postDelayed(tick = () -> countdown(seconds - 1), 1000);
    }
}
