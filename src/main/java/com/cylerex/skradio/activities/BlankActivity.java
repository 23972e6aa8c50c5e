package com.cylerex.skradio.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Invisible activity that immediately removes its task, moves itself to the
 * back and finishes without showing any content.
 */
public final class BlankActivity extends Activity {
    public static final Companion Companion = new Companion(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No content is ever set, so nothing is drawn. The task is removed and sent back, then the
        // activity finishes, all within onCreate.
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
        moveTaskToBack(true);
        finish();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Starts {@link BlankActivity} in a new, cleared task that is excluded
         * from recents and opened without animation.
         *
         * @param context any non-null {@link Context}
         */
        public final void start(Context context) {
            // NEW_TASK with CLEAR_TASK replaces whatever the target task held.
            // EXCLUDE_FROM_RECENTS and NO_ANIMATION keep the launch from showing in recents or on
            // screen.
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, BlankActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                    Intent.FLAG_ACTIVITY_NO_ANIMATION |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
