/*
 * Callback base for AwHttpRequestClient. The constructor binds a Handler to the context's main
 * looper, and the client posts every callback through that Handler.
 */
package com.evrolix.gamesdk.common.network.request;

import android.content.Context;
import android.os.Handler;

/**
 * 请求结果回调，三个方法都在主线程执行
 */
public abstract class AwResultHandler<T> {
    final Handler mHandler;

    public AwResultHandler(Context context) {
        mHandler = new Handler(context.getMainLooper());
    }

    public abstract void onStart();

    public abstract void onSuccess(T data);

    public abstract void getError(int code, String msg);
}
