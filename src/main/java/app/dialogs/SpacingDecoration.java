package app.dialogs;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds a padding to each element of a RecyclerView
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public SpacingDecoration(final int horizontalSpacing, final int verticalSpacing) {
        super();
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // super runs first. The fields set below overwrite its left, right and bottom, while top
        // keeps super's value except for the first item.
        super.getItemOffsets(outRect, view, parent, state);
        // The same value goes on both sides, e.g. 16 gives 16 left and 16 right.
        outRect.left = outRect.right = this.horizontalSpacing;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = this.verticalSpacing;
        }
        outRect.bottom = this.verticalSpacing;
    }
}
