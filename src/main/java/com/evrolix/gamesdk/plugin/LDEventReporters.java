/*
 * Adapts the host SDK's plugin interface to the LdSdkManger channel SDK, covering init, login,
 * payment, role reporting, logout and exit. onAppCreate reads the app key, and onInitPlugin must
 * run first: it stores the shared callback and starts init once the user grants permission. A
 * login that arrives before init finishes is parked in tryLogin and replayed from the init
 * callback. A channel login is checked by the server before the host listener hears of it. Payment
 * creates a server order and then opens the channel charge view.
 */
package com.evrolix.gamesdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrolix.gamesdk.common.model.net.BaseApi;
import com.evrolix.gamesdk.common.model.protocol.bean.LoginBean;
import com.evrolix.gamesdk.common.model.protocol.params.PayParams;
import com.evrolix.gamesdk.common.model.protocol.params.UserExtraParams;
import com.evrolix.gamesdk.common.network.request.AwHttpRequestClient;
import com.evrolix.gamesdk.common.network.request.AwResultHandler;
import com.evrolix.gamesdk.connect.AwLoginListener;
import com.evrolix.gamesdk.connect.AwSDKCallBack;
import com.evrolix.gamesdk.fusion.bean.AwFusionLoginBean;
import com.evrolix.gamesdk.fusion.bean.AwFusionpayBean;
import com.evrolix.gamesdk.ui.dialog.AwProgressDialogUtils;
import com.evrolix.gamesdk.utils.AwUtils;
import com.evrolix.gamesdk.utils.LogUtil;
import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;

import java.util.HashMap;

/**
 * <p>
 *  雷电
 * </p>
 */
public class LDEventReporters implements iFusionReporter {
    /**
     * Activity from onCreate, used by role reporting, the exit view and the login-validation
     * dialog, so onCreate must run before those calls.
     */
    private Activity mContext;
    /**
     * Static, so all instances share it; it is set in onInitPlugin, and every logout and exit path
     * calls it without a null check.
     */
    private static AwSDKCallBack mSdkListener;
    /**
     * Stored by onLogin so that a deferred login can be replayed after init and so that
     * validateLogin can report its result.
     */
    private AwLoginListener mLoginListener;
    private Activity mLoginActivity;
    /**
     * Read from the manifest meta-data key in onAppCreate and passed to the channel init.
     */
    private String mAppkey;
    /**
     * Set as soon as the channel login succeeds, before server validation finishes; onPay refuses
     * to pay while it is empty.
     */
    private String mUid;


    /**
     * True while a login request is waiting for init; the init success callback clears it when it
     * replays the login.
     */
    private Boolean tryLogin = false;
    private Boolean isInit = false;

    @Override
    public void onAppCreate(Application application) {
        mAppkey = AwUtils.getStringFromMetaData(application, "LD_APP_KEY");
    }

    @Override
    public void onCreate(Activity context, Bundle savedInstanceState) {
        this.mContext = context;
    }

    /**
     * Called only after the permission check passes. On failure only a log line is written, so
     * isInit stays false and later onLogin calls keep being deferred.
     */
    private void initLD(final Activity context){
        LdSdkManger.getInstance().init(context, mAppkey, new InitCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.e("leidian渠道 初始化成功");
                isInit = true;
                // a login requested before init finished is replayed now
                if (isInit && tryLogin){
                    tryLogin = false;
                    // The replay uses the activity and listener saved by the most recent onLogin.
                    loginLater(mLoginActivity,mLoginListener);
                }

            }

            @Override
            public void onFail(String s) {
                LogUtil.e("leidian渠道 初始化失败：" + s);
            }
        });
    }


    @Override
    public void onInitPlugin(final Activity context, AwSDKCallBack listener) {
        mSdkListener = listener;
        mSdkListener.onInitResult(1);
        LogUtil.e("leidian渠道 权限检查");
        LdSdkManger.getInstance().checkUserEmpower(context, null, new UserEmpowerCallback() {
            @Override
            public void callback(boolean isEmpower) {
                if (isEmpower) {
                    LogUtil.e("leidian渠道 初始化开始");
                    initLD(context);
                } else {
                    // If the user refuses permission, the host gets exit code 7 and the process
                    // terminates.
                    mSdkListener.onExitResult(7);
                    System.exit(0);
                }
            }
        });
    }

    @Override
    public void onLogin(final Activity context, AwLoginListener callBack) {
        this.mLoginListener = callBack;
        this.mLoginActivity = context;
        if (!isInit){
            tryLogin = true;
            return;
        }
        ldLogin(context,callBack);
    }

    /**
     * Waits 1000 ms on a new background thread and then shows the login view from that thread. If
     * the thread is interrupted, it only prints the stack trace and no login happens.
     */
    private void loginLater(final Activity context, final AwLoginListener callBack){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    ldLogin(context,callBack);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Opens the channel login UI. The callbacks below also handle logout and exit started from
     * inside that UI, not only the login result.
     */
    private void ldLogin(final Activity context, final AwLoginListener callBack){
        LogUtil.e("leidian渠道 请求登录");
        LdSdkManger.getInstance().showLoginView(context, new LoginCallBack() {
            @Override
            public void loginSuccess(String uid, String loginTime, String signData) {
                LogUtil.e("leidian渠道 登录成功");
                mUid = uid;
                validateLogin(uid,loginTime,signData);
            }

            @Override
            public void loginFail(String s) {
                LogUtil.e("leidian渠道 登录失败：" + s);
                // This callBack is the same object that onLogin stored in mLoginListener, which
                // the success path uses.
                callBack.loginFail();
            }

            @Override
            public void loginLogout() {
                LogUtil.e("leidian渠道 登出账号");
                // A logout from the channel UI reports code 9, the same code onLogout uses.
                mSdkListener.onLogoutResult(9);
            }

            @Override
            public void accountCancellation() {
            }

            @Override
            public void exitGame() {
                // An exit chosen inside the channel UI reports exit code 7 and then ends the
                // process.
                mSdkListener.onExitResult(7);
                System.exit(0);
            }
        });

    }

    /**
     * Posts the channel uid, login time and signature to the fusion login endpoint. onStart shows
     * a progress dialog, and both success and error hide it before the listener is called.
     */
    private void validateLogin(final String uid,final String loginTime,final String signData){
        LogUtil.e("leidian渠道 登录验证");
        HashMap<String,String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("ldtimestamp",loginTime);
        map.put("token",signData);
        AwHttpRequestClient.sendPost(BaseApi.checkApi(BaseApi.AW_FUSION_LOGIN), map, AwFusionLoginBean.class, new AwResultHandler<AwFusionLoginBean>(mContext) {
            @Override
            public void onSuccess(AwFusionLoginBean data) {
                AwProgressDialogUtils.getInstance().hideProgressDialog();
                LoginBean loginData = new LoginBean();
                loginData.setToken(data.getToken());
                // The server's rid, not the channel uid, becomes the uid the host receives.
                loginData.setUid(data.getRid());
                loginData.setVsign(data.getVsign());
                loginData.setTime(data.getTime());
                loginData.setUserName(data.getUsername());
                loginData.setGame_model(data.getGame_model());
                mLoginListener.loginSuccess(loginData);
            }

            @Override
            public void onStart() {
                AwProgressDialogUtils.getInstance().showProgressDialog(mContext,"登录中...");
            }

            @Override
            public void getError(int errorCode, String errorMsg) {
                AwProgressDialogUtils.getInstance().hideProgressDialog();
                mLoginListener.loginFail();
            }
        });
    }


    @Override
    public void onPay(final Activity context, final PayParams params) {
        LogUtil.e("leidian渠道 支付");
        // mUid is set only after a channel login, so this blocks payment before any login.
        if (TextUtils.isEmpty(mUid)){
            AwUtils.showToast(context,"支付失败，请先行登录！");
            return;
        }
        toPay(context,params);
    }

    /**
     * Creates a server order from the game's pay parameters, with paytype sent as an empty string.
     * On error the dialog is hidden and no callback reaches the game.
     */
    private void toPay(final Activity context, final PayParams params){
        HashMap<String,String> map = new HashMap<>();
        map.put("rid", params.getUid());
        map.put("productid", params.getProductId());
        map.put("gamecno", params.getGameCno());
        map.put("roleid", params.getRoleId());
        map.put("rolename", params.getRoleName());
        map.put("serverid", params.getServerId());
        map.put("servername", params.getServerName());
        map.put("rolelevel", params.getRoleLevel());
        map.put("extradata", params.getExtraData());
        map.put("paytype","");

        map.put("price",params.getProductAmount());
        map.put("productname",params.getProductName());
        AwHttpRequestClient.sendPost(BaseApi.checkApi(BaseApi.AW_FUSION_ORDER), map, AwFusionpayBean.class, new AwResultHandler<AwFusionpayBean>(context) {
            @Override
            public void onSuccess(AwFusionpayBean data) {
                AwProgressDialogUtils.getInstance().hideProgressDialog();
                // Copies the game's extra data onto the order before it is handed to the channel
                // charge view.
                data.setExt(params.getExtraData());
                ldPay(context,data,params);
            }

            @Override
            public void onStart() {
                AwProgressDialogUtils.getInstance().showProgressDialog(context,"创建订单..");
            }

            @Override
            public void getError(int errorCode, String errorMsg) {
                AwProgressDialogUtils.getInstance().hideProgressDialog();
            }
        });
    }







    private void ldPay(final Activity context,final AwFusionpayBean data,final PayParams cpPayParams){
        // The server order number becomes the channel order id, and the product name fills both
        // the description and the name.
        LdPayInfo info = new LdPayInfo();
        info.orderId = data.getCno();
        // amount is passed to the LD SDK in cents
        float price = Float.parseFloat(data.getPrice()) * 100;
        info.amount = String.valueOf(Math.round(price));
        info.productId = data.getProductid();
        info.productDesc = cpPayParams.getProductName();
        info.productName = cpPayParams.getProductName();
        info.roleId = cpPayParams.getRoleId();
        info.roleName = cpPayParams.getRoleName();
        info.serverId = cpPayParams.getServerId();
        info.serverName = cpPayParams.getServerName();
        // Payment results are only logged and are never passed back to the host listeners.
        LdSdkManger.getInstance().showChargeView(context, info, new PayCallback() {
            @Override
            public void paySuccess(String uid, String billNo, String timestamp) {
                LogUtil.e("leidian渠道 支付成功");
            }

            @Override
            public void payFail(String s) {
                LogUtil.e("leidian渠道 支付失败：" + s);
            }

            @Override
            public void payCancel() {
                LogUtil.e("leidian渠道 支付取消");
            }
        });


    }


    @Override
    public void onSubmitExtend(UserExtraParams gameRoleInfo) {
        // Only role events of type 1 or 2 are reported to the channel, and all other types return
        // here.
        if (gameRoleInfo.getType() != 1 && gameRoleInfo.getType() != 2) {
            return;
        }
        LdGameInfo info = new LdGameInfo();
        info.serverId = gameRoleInfo.getServer_id();
        info.serverName = gameRoleInfo.getServer_name();
        info.roleId = gameRoleInfo.getPlayer_id();
        info.roleName = gameRoleInfo.getPlayer_name();
        info.level = gameRoleInfo.getLevel();
        info.money = gameRoleInfo.getBalance();
        // The VIP level must be an integer string; an empty or missing one is reported as 0.
        info.vipLevel = TextUtils.isEmpty(gameRoleInfo.getVip_level()) ? 0 : Integer.parseInt(gameRoleInfo.getVip_level());
        // Callback code 0 means the report succeeded; any other code is logged together with its
        // description.
        LdSdkManger.getInstance().enterGame(mContext, info, new EntryCallback() {
            @Override
            public void callback(int code, String desc) {
                if (code == 0) {
                    LogUtil.e("leidian渠道 上报成功");
                } else {
                    LogUtil.e("leidian渠道 上报失败：" + code + " msg:" + desc);
                }
            }
        });
    }

    @Override
    public void onLogout(Activity context) {
        mSdkListener.onLogoutResult(9);
    }

    /**
     * These lifecycle hooks are empty because this plugin needs no per-lifecycle work.
     */
    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onExit() {
        // Only code 0 from the exit view reports code 7 and ends the process; any other code
        // leaves the app running.
        LdSdkManger.getInstance().showExitView(mContext, new ExitCallBack() {
            @Override
            public void onFinish(int code, String desc) {
                if (code == 0){
                    mSdkListener.onExitResult(7);
                    System.exit(0);
                }
            }
        });
    }


}
