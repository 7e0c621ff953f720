// Stand-in for the XProgressDialog library, which no registry serves: the framework's
// ProgressDialog showing the message; the style number is not used.
package com.apkfuns.xprogressdialog;

import android.app.ProgressDialog;
import android.content.Context;

public class XProgressDialog extends ProgressDialog {
    public XProgressDialog(Context context, String message, int style) {
        super(context);
        setMessage(message);
    }
}
