/*
 * Drives SectionAdapter through a RecyclerView and records every bind and click callback in one
 * log, so the order of bindings can be compared as a single string. It checks the order of the
 * rows, that a click on a registered child reaches its own item, that a loading section binds only
 * its header and footer, and that a status row can be created twice.
 */
package com.android.alecbenjaminpianogame.support;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.alecbenjaminpianogame.binding.LevelItemBinding;
import com.appmusic.alecbenjaminpianogame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SectionAdapterTest {

    @Test
    public void eachRowOfASectionWithAHeaderAndFooterGetsItsOwnBindingAndClick() {
        final StringBuilder log = new StringBuilder();
        SectionAdapter.ListSection<String, LevelItemBinding> section =
                new SectionAdapter.ListSection<String, LevelItemBinding>(R.layout.level_item, Arrays.asList("a", "b")) {
            @Override
            protected int getHeaderRes() { return R.layout.menu_buttons; }

            @Override
            protected int getFooterRes() { return R.layout.confirm; }

            @Override
            protected void onBindHeader(View view) { log.append("header "); }

            @Override
            protected void onBindFooter(View view) { log.append("footer "); }

            @Override
            protected void onBindData(LevelItemBinding binding, String item, int position) { log.append(item).append(' '); }

            @Override
            protected void onViewClick(View view, LevelItemBinding binding, String item, int position) { log.append("click ").append(item); }
        };
        // Registers the play button as the child whose clicks reach onViewClick.
        section.setClickIds(R.id.play);
        SectionAdapter adapter = new SectionAdapter();
        adapter.addSection(section);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication(), null);
        list.setAdapter(adapter);
        // The header, then both items in list order, then the footer: each row is bound once, in
        // adapter position order.
        assertEquals("header a b footer ", log.toString());

        // The list's only child holds the rows: the header at 0, "a" at 1, "b" at 2 and the footer
        // at 3.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        log.setLength(0);
        rows.getChildAt(1).findViewById(R.id.play).performClick();
        assertEquals("click a", log.toString());
        // the header is no item
        assertFalse(rows.getChildAt(0).performClick());

        log.setLength(0);
        // While the section is loading, neither item row may be bound, so only the header and
        // footer reach the log.
        section.state = SectionAdapter.Section.STATE_LOADING;
        adapter.notifyDataSetChanged();
        assertEquals("header footer ", log.toString());

        // a recycler may create a second status row while the first is still shown
        section.state = SectionAdapter.Section.STATE_FAILED;
        adapter.notifyDataSetChanged();
        // addView throws when a view already has a parent, so this passes only if each call
        // creates a new view rather than reusing the one already on screen.
        rows.addView(adapter.onCreateViewHolder(rows, adapter.getItemViewType(1)).itemView);
    }
}
