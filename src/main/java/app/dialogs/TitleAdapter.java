/*
 * Shows a list of arbitrary objects as title rows in a RecyclerView, each built from the
 * item_title_settings layout. Each row's text comes from String.valueOf on its object, so a null
 * entry shows the text "null". A single view type is used, so viewType is ignored.
 */
package app.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.rsradio.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference; if the list changes elsewhere, the adapter must be notified before the
     * view updates.
     */
    private final List<Object> items;

    public TitleAdapter(final List<Object> abouts) {
        super();
        Intrinsics.checkNotNullParameter(abouts, "aboutTypeHolderList");
        this.items = abouts;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_settings, parent, false);
        Intrinsics.checkNotNull(view);
        return new TitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast holds because onCreateViewHolder only creates TitleViewHolder.
        TitleViewHolder titleHolder = (TitleViewHolder) holder;
        // Each item's text is its title; the divider only separates rows, so the last has none.
        titleHolder.title.setText(String.valueOf(this.items.get(position)));
        // E.g. with 3 items, positions 0 and 1 show the divider and position 2 sets it to GONE.
        // When an item is appended, the old last row keeps its hidden divider until it is bound
        // again.
        titleHolder.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final View divider;
        private final View root;


        public TitleViewHolder(final View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.root = view;
            final View findViewById = this.root.findViewById(R.id.tv_item_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.title = (TextView)findViewById;
            final View findViewById2 = this.root.findViewById(R.id.v_divider);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.divider = findViewById2;
        }
    }
}
