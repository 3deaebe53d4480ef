/*
 * Shows the song list: one row per song with cover, title, best score and stars, followed by one
 * menu row with rate, share and quit, and a banner ad below. onCreate builds a Level for each song
 * from the parallel SONGS, titles and COVERS arrays and puts them into a two-section adapter.
 * onResume reloads each level's stored best and stars and redraws the list, so the results of a
 * game appear on return. A row's play button goes through GameActivity.play, and both back and
 * quit ask for confirmation before finishing.
 */
package com.android.alecbenjaminpianogame;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.alecbenjaminpianogame.binding.ConfirmBinding;
import com.android.alecbenjaminpianogame.binding.LevelItemBinding;
import com.android.alecbenjaminpianogame.binding.ListBinding;
import com.android.alecbenjaminpianogame.binding.MenuButtonsBinding;
import com.android.alecbenjaminpianogame.model.Level;
import com.android.alecbenjaminpianogame.model.Scores;
import com.android.alecbenjaminpianogame.support.BindingDialog;
import com.android.alecbenjaminpianogame.support.SectionAdapter;
import com.appmusic.alecbenjaminpianogame.R;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends BaseAdActivity
{
    // in the order of the titles in R.array.songs
    private static final int[] SONGS = {SongResources.Raw.boy_in_the_bubblel, SongResources.Raw.me_down_slowly,
            SongResources.Raw.outrunning_karma, SongResources.Raw.paper_crown, SongResources.Raw.someone_for_you,
            SongResources.Raw.wehave_each_otherl};
    /**
     * Indexed by a row's position within its section, so it needs one cover per song, in the same
     * order as SONGS.
     */
    private static final int[] COVERS = {R.drawable.cover1, R.drawable.cover2, R.drawable.cover3,
            R.drawable.cover4, R.drawable.cover5, R.drawable.cover6};

    /**
     * The same objects are shown by the adapter's first section and refreshed in place by
     * onResume.
     */
    private final List<Level> levels = new ArrayList<>();
    private SectionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ListBinding binding = DataBindingUtil.setContentView(this, R.layout.list);

        String[] titles = getResources().getStringArray(R.array.songs);
        for (int i = 0; i < SONGS.length; i++)
        {
            Level level = new Level();
            // The raw song id also serves as the level id, which Scores uses in its storage keys.
            level.levelId = SONGS[i];
            level.title = titles[i];
            level.speed = 5; // TileView's base speed
            levels.add(level);
        }

        adapter = new SectionAdapter();
        adapter.addSection(new SectionAdapter.ListSection<Level, LevelItemBinding>(R.layout.level_item, levels)
        {
            @Override
            protected void onBindData(LevelItemBinding binding, Level level, int position)
            {
                // position counts within this section, 0 to 5 here, which is the range of COVERS.
                binding.imageView.setImageResource(COVERS[position]);
                binding.titleView.setText(level.title);
                binding.bestView.setText(getString(R.string.best, level.bestScore));
                showStars(level.stars, binding.star1, binding.star2, binding.star3);
            }

            @Override
            protected void onViewClick(View view, LevelItemBinding binding, Level level, int position)
            {
                // Passes the row's own Level, with its loaded best score, into the game.
                GameActivity.play(MainActivity.this, level);
            }
        }.setClickIds(R.id.play));
        // A singleton list holding null makes this section exactly one row; onBindData ignores the
        // item.
        adapter.addSection(new SectionAdapter.ListSection<Void, MenuButtonsBinding>(R.layout.menu_buttons,
                Collections.<Void>singletonList(null))
        {
            @Override
            protected void onBindData(MenuButtonsBinding binding, Void item, int position)
            {
                // Listeners are set again on each bind, replacing the earlier ones; the store page
                // is addressed by this app's package name.
                binding.rateButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()))));
                binding.shareButton.setOnClickListener(v -> shareApp());
                binding.quitButton.setOnClickListener(v -> confirmQuit());
            }
        });
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerList.setAdapter(adapter);

        // Ads are set up once the list exists; the banner goes into the list layout's banner
        // container.
        initAds(savedInstanceState, new LoadAdsTask());
        bannerAd = createBanner(AdSize.BANNER, binding.bannerLayout);
    }

    // best scores and stars may have changed in a game
    @Override
    protected void onResume()
    {
        super.onResume();
        // The first onResume comes right after onCreate, so stored scores are read at start too,
        // not only on return from a game.
        for (Level level : levels)
            Scores.load(this, level);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed()
    {
        // Back never closes the list directly; it opens the same dialog as the quit button.
        confirmQuit();
    }

    private void confirmQuit()
    {
        BindingDialog.create(this, R.style.Dialog, R.layout.confirm, new BindingDialog.DialogListener<ConfirmBinding>()
        {
            @Override
            public void onShow(final DialogInterface dialog, ConfirmBinding binding)
            {
                binding.declineButton.setOnClickListener(v -> dialog.dismiss());
                // Accept dismisses the dialog and then finishes the activity; decline only
                // dismisses it.
                binding.acceptButton.setOnClickListener(v ->
                {
                    dialog.dismiss();
                    finish();
                });
            }
        }).show();
    }
}
