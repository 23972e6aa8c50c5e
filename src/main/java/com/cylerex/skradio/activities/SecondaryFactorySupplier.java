/*
 * Supplies the view model factory that the ViewModelLazy for AdsViewModel in ProductsActivity
 * calls when that view model is first read.
 */
package com.cylerex.skradio.activities;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the activity's default view model factory.
public final class SecondaryFactorySupplier extends Lambda implements Function0 {
    final ComponentActivity activity;

    public SecondaryFactorySupplier(ComponentActivity activity) {
        // Arity zero matches Function0, which takes no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
