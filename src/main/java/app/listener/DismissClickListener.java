package app.listener;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener for a dialog's button. Kind 3 dismisses the dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DismissClickListener(final int kind, Dialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        if (kind == 3) {
            dialog.dismiss();
        }
    }
}
