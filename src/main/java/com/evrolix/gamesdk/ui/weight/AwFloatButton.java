/*
 * Singleton that creates one AwFloatPopup on the first show and reuses it afterwards; destroy
 * releases it so the next show builds a fresh one.
 */
package com.evrolix.gamesdk.ui.weight;

import android.content.Context;

/**
 * 悬浮按钮
 */
public class AwFloatButton {
    private static final AwFloatButton INSTANCE = new AwFloatButton();
    private AwBaseFloatPopup mFloatPopup;

    public static AwFloatButton getInstance() {
        return INSTANCE;
    }

    public void show(Context context) {
        if (mFloatPopup == null) {
            // The context from the first show stays with the popup until destroy; later contexts
            // are ignored.
            mFloatPopup = new AwFloatPopup(context);
        }
        mFloatPopup.show();
    }

    public void destroy() {
        if (mFloatPopup != null) {
            mFloatPopup.release();
            mFloatPopup = null;
        }
    }
}
