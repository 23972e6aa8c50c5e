/*
 * Binds the views of the activity_products layout to six typed final fields plus the root. Either
 * inflate overload builds the tree and passes its root to bind. bind requires every view, so no
 * field of an instance it returns is null, and the first absent id is reported in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylerex.rsradio.R;

import androidx.viewbinding.ViewBindings;

public final class ProductsBinding {

    private final ConstraintLayout rootView;

    public final ImageView ivBack;

    public final RecyclerView purchasesList;

    public final SwipeRefreshLayout refreshLayout;

    public final TextView tvAlarmTitle;

    public final TextView tvEmptyView;

    public final View vTopLayer;

    private ProductsBinding(
            ConstraintLayout rootView,
            ImageView ivBack,
            RecyclerView purchasesList,
            SwipeRefreshLayout refreshLayout,
            TextView tvAlarmTitle,
            TextView tvEmptyView,
            View vTopLayer) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.purchasesList = purchasesList;
        this.refreshLayout = refreshLayout;
        this.tvAlarmTitle = tvAlarmTitle;
        this.tvEmptyView = tvEmptyView;
        this.vTopLayer = vTopLayer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProductsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is never attached by the inflater, so a given parent only shapes its layout
     * parameters. It is added afterwards when attachToParent is true, which needs a non-null
     * parent or addView fails with a NullPointerException.
     */
    public static ProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_products, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookups search root's children and their descendants in field order. A found view of the
     * wrong class fails its cast with ClassCastException before its null check is reached.
     */
    @NonNull public static ProductsBinding bind(@NonNull View root) {
        int id;

        // A missing required view leaves this block with its id for the error below.
        missingView: {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) break missingView;

            id = R.id.rv_purchases;
            RecyclerView purchasesList = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (purchasesList == null) break missingView;

            id = R.id.srl_purchases;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, id);
            if (refreshLayout == null) break missingView;

            id = R.id.tv_alarm_title;
            TextView tvAlarmTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvAlarmTitle == null) break missingView;

            id = R.id.tv_empty_view;
            TextView tvEmptyView = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvEmptyView == null) break missingView;

            id = R.id.v_top_layer;
            View vTopLayer = (View) ViewBindings.findChildViewById(root, id);
            if (vTopLayer == null) break missingView;

            // Reached only after all six checks passed. Casting root here throws
            // ClassCastException if it is not a ConstraintLayout.
            return new ProductsBinding((ConstraintLayout) root, ivBack, purchasesList, refreshLayout, tvAlarmTitle, tvEmptyView, vTopLayer);
        }
        throw missingId(root, id);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int id) {
        // Returned instead of thrown, so bind can end in a throw statement. getResourceName gives
        // the full package:type/entry name of the missing id.
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
