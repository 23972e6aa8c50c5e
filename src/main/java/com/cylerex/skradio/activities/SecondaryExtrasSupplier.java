/*
 * Supplies the CreationExtras that the ViewModelLazy for AdsViewModel in ProductsActivity uses
 * when it builds that view model. ViewModelLazy calls invoke only when the view model is first
 * read, so the activity's defaults are fetched then and not when the lazy is built.
 */
package com.cylerex.skradio.activities;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Uses the given producer's extras, falling back to the activity's default extras.
public final class SecondaryExtrasSupplier extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final ComponentActivity activity;

    public SecondaryExtrasSupplier(Function0 extrasProducer, ComponentActivity activity) {
        // super(0) sets the Kotlin Lambda arity to zero, matching the no-argument Function0.
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 producer = extrasProducer;
        CreationExtras extras;
        if (producer != null) {
            extras = (CreationExtras) producer.invoke();
            // A producer that returns null is treated like no producer, so the activity's default
            // extras still apply.
            if (extras != null) {
                return extras;
            }
        }
        extras = activity.getDefaultViewModelCreationExtras();
        return extras;
    }
}
