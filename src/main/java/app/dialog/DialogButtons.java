package app.dialog;

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;

import com.afollestad.materialdialogs.utils.ViewsKt;

public abstract class DialogButtons {

  /**
   * Null root counts as nothing to show; otherwise any visible button or a visible prompt counts.
   */
  public static boolean hasButtonsOrPrompt(DialogActionButtonLayout root) {

    if (root == null) return false;
    return root.getVisibleButtons().length != 0 || ViewsKt.isVisible(root.getCheckBoxPrompt());
  }
}
