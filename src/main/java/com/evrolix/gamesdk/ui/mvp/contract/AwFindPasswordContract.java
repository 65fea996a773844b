/*
 * MVP contract for phone codes: the presenter's getPhoneCode request and the view's
 * phoneCodeSuccess callback.
 */
package com.evrolix.gamesdk.ui.mvp.contract;

import android.content.Context;

public interface AwFindPasswordContract {
    interface View {
        void phoneCodeSuccess();
    }

    interface Presenter<V> {
        void getPhoneCode(Context context, String phone, String type);
    }
}
