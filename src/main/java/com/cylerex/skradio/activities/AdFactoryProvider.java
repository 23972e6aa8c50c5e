/*
 * Supplies the ViewModelProvider.Factory to the ads view model's ViewModelLazy by returning the
 * owning activity's default factory on each invoke() call.
 */
package com.cylerex.skradio.activities;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdFactoryProvider extends Lambda implements Function0 {
    final ComponentActivity owner;

    public AdFactoryProvider(ComponentActivity activity) {
        super(0);
        this.owner = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.owner.getDefaultViewModelProviderFactory();
    }
}
