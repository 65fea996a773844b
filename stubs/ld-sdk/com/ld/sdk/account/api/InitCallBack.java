/*
 * init calls onFail for an empty appKey, otherwise onSuccess.
 */
package com.ld.sdk.account.api;

/**
 * 替身：雷电渠道 SDK（com.ld.sdk）的替代品，没有任何仓库提供它，只含本 SDK 用到的成员。
 */
public interface InitCallBack {
    void onSuccess();

    void onFail(String msg);
}
