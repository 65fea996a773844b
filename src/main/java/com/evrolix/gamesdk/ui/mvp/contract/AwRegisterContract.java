/*
 * MVP contract for registration. In the example, the name and password from quickAccount are fed
 * into toRegister, whose result returns through regSuccess with the server's AwLoginBean.
 */
package com.evrolix.gamesdk.ui.mvp.contract;

import android.content.Context;

import com.evrolix.gamesdk.common.model.protocol.beans.AwLoginBean;

public interface AwRegisterContract {
    interface View {
        void quickAccount(String account, String password);

        void regSuccess(AwLoginBean bean, String account, String password);
    }

    interface Presenter<V> {
        void quickGetAccount(Context context, String type);

        void toRegister(Context context, String account, String password);

        void registerReport(Context context);
    }
}
