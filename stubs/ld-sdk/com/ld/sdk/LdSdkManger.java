/*
 * Returns one shared instance; each method logs and calls its callback at once on the calling
 * thread, with the outcome chosen by public fields set beforehand, e.g. a null account gives
 * loginFail.
 */
package com.ld.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;

/**
 * 替身：雷电渠道 SDK（com.ld.sdk）的替代品，没有任何仓库提供它，只含本 SDK 用到的成员。
 * 不显示界面，立即回调：用户的授权、登录的雷电账号和退出时的选择由调用方设置；支付总是未支付。
 * 记下最后收到的 LdPayInfo 和 LdGameInfo，并记录日志，便于示例和测试查看插件交出的内容。
 */
public class LdSdkManger {
    private static final String TAG = "LdSdkStub";
    private static final LdSdkManger INSTANCE = new LdSdkManger();
    /**
     * 用户拒绝授权
     */
    public boolean refuseEmpower;
    /**
     * 在登录界面登录的雷电账号，为 null 时登录失败
     */
    public String account;
    /**
     * 退出界面中用户的选择，0 为确认退出
     */
    public int exitCode;
    public LdPayInfo lastPayInfo;
    public LdGameInfo lastGameInfo;

    public static LdSdkManger getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appKey, InitCallBack callBack) {
        Log.i(TAG, "init appKey=" + appKey);
        if (TextUtils.isEmpty(appKey)) {
            callBack.onFail("appKey 为空");
        } else {
            callBack.onSuccess();
        }
    }

    public void checkUserEmpower(Activity activity, String privacyUrl, UserEmpowerCallback callback) {
        Log.i(TAG, "授权 " + !refuseEmpower);
        callback.callback(!refuseEmpower);
    }

    public void showLoginView(Activity activity, LoginCallBack callBack) {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        Log.i(TAG, "登录界面 uid=" + account);
        if (account == null) {
            callBack.loginFail("未登录雷电账号");
            return;
        }
        callBack.loginSuccess(account, time, Integer.toHexString((account + time).hashCode()));
    }

    public void showChargeView(Activity activity, LdPayInfo info, PayCallback callback) {
        lastPayInfo = info;
        Log.i(TAG, "支付界面 orderId=" + info.orderId + " amount=" + info.amount + " productId=" + info.productId);
        callback.payFail("未支付");
    }

    public void enterGame(Activity activity, LdGameInfo info, EntryCallback callback) {
        lastGameInfo = info;
        Log.i(TAG, "进入游戏 roleId=" + info.roleId + " vipLevel=" + info.vipLevel);
        callback.callback(0, "");
    }

    public void showExitView(Activity activity, ExitCallBack callBack) {
        Log.i(TAG, "退出界面 code=" + exitCode);
        callBack.onFinish(exitCode, "");
    }
}
