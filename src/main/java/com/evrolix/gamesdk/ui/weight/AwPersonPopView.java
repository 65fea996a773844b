/*
 * Wrap-content popup whose content is inflated from a layout looked up by name in the app package.
 */
package com.evrolix.gamesdk.ui.weight;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evrolix.gamesdk.utils.AwUtils;

/**
 * 点击悬浮按钮后在其旁边显示的个人中心
 */
public class AwPersonPopView extends PopupWindow {

    public AwPersonPopView(Activity activity) {
        // getResourceId returns 0 when the layout is missing, and inflating id 0 throws
        // Resources.NotFoundException.
        super(LayoutInflater.from(activity).inflate(AwUtils.getResourceId(activity, "layout", "cysdk_person_pop_view"), null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 悬浮按钮在左侧时内容从左向右排列，在右侧时从右向左
     */
    public void showLeftOrRight(boolean left) {
        // Only flips the content's layout direction; it neither shows nor moves the popup.
        getContentView().setLayoutDirection(left ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
    }
}
