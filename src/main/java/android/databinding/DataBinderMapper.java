/*
 * Turns a layout's resource id into the binding object for its root view, which DataBindingUtil
 * then hands to callers such as the activities' setContentView calls. Each of the six layouts maps
 * to its own binding class, built on the given view and component.
 */
package android.databinding;

import android.view.View;

import com.android.alecbenjaminpianogame.binding.ConfirmBinding;
import com.android.alecbenjaminpianogame.binding.GameBinding;
import com.android.alecbenjaminpianogame.binding.LevelItemBinding;
import com.android.alecbenjaminpianogame.binding.ListBinding;
import com.android.alecbenjaminpianogame.binding.MenuButtonsBinding;
import com.android.alecbenjaminpianogame.binding.ResultBinding;
import com.appmusic.alecbenjaminpianogame.R;

/** The app's binding mapper, as the data binding compiler writes it: one case per layout. */
class DataBinderMapper {

    /**
     * Each case builds a new binding over the given view, so the layout id must be one of the six
     * listed below.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.confirm:
                return new ConfirmBinding(bindingComponent, view);
            case R.layout.game:
                return new GameBinding(bindingComponent, view);
            case R.layout.level_item:
                return new LevelItemBinding(bindingComponent, view);
            case R.layout.list:
                return new ListBinding(bindingComponent, view);
            case R.layout.menu_buttons:
                return new MenuButtonsBinding(bindingComponent, view);
            case R.layout.result:
                return new ResultBinding(bindingComponent, view);
        }
        // Any other layout id gets null here instead of an exception.
        return null;
    }
}
