/*
 * Robolectric tests for the floating button and the auto-login notice popup, which inspect popups
 * through the application shadow's latest popup window and look up views by resource name.
 * showNotice builds a notice on an AWLoginActivity and shows it at the top of the decor view; its
 * listener appends each callback's name to calls. Each test then checks calls, the texts and the
 * showing state of the popups.
 */
package com.evrolix.gamesdk.ui.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrolix.gamesdk.ui.activity.AWLoginActivity;
import com.evrolix.gamesdk.utils.AwUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatButtonAndNoticeTest {
    private final List<String> calls = new ArrayList<>();

    private AwLoginNoticePopupWindow showNotice(AWLoginActivity login) {
        AwLoginNoticePopupWindow notice = new AwLoginNoticePopupWindow(login, new AWLoginActivity.popListener() {
            @Override
            public void switchAccount() {
                calls.add("switchAccount");
            }

            @Override
            public void onDismiss() {
                calls.add("onDismiss");
            }
        });
        notice.showAtLocation(login.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        return notice;
    }

    private TextView find(PopupWindow popup, String id) {
        // Resolves the id by name through AwUtils.getResourceId with the popup content's context;
        // the result is typed TextView, so the name must point to one.
        return popup.getContentView().findViewById(AwUtils.getResourceId(popup.getContentView().getContext(), "id", id));
    }

    @Test
    public void floatingButtonTurnsHalfTransparentOpensThePersonalViewAndIsDestroyed() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AwFloatButton.getInstance().show(game);
        PopupWindow floatPopup = shadowOf(game.getApplication()).getLatestPopupWindow();
        assertTrue(floatPopup.isShowing());
        // The float popup's content view is the icon itself, so its layout params give the button
        // size.
        ImageView icon = (ImageView) floatPopup.getContentView();
        int size = AwUtils.dp2px(56);
        // Advancing the main looper by five seconds lets the delayed shrink run; the width becomes
        // size/1.5 truncated, e.g. 168 px gives 112.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals((int) (size / 1.5f), icon.getLayoutParams().width);
        // The click opens an AwPersonPopView, which becomes the latest popup, and restores the
        // icon to full size.
        icon.performClick();
        PopupWindow person = shadowOf(game.getApplication()).getLatestPopupWindow();
        assertTrue(person instanceof AwPersonPopView && person.isShowing());
        assertEquals(size, icon.getLayoutParams().width);
        // One destroy closes both the float popup and the personal view.
        AwFloatButton.getInstance().destroy();
        assertFalse(floatPopup.isShowing());
        assertFalse(person.isShowing());
        // A second destroy on an already destroyed button must not throw, or the test fails.
        AwFloatButton.getInstance().destroy();
    }

    @Test
    public void noticeShowsItsTextsAndItsButtonSwitchesAccountAndFinishesTheLogin() {
        AWLoginActivity login = Robolectric.buildActivity(AWLoginActivity.class).setup().get();
        AwLoginNoticePopupWindow notice = showNotice(login);
        // The number is shown as seconds in the content text.
        notice.setUserName("cpuser01", 3);
        assertEquals("cpuser01，欢迎回来\n正在登录中,3秒", find(notice, "cysdk_autologin_content").getText().toString());
        // Replaces the content text and puts the count in parentheses on the button.
        notice.setBindPhone("cpuser01", 5);
        assertEquals("cpuser01 | 暂未绑定手机", find(notice, "cysdk_autologin_content").getText().toString());
        TextView button = find(notice, "cysdk_autologin_btn");
        assertEquals("立即绑定（5）", button.getText().toString());
        // The click calls only switchAccount, never onDismiss, then dismisses the notice and
        // finishes the login activity.
        button.performClick();
        assertEquals(Arrays.asList("switchAccount"), calls);
        assertFalse(notice.isShowing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void hideLoginReachesOnDismiss() {
        AwLoginNoticePopupWindow notice = showNotice(Robolectric.buildActivity(AWLoginActivity.class).setup().get());
        // hideLogin calls onDismiss exactly once and closes the notice.
        notice.hideLogin();
        assertEquals(Arrays.asList("onDismiss"), calls);
        assertFalse(notice.isShowing());
    }
}
