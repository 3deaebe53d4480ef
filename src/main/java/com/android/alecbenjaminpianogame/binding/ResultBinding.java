/*
 * Holder for the results screen: a share panel with a title, three stars, a score and a best
 * score; a button row with quit, replay and share; and a banner area. The constructor takes all
 * twelve mapped views and the root from one mapBindings pass and exposes all but the root as
 * public fields. Nothing is bound to variables, so markAllDirty sets the flag and requests a
 * rebind, and executeBindings only clears it.
 */
package com.android.alecbenjaminpianogame.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appmusic.alecbenjaminpianogame.R;

public class ResultBinding extends ViewDataBinding {
    private static final IncludedLayouts includes =  null;

    /**
     * Values are slots 1 to 12 in the bindings array; slot 0 is the RelativeLayout root.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.share_view, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.star1, 3);
        viewsWithIds.put(R.id.star2, 4);
        viewsWithIds.put(R.id.star3, 5);
        viewsWithIds.put(R.id.score, 6);
        viewsWithIds.put(R.id.best, 7);
        viewsWithIds.put(R.id.buttons, 8);
        viewsWithIds.put(R.id.quit, 9);
        viewsWithIds.put(R.id.replay, 10);
        viewsWithIds.put(R.id.share, 11);
        viewsWithIds.put(R.id.banner, 12);
    }

    public final RelativeLayout bannerLayout;
    public final TextView bestView;
    public final LinearLayout buttonsLayout;
    public final ImageButton quitButton;
    public final Button replayButton;
    public final TextView scoreView;
    public final ImageButton shareButton;
    public final LinearLayout shareView;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final TextView titleView;
    private final RelativeLayout rootLayout;
    /**
     * A value of -1 means all bindings are pending; hasPendingBindings compares it against 0.
     */
    private long dirtyFlags = -1L;

    public ResultBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 is the root plus twelve ids. Index 10 is a Button while the quit and share buttons
        // are ImageButtons, so each cast below must match the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewsWithIds);

        this.bannerLayout = (RelativeLayout) bindings[12];
        this.bestView = (TextView) bindings[7];
        this.buttonsLayout = (LinearLayout) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.quitButton = (ImageButton) bindings[9];
        this.replayButton = (Button) bindings[10];
        this.scoreView = (TextView) bindings[6];
        this.shareButton = (ImageButton) bindings[11];
        this.shareView = (LinearLayout) bindings[1];
        // These three star views can be passed to BaseAdActivity.showStars as its varargs.
        this.star1 = (ImageView) bindings[3];
        this.star2 = (ImageView) bindings[4];
        this.star3 = (ImageView) bindings[5];
        this.titleView = (TextView) bindings[2];

        this.setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty()
    {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }
}
