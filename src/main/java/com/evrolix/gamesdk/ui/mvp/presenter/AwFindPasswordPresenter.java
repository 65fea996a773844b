/*
 * Requests an SMS verification code for a phone number. The phone and type go as form parameters
 * in a POST to the SMS-send endpoint, and the handler wraps the request in a progress dialog.
 * onStart shows the dialog, and both success and error hide it. Only success reaches the view,
 * through phoneCodeSuccess.
 */
package com.evrolix.gamesdk.ui.mvp.presenter;

import android.content.Context;

import com.evrolix.gamesdk.common.base.AWBasePresenter;
import com.evrolix.gamesdk.common.model.net.BaseApi;
import com.evrolix.gamesdk.common.network.request.AwHttpRequestClient;
import com.evrolix.gamesdk.common.network.request.AwResultHandler;
import com.evrolix.gamesdk.ui.dialog.AwProgressDialogUtils;
import com.evrolix.gamesdk.ui.mvp.contract.AwFindPasswordContract;

import java.util.HashMap;

public class AwFindPasswordPresenter extends AWBasePresenter<AwFindPasswordContract.View> implements AwFindPasswordContract.Presenter<AwFindPasswordContract.View> {


    @Override
    public void getPhoneCode(final Context context, String phone, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);
        AwHttpRequestClient.sendPost(BaseApi.checkApi(BaseApi.AW_SMS_SEND), params, Object.class, new AwResultHandler<Object>(context) {
            @Override
            public void onSuccess(Object data) {
                AwProgressDialogUtils.getInstance().hideProgressDialog();
                // The view from mView.get() is used with no null check, so the view must still be
                // attached when the reply arrives.
                mView.get().phoneCodeSuccess();
            }

            @Override
            public void onStart() {
                AwProgressDialogUtils.getInstance().showProgressDialog(context, "获取验证码");
            }

            @Override
            public void getError(int code, String error_msg) {
                // An error only closes the dialog; the view gets no callback, so it stays as it
                // was before the request.
                AwProgressDialogUtils.getInstance().hideProgressDialog();
            }
        });
    }

}
