/*
 * View holder for the game screen: tile board, progress bar, score, start and end panels, best
 * score, and a resume panel with a countdown and a button. The constructor resolves all eleven
 * mapped views plus the root once and exposes them as public fields for the activity to drive.
 * There are no bound variables, so markAllDirty only requests a rebind and executeBindings just
 * clears the dirty flag.
 */
package com.android.alecbenjaminpianogame.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alecbenjaminpianogame.support.TileView;
import com.appmusic.alecbenjaminpianogame.R;

public class GameBinding extends ViewDataBinding
{
    private static final IncludedLayouts includes =  null;

    /**
     * Each id's value is its index in the bindings array; index 0 is reserved for the root layout.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tile_view, 1);
        viewsWithIds.put(R.id.progress, 2);
        viewsWithIds.put(R.id.score_view, 3);
        viewsWithIds.put(R.id.end_view, 4);
        viewsWithIds.put(R.id.start_view, 5);
        viewsWithIds.put(R.id.title, 6);
        viewsWithIds.put(R.id.best, 7);
        viewsWithIds.put(R.id.resume_view, 8);
        viewsWithIds.put(R.id.resume_text, 9);
        viewsWithIds.put(R.id.countdown, 10);
        viewsWithIds.put(R.id.resume, 11);
    }

    public final TextView bestView;
    public final TextView countdownView;
    public final TextView endView;
    public final ProgressBar progressBar;
    public final Button resumeButton;
    public final TextView resumeText;
    public final RelativeLayout resumeView;
    public final TextView scoreView;
    public final LinearLayout startView;
    public final TileView tileView;
    public final TextView titleView;
    private final RelativeLayout rootLayout;
    /**
     * -1 marks everything dirty; hasPendingBindings stays true until executeBindings resets it to
     * 0.
     */
    private long dirtyFlags = -1L;

    public GameBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 slots: the root at 0 plus eleven ids. Index 1 must be a TileView or the cast below
        // fails.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewsWithIds);

        this.bestView = (TextView)bindings[7];
        this.countdownView = (TextView)bindings[10];
        this.endView = (TextView)bindings[4];
        this.rootLayout = (RelativeLayout)bindings[0];
        // The root's tag is cleared before setRootTag below associates this binding with the root
        // view.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar)bindings[2];
        this.resumeButton = (Button)bindings[11];
        this.resumeText = (TextView)bindings[9];
        this.resumeView = (RelativeLayout)bindings[8];
        this.scoreView = (TextView)bindings[3];
        this.startView = (LinearLayout)bindings[5];
        this.tileView = (TileView)bindings[1];
        this.titleView = (TextView)bindings[6];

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
