/*
 * Holder for a row of three image buttons (rate, share and quit) inside a LinearLayout root, each
 * resolved once in the constructor through mapBindings. Only view lookup happens here; with
 * nothing bound, executeBindings just clears the dirty flag.
 */
package com.android.alecbenjaminpianogame.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.appmusic.alecbenjaminpianogame.R;

public class MenuButtonsBinding extends ViewDataBinding {

    private static final IncludedLayouts includes =  null;
    
    /**
     * Ids map to slots 1 to 3, and the constructor's casts read those slots, so changing a number
     * here means changing the matching cast.
     */
    private static final SparseIntArray viewsWithIds;
    
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rate, 1);
        viewsWithIds.put(R.id.share, 2);
        viewsWithIds.put(R.id.quit, 3);
    }

    public final ImageButton quitButton;
    public final ImageButton rateButton;
    public final ImageButton shareButton;
    private final LinearLayout rootLayout;
    /**
     * Begins at -1, with all bits dirty, until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public MenuButtonsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.quitButton = (ImageButton)bindings[3];
        this.rateButton = (ImageButton)bindings[1];
        this.shareButton = (ImageButton)bindings[2];
        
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
