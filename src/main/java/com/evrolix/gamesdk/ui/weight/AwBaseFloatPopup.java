/*
 * PopupWindow base for the floating button; subclasses supply show, half-hide, hide and release
 * behaviour.
 */
package com.evrolix.gamesdk.ui.weight;

import android.widget.PopupWindow;

public abstract class AwBaseFloatPopup extends PopupWindow {

    public abstract void show();

    /**
     * 5 秒后变为半透明小图标
     */
    public abstract void hideHalf();

    public abstract void hide();

    public abstract void release();
}
