/*
 * Singleton that keeps at most one ProgressDialog alive at a time.
 */
package com.evrolix.gamesdk.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 同一时间只显示一个进度框
 */
public class AwProgressDialogUtils {
    private static final AwProgressDialogUtils INSTANCE = new AwProgressDialogUtils();
    private ProgressDialog mDialog;

    public static AwProgressDialogUtils getInstance() {
        return INSTANCE;
    }

    public void showProgressDialog(Context context, String msg) {
        // Dismisses any earlier dialog first, so two never stack; hiding when nothing is shown
        // does nothing.
        hideProgressDialog();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(msg);
        mDialog.show();
    }

    public void hideProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
