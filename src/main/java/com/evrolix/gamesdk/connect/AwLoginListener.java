/*
 * Game-side login callback; the tests expect loginFail to run on the main thread.
 */
package com.evrolix.gamesdk.connect;

import com.evrolix.gamesdk.common.model.protocol.bean.LoginBean;

/**
 * 游戏实现的登录回调
 */
public interface AwLoginListener {
    void loginSuccess(LoginBean bean);

    void loginFail();
}
