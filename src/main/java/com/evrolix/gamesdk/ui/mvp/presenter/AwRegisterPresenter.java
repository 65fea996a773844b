/*
 * Handles account registration for the SDK UI. quickGetAccount makes a random account name and
 * password locally and hands them to the view with no network call. toRegister posts the
 * credentials and, on success, stores the returned token and rid in shared constants. It then
 * saves the login in several places and finally calls regSuccess. registerReport is a
 * fire-and-forget POST whose callbacks do nothing.
 */
package com.evrolix.gamesdk.ui.mvp.presenter;

import android.content.Context;

import com.evrolix.gamesdk.common.base.AWBasePresenter;
import com.evrolix.gamesdk.common.model.net.BaseApi;
import com.evrolix.gamesdk.common.model.protocol.beans.AwLoginBean;
import com.evrolix.gamesdk.common.network.request.AwHttpRequestClient;
import com.evrolix.gamesdk.common.network.request.AwResultHandler;
import com.evrolix.gamesdk.constant.AwChannelConstant;
import com.evrolix.gamesdk.constant.AwSdkConstant;
import com.evrolix.gamesdk.manager.AWAccountManager;
import com.evrolix.gamesdk.ui.dialog.AwProgressDialogUtils;
import com.evrolix.gamesdk.ui.mvp.contract.AwRegisterContract;
import com.evrolix.gamesdk.ui.weight.AwFloatButton;
import com.evrolix.gamesdk.utils.AWSharedPreferencesUtils;
import com.evrolix.gamesdk.utils.AwUtils;
import com.evrolix.gamesdk.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;

public class AwRegisterPresenter extends AWBasePresenter<AwRegisterContract.View> implements AwRegisterContract.Presenter<AwRegisterContract.View> {

    @Override
    public void quickGetAccount(Context context, String type) {
        // Account and password are two independent draws from the same generator, so both have the
        // form cp plus six characters.
        String randomCharAccount = getRandomAccount();
        String randomCharPwd = getRandomAccount();
        mView.get().quickAccount(randomCharAccount, randomCharPwd);
    }

    /**
     * Builds an 8-character string: the fixed prefix cp plus six characters picked uniformly with
     * SecureRandom from a 33-character alphabet. That gives 33^6 = 1,291,467,969 possible values,
     * so two calls can rarely repeat.
     */
    private String getRandomAccount() {
        // The alphabet has 24 letters, with no i or l, and the digits 0 and 2 to 9, with no 1.
        String source = "abcdefghjkmnopqrstuvwxyz023456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(6);
        for (int i = 0; i < 6; i++) {
            int index = random.nextInt(source.length());
            sb.append(source.charAt(index));
        }
        return "cp" + sb.toString();
    }


    @Override
    public void toRegister(final Context context, final String account, final String password) {
        // The float button is torn down before the request starts and is shown again only in
        // onSuccess, on the SDK context.
        AwFloatButton.getInstance().destroy();
        HashMap<String, String> map = new HashMap<>();
        map.put("username", account);
        map.put("password", password);
        AwHttpRequestClient.sendPost(BaseApi.checkApi(BaseApi.AW_DEFAULT_REGISTER), map, AwLoginBean.class, new AwResultHandler<AwLoginBean>(context) {
            @Override
            public void onSuccess(AwLoginBean data) {
                AwProgressDialogUtils.getInstance().hideProgressDialog();
                AwSdkConstant.AUTO_TOKEN = data.getToken();
                AwSdkConstant.UID = data.getRid();
                // isFcm is true only when the reported age is exactly 0; any other value clears
                // it.
                AwChannelConstant.isFcm = (data.getAge() == 0);

                AwFloatButton.getInstance().show(AwSdkConstant.context());
                //保存自动登录token
                AWSharedPreferencesUtils.setParams(context, "aw_xml", "auto_token", data.getToken());
                //注册成功，把账号密码缓存到内存卡中
                AWAccountManager.addLoginInfoToSDCard(context, account, password);

                //账号信息追加到SharedPreferences中已保存的账号列表，不保存密码
                try {
                    // The stored list is parsed as a JSON array, with "[]" as the default when
                    // nothing is saved yet. A new entry is always appended, so registering the
                    // same username twice leaves two entries.
                    JSONArray savedAccounts = new JSONArray(AWSharedPreferencesUtils.getParams(context, "aw_xml", "saving_accounts", "[]"));
                    // The username here comes from the server reply, not from the account
                    // argument. loginType is always "1" and autoLogin is always "true".
                    savedAccounts.put(new JSONObject().put("username", data.getUsername()).put("token", data.getToken()).put("autoLogin", "true").put("loginType", "1").put("time", AwUtils.getCurrentTimeStr()).put("password", "").put("phoneCode", ""));
                    AWSharedPreferencesUtils.setParams(context, "aw_xml", "saving_accounts", savedAccounts.toString());
                } catch (JSONException e) {
                    // A JSON failure is only logged. The token and the SD-card copy are already
                    // saved by this point, and regSuccess still runs.
                    LogUtil.e("账号保存失败：" + e.getMessage());
                }

                // regSuccess gets the caller's account and password, not values from the reply.
                mView.get().regSuccess(data, account, password);
            }

            @Override
            public void onStart() {
                AwProgressDialogUtils.getInstance().showProgressDialog(context, "注册...");
            }

            @Override
            public void getError(int code, String error_msg) {
                // On failure only the dialog closes, and the view is not called back.
                AwProgressDialogUtils.getInstance().hideProgressDialog();
            }
        });
    }


    @Override
    public void registerReport(Context context){
        // The body is an empty string rather than a parameter map. Every callback is empty, so the
        // result and any error are dropped and no dialog appears.
        AwHttpRequestClient.sendPost(BaseApi.checkApi(BaseApi.AW_REGISTER_REPORT), "", Object.class, new AwResultHandler<Object>(context) {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void getError(int code, String error_msg) {
            }
        });
    }
}
