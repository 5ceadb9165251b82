/*
 * Declares what a screen does with login tokens: it checks an incoming token against the one it
 * holds, stores a token, and supplies a phone-binding dialog.
 */
package com.zenderen.android;

import android.support.annotation.NonNull;

import com.zenderen.android.ui.dialog.TmpAccountBindPhoneDialog;

public interface LoginTrigger {
    boolean onCheckLoginToken(@NonNull String token);

    void setLoginToken(String loginTokenHolder);

    @NonNull
    TmpAccountBindPhoneDialog onCreateTmpAccountBindPhoneDialog();
}
