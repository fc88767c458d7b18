package com.brarevan.viro;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.brarevan.R;

/**
 * Builds the dialog shown when the player has walked too far from the UFO.
 */
public class AlertDialogHelper {

    private final Context mContext;

    public AlertDialogHelper(Context context) {
        mContext = context;
    }

    // its one button closes it
    public AlertDialog createDialog() {
        // Needs a context with an AppCompat theme, such as the Activity. The button's null
        // listener still dismisses the dialog on click.
        return new AlertDialog.Builder(mContext)
                .setTitle(R.string.alert_title)
                .setMessage(R.string.alert_message)
                .setPositiveButton(R.string.alert_button, null)
                .create();
    }
}
