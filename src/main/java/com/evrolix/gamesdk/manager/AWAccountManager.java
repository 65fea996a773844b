/*
 * Saves account and password pairs in a properties file under external storage, merging each new
 * pair with what the file already holds.
 */
package com.evrolix.gamesdk.manager;

import android.content.Context;
import android.os.Environment;

import com.evrolix.gamesdk.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class AWAccountManager {
    /**
     * 外部存储上的账号文件，每个账号一行：账号=密码
     */
    public static final String ACCOUNT_FILE = "evrolix/accounts.properties";

    public static void addLoginInfoToSDCard(Context context, String account, String password) {
        File file = new File(Environment.getExternalStorageDirectory(), ACCOUNT_FILE);
        Properties accounts = new Properties();
        try {
            // Creates the evrolix directory on first use; the result of mkdirs is ignored, and a
            // failure surfaces as an IOException from the stream.
            file.getParentFile().mkdirs();
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                accounts.load(in);
                in.close();
            }
            // A repeated account overwrites its old password, so each account appears at most
            // once.
            accounts.setProperty(account, password);
            FileOutputStream out = new FileOutputStream(file);
            accounts.store(out, null);
            out.close();
        } catch (IOException e) {
            // Any I/O failure is only logged, and the caller is not told.
            LogUtil.e("账号保存失败：" + e.getMessage());
        }
    }
}
