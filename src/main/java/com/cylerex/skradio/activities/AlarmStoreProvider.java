/*
 * Gives the alarm view model's ViewModelLazy the owning activity's ViewModelStore, so that view
 * model is stored in and scoped to that activity.
 */
package com.cylerex.skradio.activities;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlarmStoreProvider extends Lambda implements Function0 {
    final ComponentActivity owner;

    public AlarmStoreProvider(ComponentActivity activity) {
        super(0);
        this.owner = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.owner.getViewModelStore();
    }
}
