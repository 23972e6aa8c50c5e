/*
 * Wraps a payload object with an integer type and an optional icon for a themed list. For type 3
 * the payload must implement TitleProvider, and its title is copied into text when the item is
 * built. For other types text stays null. A type-3 payload that is not a TitleProvider throws
 * ClassCastException in either constructor.
 */
package app.dialogs;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class ThemedItem {
    public static final int SIZE;
    public static final Companion Companion;
    private final Drawable icon;
    private final Object payload;
    private String text;
    private final int type;


    public ThemedItem(int type, Object payload) {
        Intrinsics.checkNotNullParameter(payload, "object");
        this.type = type;
        this.payload = payload;
        if (type == 3) {
            this.text = ((TitleProvider)payload).getTitle();
        }
        // The two-argument constructor always leaves icon null.
        this.icon = null;
    }

    public final String getText() {
        return this.text;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final Object getPayload() {
        return this.payload;
    }

    public final int getType() {
        return this.type;
    }


    public ThemedItem(final int type, final Object payload, final Drawable icon) {
        Intrinsics.checkNotNullParameter(payload, "object");
        this.type = type;
        this.payload = payload;
        this.icon = icon;
        // The title is read once here, so later changes in the payload's title do not reach text.
        if (type == 3) {
            this.text = ((TitleProvider)payload).getTitle();
        }
    }

    static {
        Companion = new Companion();
        // SIZE is set once, in this static block, when the class loads.
        SIZE = 8;
    }


    public static final class Companion {

        private Companion() {
        }
    }
}
