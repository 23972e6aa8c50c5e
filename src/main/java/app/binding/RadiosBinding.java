/*
 * Binds the main screen's search field and radio list from a view already inflated. The three ids
 * are checked in order, and the first missing one throws a NullPointerException naming its
 * resource; once bind returns, every field is non-null.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cylerex.rsradio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of the layout_radios include of activity_main: the search field above the
 * radio list. All three views are required.
 */
public final class RadiosBinding {

    /**
     * A RecyclerView shows nothing until a caller gives it both an adapter and a layout manager.
     */
    public final RecyclerView rvRadios;

    public final TextInputEditText etQuery;

    public final TextInputLayout tilQuery;

    private RadiosBinding(RecyclerView rvRadios, TextInputEditText etQuery, TextInputLayout tilQuery) {
        this.rvRadios = rvRadios;
        this.etQuery = etQuery;
        this.tilQuery = tilQuery;
    }

    @NonNull public static RadiosBinding bind(@NonNull View root) {
        int id;

        // A missing required view leaves this block with its id for the error below.
        missingView: {
            id = R.id.rv_radios;
            RecyclerView rvRadios = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (rvRadios == null) break missingView;

            // findChildViewById searches all descendants, so et_query is found even when it is
            // nested inside the til_query layout.
            id = R.id.et_query;
            TextInputEditText etQuery = (TextInputEditText) ViewBindings.findChildViewById(root, id);
            if (etQuery == null) break missingView;

            id = R.id.til_query;
            TextInputLayout tilQuery = (TextInputLayout) ViewBindings.findChildViewById(root, id);
            if (tilQuery == null) break missingView;

            return new RadiosBinding(rvRadios, etQuery, tilQuery);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
