/*
 * Robolectric tests of LDEventReporters against a local SdkServerStub and the LdSdkManger
 * singleton. Each test starts a fresh server, points BASE_URL at it, injects LD_APP_KEY meta-data,
 * clears LD's last pay and game info, and runs onAppCreate and onCreate. Callbacks write into
 * fields that MainLooperWait polls. The tests check what the game and LD receive from init, login,
 * pay, role data and logout, and that failed logins call back on the main thread.
 */
package com.evrolix.gamesdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.evrolix.gamesdk.MainLooperWait;
import com.evrolix.gamesdk.common.model.net.BaseApi;
import com.evrolix.gamesdk.common.model.protocol.bean.LoginBean;
import com.evrolix.gamesdk.common.model.protocol.params.PayParams;
import com.evrolix.gamesdk.common.model.protocol.params.UserExtraParams;
import com.evrolix.gamesdk.connect.AwLoginListener;
import com.evrolix.gamesdk.connect.AwSDKCallBack;
import com.evrolix.gamesdk.server.SdkServerStub;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LDEventReportersTest {
    private final LDEventReporters reporter = new LDEventReporters();
    /**
     * A singleton shared by every test, so setUp clears lastPayInfo and lastGameInfo; otherwise
     * one test would see another's values.
     */
    private final LdSdkManger ld = LdSdkManger.getInstance();
    /**
     * Codes from all three callbacks in arrival order, for example [1, 9] after init and then
     * logout.
     */
    private final List<Integer> results = new ArrayList<>();
    private SdkServerStub server;
    private Activity activity;
    private LoginBean login;
    /**
     * Boxed so that null means loginFail has not run yet; true means it ran on the main looper.
     */
    private Boolean loginFailedOnMainThread;

    private final AwSDKCallBack sdkCallBack = new AwSDKCallBack() {
        @Override
        public void onInitResult(int code) {
            results.add(code);
        }

        @Override
        public void onExitResult(int code) {
            results.add(code);
        }

        @Override
        public void onLogoutResult(int code) {
            results.add(code);
        }
    };

    private final AwLoginListener loginListener = new AwLoginListener() {
        @Override
        public void loginSuccess(LoginBean bean) {
            login = bean;
        }

        @Override
        public void loginFail() {
            loginFailedOnMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new SdkServerStub();
        // Points BaseApi.checkApi, and so every request URL, at this test's own stub.
        BaseApi.BASE_URL = server.url();
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("LD_APP_KEY", "test-app-key");
        // Replaces the app's package meta-data so manifest lookups find LD_APP_KEY.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ld.account = "ld-user-1";
        // Cleared because the singleton keeps values from earlier tests.
        ld.lastPayInfo = null;
        ld.lastGameInfo = null;
        reporter.onAppCreate(app);
        reporter.onCreate(activity, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void initAndLogin() throws InterruptedException {
        reporter.onInitPlugin(activity, sdkCallBack);
        reporter.onLogin(activity, loginListener);
        // Waits for either outcome, so the failure tests stop waiting as soon as loginFail runs
        // instead of running out the poll limit.
        MainLooperWait.until(() -> login != null || loginFailedOnMainThread != null);
    }

    @Test
    public void initThenLoginGivesTheGameTheServersRidAndToken() throws Exception {
        initAndLogin();
        // Init reports 1 and login adds no code, so the list holds exactly [1].
        assertEquals(Arrays.asList(1), results);
        // Present yet different from the LD account, so the uid does not simply echo LD's name.
        assertNotEquals("ld-user-1", login.getUid());
        assertNotNull(login.getUid());
        assertNotNull(login.getToken());
        assertEquals("ld_ld-user-1", login.getUserName());
    }

    @Test
    public void loginAskedBeforeInitIsReplayedWhenInitFinishes() throws Exception {
        reporter.onLogin(activity, loginListener);
        assertNull(login);
        reporter.onInitPlugin(activity, sdkCallBack);
        MainLooperWait.until(() -> login != null);
        assertNotNull(login.getToken());
    }

    @Test
    public void failedLdLoginAndRefusedLoginCheckCallLoginFailOnTheMainThread() throws Exception {
        // A null account fails the first login; the flag is then reset to null so the wait below
        // sees a new result when an empty account is tried.
        ld.account = null;
        initAndLogin();
        assertTrue(loginFailedOnMainThread);
        loginFailedOnMainThread = null;
        ld.account = "";
        reporter.onLogin(activity, loginListener);
        MainLooperWait.until(() -> loginFailedOnMainThread != null);
        assertNull(login);
        assertTrue(loginFailedOnMainThread);
    }

    @Test
    public void unreachableServerCallsLoginFailOnTheMainThread() throws Exception {
        // Stopping the stub first makes the login request fail, and loginFail must still run on
        // the main thread.
        server.stop();
        initAndLogin();
        assertTrue(loginFailedOnMainThread);
    }

    @Test
    public void payWithoutLoginOnlyShowsAToast() {
        reporter.onPay(activity, new PayParams());
        // Checked without waiting, so the toast is shown during the onPay call itself.
        assertEquals("支付失败，请先行登录！", ShadowToast.getTextOfLatestToast());
        assertNull(ld.lastPayInfo);
    }

    @Test
    public void payAfterLoginHandsTheOrderToLdInCents() throws Exception {
        initAndLogin();
        PayParams params = new PayParams();
        params.setUid(login.getUid());
        params.setProductId("gem60");
        params.setProductName("60钻石");
        params.setProductAmount("9.9");
        params.setRoleId("role1");
        params.setServerId("s1");
        reporter.onPay(activity, params);
        MainLooperWait.until(() -> ld.lastPayInfo != null);
        LdPayInfo info = ld.lastPayInfo;
        assertNotNull(info.orderId);
        // 9.9 yuan times 100 gives 990 cents, passed as text.
        assertEquals("990", info.amount);
        assertEquals("gem60", info.productId);
        assertEquals("60钻石", info.productName);
        assertEquals("role1", info.roleId);
    }

    @Test
    public void roleDataOfType1Or2ReachesLdAndOtherTypesAreIgnored() {
        UserExtraParams role = new UserExtraParams();
        // Type 3 is ignored, so lastGameInfo must stay null.
        role.setType(3);
        role.setPlayer_id("role1");
        role.setVip_level("2");
        reporter.onSubmitExtend(role);
        assertNull(ld.lastGameInfo);
        role.setType(1);
        reporter.onSubmitExtend(role);
        assertEquals("role1", ld.lastGameInfo.roleId);
        assertEquals(2, ld.lastGameInfo.vipLevel);
        role.setType(2);
        // An empty VIP level must become 0 rather than fail to parse.
        role.setVip_level("");
        reporter.onSubmitExtend(role);
        assertEquals(0, ld.lastGameInfo.vipLevel);
    }

    @Test
    public void logoutReports9() {
        reporter.onInitPlugin(activity, sdkCallBack);
        // Logout after init appends 9 after init's 1.
        reporter.onLogout(activity);
        assertEquals(Arrays.asList(1, 9), results);
    }
}
