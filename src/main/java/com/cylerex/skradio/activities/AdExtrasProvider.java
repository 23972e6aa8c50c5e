/*
 * Supplies CreationExtras to the ViewModelLazy that builds the ads view model. invoke() returns
 * the extras from the wrapped provider when there is one and it gives a non-null value. Otherwise
 * it falls back to the owning activity's default creation extras.
 */
package com.cylerex.skradio.activities;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdExtrasProvider extends Lambda implements Function0 {
    final Function0 extrasProvider;
    final ComponentActivity owner;

    public AdExtrasProvider(Function0 function0, ComponentActivity activity) {
        super(0);
        this.extrasProvider = function0;
        this.owner = activity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        Function0 function0 = this.extrasProvider;
        if (function0 != null && (extras = (CreationExtras) function0.invoke()) != null) {
            return extras;
        }
        return this.owner.getDefaultViewModelCreationExtras();
    }
}
