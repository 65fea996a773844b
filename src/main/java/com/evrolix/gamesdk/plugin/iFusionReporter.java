/*
 * Contract a channel plugin implements so that a fusion host can forward the game's application
 * and activity lifecycle, login, pay, role data and exit calls to it.
 */
package com.evrolix.gamesdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.evrolix.gamesdk.common.model.protocol.params.PayParams;
import com.evrolix.gamesdk.common.model.protocol.params.UserExtraParams;
import com.evrolix.gamesdk.connect.AwLoginListener;
import com.evrolix.gamesdk.connect.AwSDKCallBack;

/**
 * 融合层的渠道插件，由宿主按游戏的调用转发
 */
public interface iFusionReporter {
    void onAppCreate(Application application);

    void onCreate(Activity context, Bundle savedInstanceState);

    void onInitPlugin(Activity context, AwSDKCallBack listener);

    /**
     * In LDEventReporters, per its test, a login asked for before onInitPlugin is held and
     * replayed when init finishes.
     */
    void onLogin(Activity context, AwLoginListener callBack);

    /**
     * Per the test, LDEventReporters only shows a toast when pay is called before login.
     */
    void onPay(Activity context, PayParams params);

    /**
     * Per the test, LDEventReporters acts only on role data of type 1 or 2.
     */
    void onSubmitExtend(UserExtraParams gameRoleInfo);

    void onLogout(Activity context);

    void onRestart();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onExit();
}
