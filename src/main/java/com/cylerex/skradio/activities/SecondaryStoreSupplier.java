/*
 * Gives the ViewModelLazy for AdsViewModel in ProductsActivity the activity's store, so that view
 * model follows the activity's lifecycle.
 */
package com.cylerex.skradio.activities;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the activity's view model store.
public final class SecondaryStoreSupplier extends Lambda implements Function0 {
    final ComponentActivity activity;

    public SecondaryStoreSupplier(ComponentActivity activity) {
        // Arity zero matches Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        return activity.getViewModelStore();
    }
}
