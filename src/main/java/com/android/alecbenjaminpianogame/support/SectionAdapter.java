/*
 * A RecyclerView adapter that shows a series of Sections one after another, each made of an
 * optional header, a body and an optional footer. Sections keep their insertion order in a
 * LinkedHashMap keyed by name. Each one gets its own block of six view-type ids, so a view type
 * can be routed back to the section that creates its holder. Every position lookup walks the
 * enabled sections and adds up their itemCount to find which section covers the position; the
 * position then maps to a header, footer or body row. What the body shows depends on the section's
 * state. ListSection supplies a model list whose items replace the single body row in the items
 * state.
 */
package com.android.alecbenjaminpianogame.support;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings({"WeakerAccess", "UnusedDeclaration", "unused"})
public final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // A unit of rows inside the adapter. Subclasses supply the item layout and bind its rows, and
    // can override the header, footer and click hooks.
    public static abstract class Section {

        /**
         * The state decides what the body shows: a progress bar, real items, a failure text or an
         * empty text.
         */
        public static final int STATE_LOADING = 0;
        public static final int STATE_ITEMS = 1;
        public static final int STATE_FAILED = 2;
        public static final int STATE_EMPTY = 3;

        /**
         * Local view types from 0 to 5, added to the section's offset. The six values match the
         * width of the block that addSection reserves and that onCreateViewHolder searches.
         */
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_FOOTER = 1;
        private static final int TYPE_ITEM = 2;
        private static final int TYPE_PROGRESS_ON = 3;
        private static final int TYPE_FAILED = 4;
        private static final int TYPE_EMPTY = 5;

        int itemRes;
        SectionAdapter adapter;

        /**
         * Defaults to the items state, so a new section shows its content rows until the state is
         * changed.
         */
        int state = STATE_ITEMS;
        int headerRes;
        String message;
        String title;

        protected Section(int itemRes) {
            this.itemRes = itemRes;
        }

        /**
         * The ids are looked up in each item view when its holder is created, so they must be set
         * before the adapter creates item holders.
         */
        public Section setClickIds(int... viewIds) {
            clickIds = viewIds;
            return this;
        }

        /**
         * Wraps a row view together with its data binding, if the row has one.
         */
        class Holder extends RecyclerView.ViewHolder {

            private ViewDataBinding binding;

            Holder(View view) {
                super(view);
                try {
                    // Views built in code, and layouts without data binding, make bind fail or
                    // return nothing; the exception is swallowed and binding stays null.
                    binding = DataBindingUtil.bind(itemView);
                } catch (Exception e) {
                }
            }

            Holder(ViewGroup parent, int layoutRes) {
                // Inflated against the parent for correct layout params but not attached, because
                // RecyclerView attaches the view itself.
                this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
            }
        }

        int[] clickIds;

        /**
         * Maps a local view type to a new holder. Header, footer and item rows are inflated from
         * layout resources, while the loading, failed and empty rows are built in code. A type
         * outside 0 to 5 returns null.
         */
        private RecyclerView.ViewHolder createHolder(ViewGroup parent, int type) {
            Holder holder = null;
            switch (type) {
                case TYPE_HEADER:
                    holder = new Holder(parent, getHeaderRes());
                    break;
                case TYPE_FOOTER:
                    holder = new Holder(parent, getFooterRes());
                    break;
                case TYPE_ITEM:
                    holder = new Holder(parent, itemRes);
                    break;
                case TYPE_PROGRESS_ON: {
                    LinearLayout parentLayout = new LinearLayout(parent.getContext());
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    parentLayout.setLayoutParams(layoutParams);
                    parentLayout.setOrientation(LinearLayout.VERTICAL);
                    // The padding values and the 72 for the progress bar height are raw pixels,
                    // not dp.
                    parentLayout.setPadding(0, 150, 0, 150);
                    ProgressBar progressBar = new ProgressBar(parent.getContext());
                    LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 72);
                    progressBar.setLayoutParams(progressLayoutParams);
                    parentLayout.addView(progressBar);
                    holder = new Holder(parentLayout);
                } break;
                case TYPE_FAILED:
                case TYPE_EMPTY:
                    // The status row is a bare TextView, which is what showText and
                    // showTextWithIcon cast the row view to.
                    TextView statusView = new TextView(parent.getContext());
                    statusView.setGravity(Gravity.CENTER);
                    statusView.setPadding(0, 128, 0, 128);
                    holder = new Holder(statusView);
                    break;
            }
            // Only item rows get click handling. Each listed child view that exists, and the whole
            // row, forward the clicked view and the holder to onItemClick.
            if (holder != null && type == TYPE_ITEM && clickIds != null && clickIds.length > 0) {
                final Holder holderToPass = holder;
                for (final int id : clickIds) {
                    View clickView = holderToPass.itemView.findViewById(id);
                    if (clickView != null) {
                        clickView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClick(v, holderToPass);
                            }
                        });
                    }
                    holderToPass.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick(v, holderToPass);
                        }
                    });
                }
            }
            return holder;
        }

        /**
         * extra is TYPE_HEADER, TYPE_FOOTER or -1 for a body row. Header and footer bind through
         * their hooks, and body rows are dispatched by the current state.
         */
        private void bind(RecyclerView.ViewHolder holder, int position, int extra) {
            if (extra == TYPE_HEADER) {
                onBindHeader(holder.itemView);
                return;
            } else if (extra == TYPE_FOOTER) {
                onBindFooter(holder.itemView);
                return;
            }
            // The state is read at bind time, so it must match the state getItemViewType saw for
            // this row, or the holder type and the binding disagree.
            switch (state) {
                case STATE_LOADING:
                    onBindMessage(holder.itemView, message);
                    break;
                case STATE_ITEMS:
                    onBindItem(holder, position);
                    break;
                case STATE_FAILED:
                    // The failed and empty rows pass no icon (0), so only their text is set.
                    showTextWithIcon(holder.itemView, "Failed", 0);
                    break;
                case STATE_EMPTY:
                    showText(holder.itemView, "Empty", 0);
                    break;
                default:
                    // Reached only when state holds a value other than the four STATE constants.
                    throw new IllegalStateException("Invalid state");
            }
        }

        /**
         * One body row plus one for a header and one for a footer; for example, a section with
         * only a header counts 2. ListSection overrides this for its item list.
         */
        public int itemCount() {
            int size = 1;
            if (hasHeader()) {
                size++;
            }
            if (hasFooter()) {
                size++;
            }
            return size;
        }

        public int getState() { return state; }

        private void setTitle(String title) {
            this.title = title;
        }

        protected void onItemClick(View view, Holder holder) { }

        protected void onBindMessage(View view, String message) { }

        protected void onBindHeader(View view) { }

        protected void onBindFooter(View view) { }

        protected abstract void onBindItem(RecyclerView.ViewHolder holder, int position);

        public boolean isEnabled() { return true; }

        protected int getFooterRes() { return 0; }

        protected int getHeaderRes() { return headerRes; }

        /**
         * A resource id of 0 means no header, so getHeaderRes decides whether a header row exists.
         */
        boolean hasHeader() {
            return getHeaderRes() != 0;
        }

        boolean hasFooter() {
            return getFooterRes() != 0;
        }

        /**
         * Casts the row view to TextView, so it only suits the rows built for the failed and empty
         * types. A nonzero iconRes places the drawable above the text.
         */
        protected void showText(View view, String text, int iconRes) {
            if (iconRes != 0) {
                Drawable icon = android.support.v7.content.res.AppCompatResources.getDrawable(view.getContext(), iconRes);
                ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            ((TextView)view).setText(text);
        }

        protected void showTextWithIcon(View view, String text, int iconRes) {
            if (iconRes != 0) {
                Drawable icon = android.support.v7.content.res.AppCompatResources.getDrawable(view.getContext(), iconRes);
                ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            ((TextView)view).setText(text);
        }
    }

    // The offset the next added section will get; it grows by 6 for each addSection call.
    private int nextOffset = 0;
    // Insertion order of this map is the display order of the sections.
    private final Map<String, Section> sections = new LinkedHashMap<>();
    // Keyed by the same names as sections; each value is the first view type of that section's
    // six-wide block.
    private final Map<String, Integer> offsets = new LinkedHashMap<>();

    // Finds the section whose block [offset, offset + 6) contains viewType and asks it to build
    // the holder. For example, the second section added has offset 6, so viewType 8 becomes local
    // type 2, an item row. It returns null when no block matches.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder = null;
        for (Map.Entry<String, Integer> entry : offsets.entrySet()) {
            if (viewType>= entry.getValue() && viewType< entry.getValue() + 6) {
                int type = viewType - entry.getValue();
                holder = sections.get(entry.getKey()).createHolder(viewGroup, type);
            }
        }
        return holder;
    }

    // Walks the enabled sections while keeping start, the adapter position of each section's first
    // row. For example, if section A has a header and 3 rows (itemCount 4) it covers 0 to 3, and
    // the next enabled section starts at 4.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        boolean found = false;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isEnabled()) continue;

            final int size = section.itemCount();
            // end is inclusive: start 4 and size 3 give end 6.
            final int end = start + size - 1;
            if (position >= start && position <= end) {
                if (section.hasHeader() && position == start) {
                    sectionFor(position).bind(holder, localPosition(position), Section.TYPE_HEADER);
                } else if (section.hasFooter() && position == end) {
                    sectionFor(position).bind(holder, localPosition(position), Section.TYPE_FOOTER);
                } else {
                    sectionFor(position).bind(holder, localPosition(position), -1);
                }
                found = true;
                break;
            }
            start += size;
        }

        // A position past the last enabled section, or covered only by disabled ones, ends here.
        if (!found) {
            throw new IndexOutOfBoundsException("Invalid position");
        }
    }

    // Returns the section's offset plus a local type. The header row keeps the bare offset
    // (TYPE_HEADER is 0), the footer adds 1 and body rows add a value chosen by state. For
    // example, an items-state row of a section at offset 12 gets 14.
    @Override
    public int getItemViewType(int position) {
        int start = 0;
        boolean found = false;
        int viewType = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isEnabled()) continue;

            final int size = section.itemCount();
            final int end = start + size - 1;
            if (position >= start && position <= end) {
                found = true;
                // Disabled sections are skipped here as in getItemCount, so their rows never take
                // up positions.
                viewType = offsets.get(entry.getKey());
                // a header keeps the section's base type
                if (section.hasHeader() && position == start) {
                } else if (section.hasFooter() && position == end) {
                    viewType = viewType + Section.TYPE_FOOTER;
                } else {
                    int state = section.getState();
                    switch (state) {
                        case Section.STATE_LOADING:
                            viewType += Section.TYPE_PROGRESS_ON;
                            break;
                        case Section.STATE_ITEMS:
                            viewType += Section.TYPE_ITEM;
                            break;
                        case Section.STATE_FAILED:
                            viewType += Section.TYPE_FAILED;
                            break;
                        case Section.STATE_EMPTY:
                            viewType += Section.TYPE_EMPTY;
                            break;
                        default:
                            throw new IllegalStateException("Invalid state");
                    }
                }
                break;
            }

            start += size;
        }

        if (!found) {
            throw new IndexOutOfBoundsException("Invalid position");
        }
        return viewType;
    }

    // The total is the sum of itemCount over enabled sections only, which is the same range the
    // lookups walk.
    @Override
    public int getItemCount() {
        int size = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isEnabled()) continue;
            size += section.itemCount();
        }
        return size;
    }

    // Returns the enabled section that covers an adapter position, using the same walk as
    // onBindViewHolder, and throws for positions outside every enabled section.
    public Section sectionFor(int position) {
        int start = 0;
        boolean found = false;
        Section result = null;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isEnabled()) continue;

            final int size = section.itemCount();
            final int end = start + size - 1;
            if (position >= start && position <= end) {
                found = true;
                result = section;
                break;
            }

            start += size;
        }

        if (!found) {
            throw new IndexOutOfBoundsException("Invalid position");
        }
        return result;
    }

    // Converts an adapter position into a section-local index by subtracting the section's start,
    // and one more when it has a header. For example, position 5 in a section that starts at 4
    // with a header gives 0, its first item.
    private int localPosition(int position) {
        int result = position;
        int start = 0;
        boolean found = false;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isEnabled()) continue;

            final int size = section.itemCount();
            final int end = start + size - 1;
            if (position >= start && position <= end) {
                found = true;
                result -= start;
                if (section.hasHeader()) {
                    result--;
                }
                break;
            }
            start += size;
        }

        if (!found) {
            throw new IndexOutOfBoundsException("Invalid position");
        }
        return result;
    }

    // A random UUID as the name keeps unnamed sections from overwriting each other in the maps.
    public void addSection(Section section) {
        addSection(UUID.randomUUID().toString(), section);
    }

    // Adding under a name that is already used replaces that section and its offset while keeping
    // its original place in the order; nextOffset still advances by 6.
    public void addSection(String sectionName, Section section) {
        section.setTitle(sectionName);
        section.adapter = this;
        sections.put(sectionName, section);
        offsets.put(sectionName, nextOffset);
        nextOffset += 6;
    }

    // A section backed by a list of models of type M whose item rows use binding class B.
    public static abstract class ListSection<M, B> extends Section {

        /**
         * Filled with a copy of the constructor list. getItems returns this same list, so changes
         * made through it change what is counted and bound.
         */
        private final List<M> items = new ArrayList<>();

        /**
         * items must not be null, because addAll on null throws.
         */
        protected ListSection(int layoutRes, List<M> items) {
            super(layoutRes);
            this.items.addAll(items);
        }

        @Override
        public ListSection setClickIds(int... viewIds) {
            super.setClickIds(viewIds);
            return this;
        }

        /**
         * In the items state the single body row is replaced by one row per item. For example, a
         * header and 5 items give 1 + 1 + 5 - 1 = 6. With an empty list only the header and footer
         * rows remain.
         */
        @Override
        public int itemCount() {
            int size = super.itemCount();
            switch (state) {
                case STATE_LOADING:
                case STATE_FAILED:
                case STATE_EMPTY:
                    break;
                case STATE_ITEMS:
                    // the single content row is replaced by the items
                    size += items.size() - 1;
                    break;
                default:
                    throw new IllegalStateException("Invalid state");
            }
            return size;
        }

        public List<M> getItems() {
            return items;
        }

        @Override
        protected final void onBindItem(RecyclerView.ViewHolder holder, int position) {
            // An unchecked cast of the holder's binding to B; it is null when the item layout has
            // no data binding.
            B binding = (B) ((Holder)holder).binding;
            onBindData(binding, items.get(position), position);
        }

        @Override
        protected void onItemClick(View view, Holder holder) {
            super.onItemClick(view, holder);
            // Maps the clicked holder's adapter position to the item index, in the same way
            // onBindViewHolder maps it for binding.
            int position = adapter.localPosition(holder.getAdapterPosition());
            onViewClick(view, (B) holder.binding, items.get(position), position);
        }

        /**
         * Called when a clickable view of an item is clicked.
         */
        protected void onViewClick(View view, B binding, M item, int position) { }

        /**
         * Binds the item's data to its view.
         */
        protected abstract void onBindData(B binding, M item, int position);
    }
}
