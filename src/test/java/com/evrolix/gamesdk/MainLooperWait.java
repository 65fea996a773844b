/*
 * Drains the main looper and tests the condition up to 400 times, sleeping 25 ms after each miss,
 * so about ten seconds; on timeout it returns silently.
 */
package com.evrolix.gamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * 等待后台请求的结果回到主线程
 */
public class MainLooperWait {

    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
    }
}
