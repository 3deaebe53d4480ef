/*
 * Robolectric tests of the song list. launch starts the app's launcher activity as the manifest
 * declares it, and binding and row read the binding objects stored as view tags to reach the
 * screen's views. The tests check the six song rows and the menu row, the rate, share and quit
 * actions, the back key, the banner and how often the interstitial shows. binding, row, launch and
 * assertShared are shared with the game and result tests.
 */
package com.android.alecbenjaminpianogame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.android.alecbenjaminpianogame.binding.LevelItemBinding;
import com.android.alecbenjaminpianogame.binding.ListBinding;
import com.android.alecbenjaminpianogame.binding.MenuButtonsBinding;
import com.appmusic.alecbenjaminpianogame.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does: the activity that the manifest names for it. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so the test follows the manifest instead of
        // naming MainActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** The binding of a screen or of a row: the data binding runtime tags each root with it. */
    static <B> B binding(Activity activity) {
        // The cast to B is unchecked: the caller's declared type picks the binding class, and a
        // wrong one throws ClassCastException where the result is assigned.
        return (B) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getTag();
    }

    static <B> B row(ListBinding list, int position) {
        // Reads the tag of the child at position inside the list's first child; the songs take
        // positions 0 to 5 and the menu row 6.
        return (B) ((ViewGroup) list.recyclerList.getChildAt(0)).getChildAt(position).getTag();
    }

    @Test
    public void startShowsTheSixSongsAndTheMenu() throws Exception {
        ListBinding list = binding(launch());
        String[] titles = {"Boy in the Bubble", "Let Me Down Slowly", "Outrunning Karma", "Paper Crown",
                "Someone for You", "If We Have Each Other"};
        assertEquals("Alec Benjamin Piano Game", list.titleView.getText().toString());
        // Six song rows plus the single menu row.
        assertEquals(7, ((ViewGroup) list.recyclerList.getChildAt(0)).getChildCount());
        for (int i = 0; i < titles.length; i++) {
            LevelItemBinding item = row(list, i);
            assertEquals(titles[i], item.titleView.getText().toString());
            assertEquals("Best: 0", item.bestView.getText().toString());
            // Nothing is stored yet, so each row's first star shows its off image.
            assertEquals(R.drawable.star_off, shadowOf(item.star1.getDrawable()).getCreatedFromResId());
        }
        assertTrue(row(list, 6) instanceof MenuButtonsBinding);
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        Activity activity = launch();
        MenuButtonsBinding menu = row(binding(activity), 6);
        menu.rateButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.appmusic.alecbenjaminpianogame", started.getDataString());
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() throws Exception {
        Activity activity = launch();
        MenuButtonsBinding menu = row(binding(activity), 6);
        menu.shareButton.performClick();
        assertShared(activity);
    }

    /**
     * Also used by the result tests: the share button must start a chooser wrapping a share intent
     * whose text ends with the store link.
     */
    static void assertShared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Alec Benjamin Piano Game", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.appmusic.alecbenjaminpianogame"));
    }

    @Test
    public void quitAsksFirstAndAcceptCloses() throws Exception {
        Activity activity = launch();
        MenuButtonsBinding menu = row(binding(activity), 6);
        menu.quitButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to quit?", ((android.widget.TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Decline leaves the activity running; the second round opens a fresh dialog and accepts
        // it.
        dialog.findViewById(R.id.decline).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        menu.quitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyOpensTheConfirmDialog() throws Exception {
        Activity activity = launch();
        // Both down and up are sent, as a real back press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bannerReachesItsContainer() throws Exception {
        ListBinding list = binding(launch());
        // Queued main-thread work runs before the container is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(list.bannerLayout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void onlyTheFirstOfEveryFourCallsShowsAnAdAndOneWithNoAdReadyDoesNotCount() throws Exception {
        BaseAdActivity activity = (BaseAdActivity) launch();
        // An array, so that the anonymous task can count its runs.
        final int[] runs = {0};
        BaseAdActivity.LoadAdsTask playOnly = activity.new LoadAdsTask() {
            @Override
            public void run() {
                runs[0]++;
            }
        };
        StringBuilder shown = new StringBuilder();
        // Each call is marked A when run was held back and - when it ran at once.
        for (int call = 1; call <= 10; call++) {
            if (call == 10) {
                // A base task is run before the tenth call; the expected string has that call
                // showing an ad again.
                activity.new LoadAdsTask().run();
            }
            int before = runs[0];
            activity.showInterstitial(playOnly);
            // a shown ad holds the action back until it is closed
            shown.append(runs[0] == before ? 'A' : '-');
            shadowOf(getMainLooper()).idle();
            // Held back or not, the action has run exactly once per call after idling.
            assertEquals(call, runs[0]);
        }
        // AdMob on the 1st, StartApp on the 5th, none ready on the 9th, so the 10th is a first of four again
        assertEquals("A---A---" + "-A", shown.toString());
    }
}
