/*
 * A popup shown during automatic login that displays either a welcome countdown or a bind-phone
 * notice, with a single button. The button reports to the login activity's listener and closes the
 * popup. Every close, by any path, also finishes AWLoginActivity through AwAppManager. Callers
 * refresh the text with setUserName or setBindPhone as the countdown runs.
 */
package com.evrolix.gamesdk.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrolix.gamesdk.common.manager.AwAppManager;
import com.evrolix.gamesdk.ui.activity.AWLoginActivity;
import com.evrolix.gamesdk.utils.AwUtils;

/**
 * 自动登录显示框View
 */
public class AwLoginNoticePopupWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private Button mSwitchAccount;
    private TextView mContent;
    AWLoginActivity.popListener mListener;

    public AwLoginNoticePopupWindow(Context context, AWLoginActivity.popListener popListener) {
        super(context);
        // The layout and view ids are looked up by resource name at runtime, so renaming those
        // resources breaks these lookups.
        View autoLoginView = LayoutInflater.from(context).inflate(AwUtils.getResourceId(context, "layout", "cysdk_auto_login_view"), null);
        setContentView(autoLoginView);

        mListener = popListener;
        mContext = context;
        mSwitchAccount = autoLoginView.findViewById(AwUtils.getResourceId(context, "id", "cysdk_autologin_btn"));
        mContent = autoLoginView.findViewById(AwUtils.getResourceId(context, "id", "cysdk_autologin_content"));
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));

        mSwitchAccount.setOnClickListener(this);
        update();
    }


    @Override
    public void onClick(View v) {
        if (v == mSwitchAccount) {
            // The listener is told before dismiss, and dismiss in turn finishes the login
            // activity.
            mListener.switchAccount();
            dismiss();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public void hideLogin() {
        // Unlike the button path, this hides the content and calls the listener's onDismiss before
        // closing.
        getContentView().setVisibility(View.GONE);
        mListener.onDismiss();
        dismiss();
    }

    public void setUserName(String username, long time) {
        mSwitchAccount.setVisibility(View.VISIBLE);
        // time is shown as the remaining seconds, and the button is made visible in this mode too.
        mContent.setText(String.format("%s，欢迎回来\n正在登录中,%s秒", username, time));
    }

    public void setBindPhone(String username, long time) {
        SpannableString spannableString = new SpannableString(String.format("%s | 暂未绑定手机", username));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // The red span starts after the username and the three-character " | " separator, so only
        // the not-bound notice is red. For the username abc it covers index 6 to the end.
        spannableString.setSpan(colorSpan, username.length() + 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContent.setText(spannableString);
        mSwitchAccount.setVisibility(View.VISIBLE);
        mSwitchAccount.setText(String.format("立即绑定（%s）", time));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal, so closing this popup always finishes AWLoginActivity as well.
        AwAppManager.getInstance().finishActivity(AWLoginActivity.class);
    }
}
