/*
 * Shows how a game ended, reading the level, score and stars from the intent that GameActivity
 * builds. The level in the intent already carries the saved best, so the best line needs no
 * storage read. Replay goes back through GameActivity.play and closes this screen, while quit only
 * closes it, returning to whatever lies below.
 */
package com.android.alecbenjaminpianogame;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.android.alecbenjaminpianogame.binding.ResultBinding;
import com.android.alecbenjaminpianogame.model.Level;
import com.appmusic.alecbenjaminpianogame.R;
import com.google.android.gms.ads.AdSize;

public class ResultActivity extends BaseAdActivity
{
    /**
     * Keys for the two int extras; a missing one reads as 0.
     */
    static final String EXTRA_SCORE = "score";
    static final String EXTRA_STARS = "stars";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ResultBinding binding = DataBindingUtil.setContentView(this, R.layout.result);
        final Level level = getIntent().getParcelableExtra(GameActivity.EXTRA_LEVEL);

        binding.titleView.setText(level.title);
        showStars(getIntent().getIntExtra(EXTRA_STARS, 0), binding.star1, binding.star2, binding.star3);
        binding.scoreView.setText(String.valueOf(getIntent().getIntExtra(EXTRA_SCORE, 0)));
        binding.bestView.setText(getString(R.string.best, level.bestScore));

        binding.replayButton.setOnClickListener(v ->
        {
            // This screen finishes at once, while the game itself starts only when the
            // interstitial task runs.
            GameActivity.play(this, level);
            finish();
        });
        binding.quitButton.setOnClickListener(v -> finish());
        binding.shareButton.setOnClickListener(v -> shareApp());

        initAds(savedInstanceState, new LoadAdsTask());
        bannerAd = createBanner(AdSize.BANNER, binding.bannerLayout);
    }
}
