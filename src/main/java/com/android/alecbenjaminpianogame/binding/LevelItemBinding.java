/*
 * Holder for one entry in a level list: an image, a title, a best score, three star icons and a
 * play button, all found once in the constructor. The three star fields can be passed together to
 * BaseAdActivity.showStars as its varargs. No variables are bound, so the dirty flag only tracks
 * whether executeBindings has run since the last markAllDirty.
 */
package com.android.alecbenjaminpianogame.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appmusic.alecbenjaminpianogame.R;

public class LevelItemBinding extends ViewDataBinding {

    private static final IncludedLayouts includes =  null;

    /**
     * Ids map to slots 1 to 7 of the array built by mapBindings; each cast in the constructor
     * relies on that order.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.best, 3);
        viewsWithIds.put(R.id.star1, 4);
        viewsWithIds.put(R.id.star2, 5);
        viewsWithIds.put(R.id.star3, 6);
        viewsWithIds.put(R.id.play, 7);
    }

    public final TextView bestView;
    public final ImageView imageView;
    private final LinearLayout rootLayout;
    public final Button playButton;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final TextView titleView;
    private long dirtyFlags = -1L;

    public LevelItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 is the root slot plus seven ids; the root here is a LinearLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);

        this.bestView = (TextView)bindings[3];
        this.imageView = (ImageView)bindings[1];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.playButton = (Button)bindings[7];
        this.star1 = (ImageView)bindings[4];
        this.star2 = (ImageView)bindings[5];
        this.star3 = (ImageView)bindings[6];
        this.titleView = (TextView)bindings[2];

        this.setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty()
    {
        synchronized (this) {
            // A nonzero value makes hasPendingBindings report true until the rebind runs.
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
