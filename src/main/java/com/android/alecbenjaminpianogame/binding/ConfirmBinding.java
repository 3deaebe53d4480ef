/*
 * View holder for a confirmation layout with a title, a top area, and accept and decline buttons.
 * The constructor finds the views once through mapBindings and keeps them in typed fields. No
 * variables are bound, so a rebind only clears the dirty flag.
 */
package com.android.alecbenjaminpianogame.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appmusic.alecbenjaminpianogame.R;

public class ConfirmBinding extends ViewDataBinding {
    private static final IncludedLayouts includes =  null;

    /**
     * Maps each layout id to its slot in the array that mapBindings returns; slot 0 is the root.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.top, 2);
        viewsWithIds.put(R.id.accept, 3);
        viewsWithIds.put(R.id.decline, 4);
    }

    public final Button acceptButton;
    public final Button declineButton;
    private final RelativeLayout rootLayout;
    public final TextView titleView;
    public final LinearLayout topLayout;
    /**
     * Starts at -1 with all bits set, so bindings stay pending until executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    public ConfirmBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the root plus the four mapped ids; adding an id to the map means raising
        // this number.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);

        this.acceptButton = (Button)bindings[3];
        this.declineButton = (Button)bindings[4];
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView)bindings[1];
        this.topLayout = (LinearLayout)bindings[2];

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
