// Stand-in for the text editor's censor plug-in (outside code no registry serves, see README): the
// dialog that asks whether to go on when sensitive words are to be replaced.
package com.nd.module_texteditor_censor_plugin.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DefaultCensorDialogBuilder {

    private DefaultCensorDialogBuilder() {
    }

    /** A confirm dialog with the message; OK runs onConfirm. */
    public static AlertDialog censorReplaceDialog(Context context, String message, final Runnable onConfirm) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
