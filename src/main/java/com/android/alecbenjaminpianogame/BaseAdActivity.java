/*
 * Base activity that makes each screen full screen without a title bar and manages two
 * interstitial ad networks and AdMob banners. A subclass calls initAds with a LoadAdsTask. That
 * starts the StartApp SDK and then calls loadAds, which fetches one AdMob and one StartApp
 * interstitial. Later, showAdsThenLoad or showInterstitial shows whichever ad is ready, trying
 * AdMob first, and runs the task once the ad is gone so the next ad is fetched. The interstitial
 * counter decides which calls try to show an ad at all.
 */
package com.android.alecbenjaminpianogame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.appmusic.alecbenjaminpianogame.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public abstract class BaseAdActivity extends AppCompatActivity
{
    private InterstitialAd interstitialAd;

    protected AdView bannerAd;

    private StartAppAd startAppAd;

    /**
     * Counts showInterstitial calls for this activity; a show is attempted only when the count
     * reaches 1, 5, 9 and so on.
     */
    private int interstitialCounter;

    /**
     * Static, so one count is shared by every instance and subclass; it rises for each show
     * attempt and drops again when no ad was ready.
     */
    private static int adAttempts;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Theme and window flags are applied before super.onCreate so they are in place before any
        // layout is attached; requestWindowFeature must come before content is set.
        setTheme(R.style.AppTheme);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
    }

    protected void initAds(Bundle savedInstanceState, LoadAdsTask action)
    {
        StartAppSDK.init(this, getString(R.string.startapp), true);

        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                true);

        action.run();
    }

    /**
     * Each ad object is created once and reused, and a new request is made only when the current
     * ad is neither ready nor already loading, so repeated calls do not stack requests. It returns
     * early while the activity is finishing because both ads are built on this activity.
     */
    private void loadAds()
    {
        if (isFinishing())
            return;

        if (startAppAd == null)
            startAppAd = new StartAppAd(this);

        if (!startAppAd.isReady())
            startAppAd.loadAd();


        if (interstitialAd == null)
        {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admobinter));
        }

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded())
        {
            interstitialAd.loadAd(new AdRequest.Builder().build());

            Log.e("ADS", getClass().getSimpleName() + " admob loading");
        }
    }

    public class LoadAdsTask implements Runnable
    {
        @Override
        public void run()
        {
            loadAds();
        }
    }

    public void showAdsThenLoad()
    {
        showInterstitial(new LoadAdsTask());
    }

    /**
     * Example: calls 1 and 5 try to show an ad, while calls 2 to 4 just run the action. The action
     * runs on every path: at once when the call is skipped or no ad is ready, otherwise after the
     * ad closes, is hidden or fails to display.
     */
    public void showInterstitial(LoadAdsTask action)
    {
        // Only the first of every four calls tries to show an interstitial
        interstitialCounter++;
        if (interstitialCounter % 4 != 1)
        {
            action.run();
            return;
        }

        adAttempts++;

        if (interstitialAd != null && interstitialAd.isLoaded())
        {
            interstitialAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed()
                {
                    Log.e("ADS", BaseAdActivity.this.getClass().getSimpleName() + " admob closed");

                    action.run();
                }
            });
            interstitialAd.show();
        }
        else if (startAppAd != null && startAppAd.isReady())
        {
            startAppAd.showAd(new AdDisplayListener()
            {
                @Override
                public void adHidden(Ad ad)
                {
                    action.run();
                }

                @Override
                public void adDisplayed(Ad ad)
                {
                }

                @Override
                public void adClicked(Ad ad)
                {
                }

                // Running the action here keeps the flow going when StartApp could not display the
                // ad.
                @Override
                public void adNotDisplayed(Ad ad)
                {
                    action.run();
                }
            });
        }
        else
        {
            // No ad was ready, so this call does not count
            adAttempts--;
            // Undoing the increment makes the next call count as 1 again, so it retries at once
            // instead of waiting three more calls.
            interstitialCounter--;

            action.run();
        }
    }

    public void shareApp()
    {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        "Hai, let's play "
                                + getString(R.string.app_name)
                                + ". Download now on Google Play! "
                                + "https://play.google.com/store/apps/details?id="
                                + getPackageName());
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    // a filled star for each one earned, an empty one for the rest
    protected static void showStars(int stars, ImageView... starViews)
    {
        // For example, 2 stars with three views shows on, on, off; a count of zero or less leaves
        // all off, and a count at or above the number of views fills them all.
        for (int i = 0; i < starViews.length; i++)
            starViews[i].setImageResource(i < stars ? R.drawable.star_on : R.drawable.star_off);
    }

    /**
     * Returns null while finishing, so callers must check the result. Otherwise the container must
     * be a ViewGroup; the banner replaces its children only once an ad has loaded, and a failed
     * load leaves the container unchanged.
     */
    public AdView createBanner(final AdSize adSize, final View container)
    {
        if (isFinishing())
            return null;

        final AdView banner = new AdView(this);
        banner.setAdUnitId(getString(R.string.admobbanner));
        banner.setAdSize(adSize);

        banner.loadAd(new AdRequest.Builder().build());
        banner.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                ((ViewGroup) container).removeAllViews();
                ((ViewGroup) container).addView(banner);
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
            }
        });

        return banner;
    }
}
