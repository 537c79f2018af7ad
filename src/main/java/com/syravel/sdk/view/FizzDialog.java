package com.syravel.sdk.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that FIZZDialogPlatform fills with the account web form, sign-up or sign-in. It is a
 * plain Dialog; the platform sets its layout, window size and cancel listener, and records here
 * which form it shows.
 */
public class FizzDialog extends Dialog {

    /**
     * Which account form the dialog shows.
     */
    public enum FIZZDialogType {
        TypeSignUp,
        TypeSignIn
    }

    /**
     * Null until the platform sets it, just before the dialog is shown.
     */
    private FIZZDialogType mType;

    public FizzDialog(Context context) {
        super(context);
    }

    public void setType(FIZZDialogType type) {
        mType = type;
    }
}
