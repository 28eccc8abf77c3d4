/*
 * Dialog button handler that dismisses its dialog; it ignores the button index and does nothing
 * for a null dialog.
 */
package app.login;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    if (dialogInterface != null) {
      dialogInterface.dismiss();
    }
  }
}
