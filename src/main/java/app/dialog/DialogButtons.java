package app.dialog;

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;

import utils.ViewUtils;

public abstract class DialogButtons {

  /**
   * Null root counts as nothing to show; otherwise any visible button or a checked prompt counts.
   */
  public static boolean hasButtonsOrPrompt(DialogActionButtonLayout root) {

    if (root == null) return false;
    return root.getVisibleButtons().length != 0 || ViewUtils.isChecked(root.getCheckBoxPrompt());
  }
}
