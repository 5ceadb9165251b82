/*
 * Shows a dialog whose construction is handed to a static Creator hook set from outside. When no
 * creator is set, show only re-shows a dialog built earlier, if there is one, and dismiss closes
 * and forgets the last dialog.
 */
package com.zenderen.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;

public class TmpAccountBindPhoneDialog {

    @Nullable
    public static Creator sCreator;

    Dialog dialog;


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void show(Activity activity) {
        if (sCreator != null) {
            dialog = sCreator.create(activity);
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    public interface Creator {
        Dialog create(Context context);
    }
}
