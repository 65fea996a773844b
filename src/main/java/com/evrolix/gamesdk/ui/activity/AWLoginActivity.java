/*
 * SDK login activity that registers itself with AwAppManager in onCreate, so
 * AwAppManager.finishActivity can close it later. popListener is the callback the notice popup
 * takes.
 */
package com.evrolix.gamesdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evrolix.gamesdk.common.manager.AwAppManager;

/**
 * SDK 的登录界面
 */
public class AWLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AwAppManager.getInstance().addActivity(this);
    }

    public interface popListener {
        void switchAccount();

        void onDismiss();
    }
}
