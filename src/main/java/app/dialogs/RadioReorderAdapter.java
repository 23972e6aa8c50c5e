/*
 * Shows a mutable list of radio stations in a RecyclerView and reorders that list in place when
 * told that an item moved. Each row inflates item_reorder and binds only the station name.
 * onItemMove changes the same list the adapter was built with, which getRadios returns, so callers
 * see the new order directly. The view holder switches its row background through the
 * Highlightable contract.
 */
package app.dialogs;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.rsradio.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

import app.radio.RadioStation;

/**
 * Adapter used to reorder stations
 *
 */
public final class RadioReorderAdapter extends RecyclerView.Adapter<RadioReorderAdapter.RadioViewHolder> implements ItemMoveListener {


    private final List<RadioStation> radios;


    public RadioReorderAdapter(final List<RadioStation> radios) {
        super();
        Intrinsics.checkNotNullParameter(radios, "radios");
        // The list is stored by reference, not copied, so moves made here change the caller's list
        // as well.
        this.radios = radios;
    }


    public final List<RadioStation> getRadios() {
        return this.radios;
    }


    @Override
    public final int getItemCount() {
        return this.radios.size();
    }


    @Override
    public final RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reorder, parent, false);
        Intrinsics.checkNotNull(view);
        return new RadioViewHolder(view);
    }


    @Override
    public final void onBindViewHolder(final RadioViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getRadioName().setText(this.radios.get(position).getName());
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves the station by adjacent swaps, so it lands at toPosition and the stations in
        // between shift one step; e.g. moving 1 to 3 on [A,B,C,D] swaps 1-2 and then 2-3, giving
        // [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(this.radios, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(this.radios, i, i - 1);
            }
        }

        // Runs after the list has changed, so the RecyclerView shows a single move that matches
        // the new order.
        notifyItemMoved(fromPosition, toPosition);
    }


    public static final class RadioViewHolder extends RecyclerView.ViewHolder implements Highlightable {
        private View layout;
        private final TextView radioName;


        public RadioViewHolder(final View layout) {
            super(layout);

            Intrinsics.checkNotNullParameter(layout, "layout");
            this.layout = layout;
            final View findViewById = this.layout.findViewById(R.id.tv_radio_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.radioName = (TextView)findViewById;
        }


        public final TextView getRadioName() {
            return this.radioName;
        }


        @Override
        public void highlight() {
            // highlight sets the row background to 0, a fully transparent color, while unhighlight
            // sets it to light gray.
            this.layout.setBackgroundColor(0);
        }


        @Override
        public void unhighlight() {
            this.layout.setBackgroundColor(Color.LTGRAY);
        }
    }
}
