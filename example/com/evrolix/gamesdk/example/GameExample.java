/*
 * Runs the SDK end to end under Robolectric against a local SdkServerStub, and prints each result
 * instead of asserting it. It sets the server URL, the LD_APP_KEY meta-data, the game activity and
 * the LD account. It then drives the plugin through init, login, role data, pay and logout, and
 * goes on to quick registration, the register report, a phone code request and the login notice
 * popup. Each asynchronous step answers through a callback that writes a holder field, and
 * MainLooperWait drains the main looper until that field changes. Steps therefore run strictly in
 * order, and later ones reuse earlier results such as the login uid and the quick account.
 */
package com.evrolix.gamesdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;

import com.evrolix.gamesdk.MainLooperWait;
import com.evrolix.gamesdk.common.model.net.BaseApi;
import com.evrolix.gamesdk.common.model.protocol.bean.LoginBean;
import com.evrolix.gamesdk.common.model.protocol.beans.AwLoginBean;
import com.evrolix.gamesdk.common.model.protocol.params.PayParams;
import com.evrolix.gamesdk.common.model.protocol.params.UserExtraParams;
import com.evrolix.gamesdk.connect.AwLoginListener;
import com.evrolix.gamesdk.connect.AwSDKCallBack;
import com.evrolix.gamesdk.constant.AwSdkConstant;
import com.evrolix.gamesdk.plugin.LDEventReporters;
import com.evrolix.gamesdk.server.SdkServerStub;
import com.evrolix.gamesdk.ui.activity.AWLoginActivity;
import com.evrolix.gamesdk.ui.mvp.contract.AwFindPasswordContract;
import com.evrolix.gamesdk.ui.mvp.contract.AwRegisterContract;
import com.evrolix.gamesdk.ui.mvp.presenter.AwFindPasswordPresenter;
import com.evrolix.gamesdk.ui.mvp.presenter.AwRegisterPresenter;
import com.evrolix.gamesdk.ui.weight.AwLoginNoticePopupWindow;
import com.evrolix.gamesdk.utils.AwUtils;
import com.ld.sdk.LdSdkManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 示例：游戏和融合宿主如何调用本 SDK。在 Robolectric 下运行，不属于测试，只打印结果：
 * mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * One-element holder set by loginSuccess on the main looper; the waits poll it, and pay reads
     * the uid from it.
     */
    private final LoginBean[] login = new LoginBean[1];
    /**
     * Index 0 holds the quick account name and index 1 its password; both are later passed to
     * toRegister and the name to the notice popup.
     */
    private final String[] account = new String[2];
    /**
     * Shared by both views below, so it is reset to false between the register wait and the
     * phone-code wait, or the second wait would return at once.
     */
    private final boolean[] done = new boolean[1];

    private final AwRegisterContract.View registerView = new AwRegisterContract.View() {
        @Override
        public void quickAccount(String name, String password) {
            System.out.println("quickAccount: " + name + " / " + password);
            account[0] = name;
            account[1] = password;
        }

        @Override
        public void regSuccess(AwLoginBean bean, String name, String password) {
            System.out.println("regSuccess: rid=" + bean.getRid() + " token=" + bean.getToken() + " username=" + bean.getUsername() + " age=" + bean.getAge());
            done[0] = true;
        }
    };

    private final AwFindPasswordContract.View findPasswordView = new AwFindPasswordContract.View() {
        @Override
        public void phoneCodeSuccess() {
            System.out.println("phoneCodeSuccess");
            done[0] = true;
        }
    };

    @Test
    public void run() throws Exception {
        // 游戏的服务器地址、Activity 和 manifest 中的 LD_APP_KEY
        SdkServerStub server = new SdkServerStub();
        // BaseApi.checkApi prefixes every path with this value, so it must be set before the first
        // request.
        BaseApi.BASE_URL = server.url();
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("LD_APP_KEY", "example-app-key");
        // Puts LD_APP_KEY into the app's package meta-data, where AwUtils.getStringFromMetaData
        // looks such keys up.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any SDK call, as the field's own contract requires.
        AwSdkConstant.gameActivity = game;
        LdSdkManger ld = LdSdkManger.getInstance();
        // The test file shows that a null or empty account makes login fail, so a real name is set
        // here.
        ld.account = "ld-player-1";

        // Host order: onAppCreate, onCreate, onInitPlugin, then onLogin; the test shows that a
        // login asked for before init is replayed once init finishes.
        LDEventReporters reporter = new LDEventReporters();
        reporter.onAppCreate(app);
        reporter.onCreate(game, null);
        reporter.onInitPlugin(game, new AwSDKCallBack() {
            @Override
            public void onInitResult(int code) {
                System.out.println("onInitResult: " + code);
            }

            @Override
            public void onExitResult(int code) {
                System.out.println("onExitResult: " + code);
            }

            @Override
            public void onLogoutResult(int code) {
                System.out.println("onLogoutResult: " + code);
            }
        });
        reporter.onLogin(game, new AwLoginListener() {
            @Override
            public void loginSuccess(LoginBean bean) {
                System.out.println("loginSuccess: uid=" + bean.getUid() + " token=" + bean.getToken() + " vsign=" + bean.getVsign()
                        + " time=" + bean.getTime() + " userName=" + bean.getUserName() + " game_model=" + bean.getGame_model());
                login[0] = bean;
            }

            @Override
            public void loginFail() {
                System.out.println("loginFail");
            }
        });
        // The login result comes back through the main looper, so the looper has to be drained
        // until the callback has stored the bean.
        MainLooperWait.until(() -> login[0] != null);

        UserExtraParams role = new UserExtraParams();
        // The test shows that only types 1 and 2 reach LD; any other type is dropped.
        role.setType(1);
        role.setPlayer_id("role-1");
        role.setLevel("10");
        role.setVip_level("3");
        reporter.onSubmitExtend(role);
        // Read without waiting, since the test shows lastGameInfo is set within the onSubmitExtend
        // call.
        System.out.println("LD enterGame: roleId=" + ld.lastGameInfo.roleId + " level=" + ld.lastGameInfo.level + " vipLevel=" + ld.lastGameInfo.vipLevel);

        PayParams pay = new PayParams();
        // Taken from the login result, which the test shows is not the LD account name.
        pay.setUid(login[0].getUid());
        pay.setProductId("gem60");
        pay.setProductName("60钻石");
        // Amount in yuan as text; the test turns "9.9" into "990" on the LD side.
        pay.setProductAmount("6");
        pay.setRoleId("role-1");
        pay.setServerId("s1");
        reporter.onPay(game, pay);
        // lastPayInfo arrives asynchronously, so it is polled before its fields are printed.
        MainLooperWait.until(() -> ld.lastPayInfo != null);
        System.out.println("LD showChargeView: orderId=" + ld.lastPayInfo.orderId + " amount=" + ld.lastPayInfo.amount + " productId=" + ld.lastPayInfo.productId);
        // The test shows logout reporting 9 through onLogoutResult.
        reporter.onLogout(game);

        AwRegisterPresenter register = new AwRegisterPresenter();
        register.attachView(registerView);
        register.quickGetAccount(game, "1");
        register.toRegister(game, account[0], account[1]);
        MainLooperWait.until(() -> done[0]);
        // The stub counts register reports, so waiting for a count above zero confirms the report
        // reached it.
        register.registerReport(game);
        MainLooperWait.until(() -> server.registerReports.get() > 0);
        System.out.println("registerReport: server counted " + server.registerReports.get());
        // Cleared so that the phone-code wait below sees only its own callback.
        done[0] = false;
        AwFindPasswordPresenter findPassword = new AwFindPasswordPresenter();
        findPassword.attachView(findPasswordView);
        findPassword.getPhoneCode(game, "13800138000", "1");
        MainLooperWait.until(() -> done[0]);

        // Built through setup so onCreate registers it with AwAppManager, which makes it reachable
        // by AwAppManager.finishActivity.
        AWLoginActivity loginActivity = Robolectric.buildActivity(AWLoginActivity.class).setup().get();
        AwLoginNoticePopupWindow notice = new AwLoginNoticePopupWindow(loginActivity, new AWLoginActivity.popListener() {
            @Override
            public void switchAccount() {
                System.out.println("popListener.switchAccount");
            }

            @Override
            public void onDismiss() {
                System.out.println("popListener.onDismiss");
            }
        });
        notice.showAtLocation(loginActivity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        notice.setUserName(account[0], 3);
        // The button is found by resource name in the app package; the next line prints whether
        // the click left the activity finishing.
        notice.getContentView().findViewById(AwUtils.getResourceId(loginActivity, "id", "cysdk_autologin_btn")).performClick();
        System.out.println("AWLoginActivity finishing: " + loginActivity.isFinishing());
        // Stops the local server once every request has completed.
        server.stop();
    }
}
