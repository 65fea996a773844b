/*
 * Drives the register and find-password presenters under Robolectric against an in-process
 * SdkServerStub, whose URL replaces BaseApi.BASE_URL before each test. The two contract views only
 * record what they receive: quick-account and phone-code callbacks append to calls, and a
 * successful registration stores its bean in registered. Replies arrive asynchronously, so tests
 * poll these fields, or wait for the progress dialog to hide, with MainLooperWait.until before
 * asserting. tearDown destroys the AwFloatButton singleton and stops the server, so no popup or
 * port carries over to the next test.
 */
package com.evrolix.gamesdk.ui.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.evrolix.gamesdk.MainLooperWait;
import com.evrolix.gamesdk.common.model.net.BaseApi;
import com.evrolix.gamesdk.common.model.protocol.beans.AwLoginBean;
import com.evrolix.gamesdk.constant.AwSdkConstant;
import com.evrolix.gamesdk.manager.AWAccountManager;
import com.evrolix.gamesdk.server.SdkServerStub;
import com.evrolix.gamesdk.ui.mvp.contract.AwFindPasswordContract;
import com.evrolix.gamesdk.ui.mvp.contract.AwRegisterContract;
import com.evrolix.gamesdk.ui.weight.AwFloatButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndFindPasswordTest {
    private final AwRegisterPresenter register = new AwRegisterPresenter();
    private final AwFindPasswordPresenter findPassword = new AwFindPasswordPresenter();
    /**
     * Shared by both views, so its entries follow the order in which the callbacks arrived; tests
     * read index 0 or compare the whole list.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * A lambda works because AwFindPasswordContract.View has a single abstract method; it only
     * notes that a code was sent successfully.
     */
    private final AwFindPasswordContract.View findPasswordView = () -> calls.add("phoneCodeSuccess");
    private final AwRegisterContract.View registerView = new AwRegisterContract.View() {
        @Override
        public void quickAccount(String account, String password) {
            // Joins account and password into one string so a single pattern can check both, e.g.
            // "cpa1b2c3/cpx9y8z7".
            calls.add(account + "/" + password);
        }

        @Override
        public void regSuccess(AwLoginBean bean, String account, String password) {
            // Only the bean is kept; null means no successful registration yet, which the tests
            // poll for and takenNameIsRefused resets.
            registered = bean;
        }
    };
    private SdkServerStub server;
    private Activity activity;
    private AwLoginBean registered;

    @Before
    public void setUp() throws Exception {
        server = new SdkServerStub();
        // BASE_URL is static, so each test overwrites it with its own server's port before any
        // presenter request is made.
        BaseApi.BASE_URL = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Also static, so each test replaces the previous test's activity.
        AwSdkConstant.gameActivity = activity;
        register.attachView(registerView);
        findPassword.attachView(findPasswordView);
    }

    @After
    public void tearDown() {
        // A successful registration shows the floating button, so destroying it here keeps a
        // showing popup from leaking into later tests.
        AwFloatButton.getInstance().destroy();
        server.stop();
    }

    private void waitForProgressDialogToHide() throws InterruptedException {
        // Used on failure paths, where no view method is called, so the latest dialog hiding is
        // the only sign that the request has finished.
        MainLooperWait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void quickAccountIsCpAndSixCharacters() {
        register.quickGetAccount(activity, "1");
        // No wait is used, so quickAccount must already have been called when quickGetAccount
        // returns; the failure message is the recorded string itself.
        assertTrue(calls.get(0), calls.get(0).matches("cp[a-z0-9]{6}/cp[a-z0-9]{6}"));
    }

    @Test
    public void registerKeepsTokenAndAccountAndShowsTheFloatingButton() throws Exception {
        register.toRegister(activity, "cpuser01", "pw123456");
        MainLooperWait.until(() -> registered != null);
        assertEquals("cpuser01", registered.getUsername());
        // The stub server hands out rids from a counter starting at 10000, so the first account in
        // a fresh server gets "10001".
        assertEquals(registered.getRid(), AwSdkConstant.UID);
        // Mode 0 is MODE_PRIVATE; the token from the reply must be saved under auto_token in the
        // aw_xml preferences.
        assertEquals(registered.getToken(), activity.getSharedPreferences("aw_xml", 0).getString("auto_token", null));
        String savingAccounts = activity.getSharedPreferences("aw_xml", 0).getString("saving_accounts", "");
        assertTrue(savingAccounts.contains("\"username\":\"cpuser01\""));
        // The saved account list carries the username but never the password.
        assertFalse(savingAccounts.contains("pw123456"));
        Properties accounts = new Properties();
        // The password is instead kept in a properties file on external storage, keyed by
        // username.
        accounts.load(new FileReader(new File(Environment.getExternalStorageDirectory(), AWAccountManager.ACCOUNT_FILE)));
        assertEquals("pw123456", accounts.getProperty("cpuser01"));
        // The floating button shown after registration is the latest popup window.
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void takenNameIsRefused() throws Exception {
        register.toRegister(activity, "cpuser01", "pw123456");
        MainLooperWait.until(() -> registered != null);
        // Cleared so that only the second attempt's result is observed.
        registered = null;
        // The stub server's putIfAbsent refuses an existing username with code 1, whatever the new
        // password is.
        register.toRegister(activity, "cpuser01", "other");
        waitForProgressDialogToHide();
        assertNull(registered);
    }

    @Test
    public void phoneCodeIsSentAndAWrongPhoneIsRefused() throws Exception {
        // "123" is not 11 digits, which the stub server's SMS check refuses; the test only
        // requires that phoneCodeSuccess is not recorded.
        findPassword.getPhoneCode(activity, "123", "1");
        waitForProgressDialogToHide();
        assertTrue(calls.isEmpty());
        findPassword.getPhoneCode(activity, "13800138000", "1");
        MainLooperWait.until(() -> !calls.isEmpty());
        assertEquals(Arrays.asList("phoneCodeSuccess"), calls);
    }

    @Test
    public void registerReportReachesTheServer() throws Exception {
        register.registerReport(activity);
        // The counter is an AtomicInteger because the server handler runs on its own thread.
        MainLooperWait.until(() -> server.registerReports.get() == 1);
        assertEquals(1, server.registerReports.get());
    }
}
