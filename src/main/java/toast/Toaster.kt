/*
 * Wraps Toast.makeText with a fixed length for each kind: errors and warnings are long, and every
 * other kind is short.
 */
package toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * The app's toasts, one kind per purpose. Each returns the toast unshown; the caller shows it.
 */
object Toaster {
    fun success(ctx: Context, text: CharSequence): Toast = make(ctx, text)

    /**
     * getText keeps any styling spans from the string resource, which a plain String would lose.
     */
    fun success(ctx: Context, @StringRes text: Int): Toast = make(ctx, ctx.getText(text))

    /**
     * Text passed as a CharSequence is used as given, so its spans are kept as well.
     */
    fun error(ctx: Context, text: CharSequence): Toast = make(ctx, text, Toast.LENGTH_LONG)

    fun error(ctx: Context, @StringRes text: Int): Toast = make(ctx, ctx.getText(text), Toast.LENGTH_LONG)

    fun warning(ctx: Context, text: CharSequence): Toast = make(ctx, text, Toast.LENGTH_LONG)

    fun warning(ctx: Context, @StringRes text: Int): Toast = make(ctx, ctx.getText(text), Toast.LENGTH_LONG)

    fun info(ctx: Context, @StringRes text: Int): Toast = make(ctx, ctx.getText(text))

    fun message(ctx: Context, text: CharSequence): Toast = make(ctx, text)

    fun show(ctx: Context, text: CharSequence): Toast? = make(ctx, text)

    /**
     * Short is the default, so only the error and warning overloads pass a length.
     */
    private fun make(ctx: Context, text: CharSequence, duration: Int = Toast.LENGTH_SHORT): Toast =
        Toast.makeText(ctx, text, duration)
}
