/*
 * A draggable floating icon window that docks to the left or right screen edge and fades half out
 * after five idle seconds. A tap on it opens an AwPersonPopView beside it. A touch interceptor
 * treats small moves as taps and larger ones as drags that follow the finger, then snaps the
 * window to the nearer side on release. A Handler message with what 0 is the idle timer: hideHalf
 * re-arms it, drags and opening the panel cancel or restart it, and on expiry the icon collapses.
 * isAlphaState and showLeft are shared by every path and choose both the animation direction and
 * what a tap does.
 */
package com.evrolix.gamesdk.ui.weight;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.evrolix.gamesdk.utils.AwUtils;
import com.evrolix.gamesdk.utils.LogUtil;

class AwFloatPopup extends AwBaseFloatPopup {

    private ImageView iv;
    private Handler handler;
    private float lastX;
    private float lastY;
    private float curX;
    private float curY;
    private int dx;
    private int dy;
    /**
     * Full icon and window edge in pixels. Half of it is both the drag threshold and the offset
     * that centres the window on the finger.
     */
    private int size = AwUtils.dp2px(56);
    private Activity context;
    /**
     * Screen size from the system display metrics, read once at construction. It is used to clamp
     * the window and to choose the docking side.
     */
    private int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    private int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    private int touchSlop = new ViewConfiguration().getScaledTouchSlop();
    /**
     * Time of the last accepted click, used for the 300 ms debounce.
     */
    private long lastClickTime;
    /**
     * Docked window position, used by show() and copied into the idle timer message.
     */
    private float showX;
    private float showY;
    private Message message;
    /**
     * Set by a move that stayed within half the icon size; a following up event then opens the
     * panel instead of docking.
     */
    private boolean shake;
    /**
     * True once any ACTION_MOVE arrives after the last down, even a move under the threshold.
     */
    private boolean hasMoved;
    /**
     * True while the icon is shrunk, half transparent and slid toward the edge.
     */
    private boolean isAlphaState = false;
    private AwPersonPopView personPopView;
    private boolean showLeft = true;

    public AwFloatPopup(Context context) {
        // The context must be an Activity, or this cast throws. Its window is the anchor for
        // show() and for the panel.
        this.context = (Activity) context;
        showX = 0;
        showY = screenHeight / 2;
        // handler is already set here, because the instance initializer at the end of the class
        // runs before this constructor body.
        message = handler.obtainMessage();
        // Arms the idle timer before iv exists; the timer fires 5 s later, by which time the
        // constructor has set iv.
        hideHalf();
        iv = new ImageView(context);
        iv.setMinimumWidth(size / 2);
        iv.setMinimumHeight(size / 2);
        iv.setImageDrawable(context.getResources().getDrawable(AwUtils.getResourceId(context, "drawable", "cysdk_cylogo")));

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long nowTime = System.currentTimeMillis();
                // Taps less than 300 ms after the last accepted one are ignored; for example, taps
                // at 1000 ms and 1250 ms run only once.
                if (nowTime - lastClickTime < 300) {
                    return;
                }
                lastClickTime = nowTime;
                LogUtil.i("点击事件: dx:" + dx + ",dy:" + dy);
                // A tap on the faded icon restores it and opens the panel. A tap on the full icon
                // closes any open panel and fades the icon again.
                if (isAlphaState) {
                    toNormalIcon(300);
                    showPersonalView();
                } else {
                    if (personPopView != null && personPopView.isShowing()) {
                        personPopView.dismiss();
                    }
                    toAlphaIcon();
                }
            }
        });
        this.setContentView(iv);
        this.setWidth(size);
        this.setHeight(size);
        this.setFocusable(false);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(false);
        // Returning true consumes the event. Returning false lets it pass on, which is how a plain
        // tap reaches iv's click listener.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                curX = event.getRawX();
                curY = event.getRawY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hasMoved = false;
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        hasMoved = true;
                        if (isAlphaState) {
                            // Any move on the faded icon restores it almost at once (5 ms) and
                            // consumes the event without dragging.
                            toNormalIcon(5);
                            return true;
                        }

                        // While the panel is open the icon does not move.
                        if (personPopView != null && personPopView.isShowing()) {
                            return false;
                        }

                        // dx and dy are measured from the down point, not from the previous move,
                        // so the threshold compares total travel.
                        dx = (int) (event.getRawX() - lastX);
                        dy = (int) (event.getRawY() - lastY);
                        LogUtil.e("dx:" + lastX + "\n dy" + lastY + "\n size:" + size / 2);
                        LogUtil.e("dx:" + Math.abs(dx) + "\n dy" + Math.abs(dy) + "\n size:" + size / 2);

                        // Travel under half the icon size on both axes counts as a jitter. For
                        // example, with size 168 px, a move 80 px right and 30 px down is not a
                        // drag.
                        if (Math.abs(dx) < size / 2 && Math.abs(dy) < size / 2) {
                            shake = true;
                            return false;
                        }

                        // A real drag cancels the pending idle collapse; hideHalf re-arms it on
                        // release.
                        handler.removeMessages(0);

                        // The window is centred on the finger and y is clamped to
                        // 0..screenHeight-size, while x is not clamped. With size 168 and
                        // screenHeight 2000, a finger at y=50 puts the window at y=0, and a finger
                        // at y=1950 puts it at y=1832.
                        if (curY < size / 2) {//移动超过顶部一半
                            update((int) event.getRawX() - size / 2, 0);
                        } else if (curY > screenHeight - size / 2) {//移动超过底部一半
                            update((int) event.getRawX() - size / 2, screenHeight - size);
                        } else {//未超过屏幕边界
                            update((int) event.getRawX() - size / 2, (int) event.getRawY() - size / 2);
                        }
                        shake = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtil.e("抬起：" + shake);
                        // shake holds the result of the last move. When that move stayed within
                        // the threshold, the up event opens the panel and returns hasMoved.
                        if (shake) {
                            toNormalIcon(300);
                            showPersonalView();
                            shake = false;
                            return hasMoved;
                        }

                        // With no drag past the threshold, only a touch with no move at all is
                        // turned into a click, so the debounce and toggle apply to plain taps.
                        if (Math.abs(dx) < size / 2 && Math.abs(dy) < size / 2) {
                            if (!hasMoved) {
                                iv.performClick();
                            }
                            return false;
                        }

                        // The docking side depends on the finger's x compared with the screen
                        // middle. For example, on a 1080 px wide screen with size 168, a finger at
                        // x=600 docks right at x=912.
                        if (curX < screenWidth / 2) {//如果移动到左侧
                            showLeft = true;
                            showX = 0;
                            showY = event.getRawY() - size / 2;
                        } else {//如果移动到右侧
                            showLeft = false;
                            showX = screenWidth - size;
                            showY = event.getRawY() - size / 2;
                        }

                        standBySide(showX, showY);
                        // Clearing the travel after docking stops the next up event from reusing
                        // this drag's distance.
                        dy = dx = 0;
                        hideHalf();
                        return hasMoved;
                }
                return false;
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (personPopView != null && personPopView.isShowing()) {
                    personPopView.dismiss();
                }
            }
        });
    }

    /**
     * Creates the panel once and reuses it, telling it which side the icon is on. From API 26 the
     * panel is anchored to iv with drop-down offsets. Below that it is placed by absolute screen
     * coordinates, and on the right side with TOP|RIGHT gravity, so x is measured from the right
     * edge.
     */
    private void showPersonalView() {
        if (personPopView == null) {
            personPopView = new AwPersonPopView(context);
        }
        int[] location = new int[2];
        iv.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (showLeft) {
            personPopView.showLeftOrRight(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                personPopView.showAsDropDown(iv, size - AwUtils.dp2px(12), -(size - AwUtils.dp2px(4)));
            } else {
                personPopView.showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, x + (size - AwUtils.dp2px(5)), y - AwUtils.dp2px(5));
            }
        } else {
            personPopView.showLeftOrRight(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                personPopView.showAsDropDown(iv, -(size + AwUtils.dp2px(121)), -(size - AwUtils.dp2px(3)));
            } else {
                personPopView.showAtLocation(context.getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, size - AwUtils.dp2px(24), y - AwUtils.dp2px(5));
            }
        }

        // Opening the panel restarts the five-second idle timer, and that timer's expiry also
        // dismisses the panel.
        handler.removeMessages(0);
        hideHalf();
    }

    @Override
    public void show() {
        // Does nothing if the Activity is finishing or the window is already showing. Otherwise iv
        // is removed from any parent it still has before the window is shown at the docked
        // position.
        if (!context.isFinishing() && !isShowing()) {
            if (iv != null) {
                ViewGroup parent = (ViewGroup) iv.getParent();
                if (parent != null) {
                    parent.removeView(iv);
                }
            }
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, ((int) showX), (int) showY);
        }
    }

    @Override
    public void hideHalf() {
        // Only one idle message is pending at a time: the old one is removed before a new one is
        // sent for 5000 ms later.
        handler.removeMessages(0);
        message = handler.obtainMessage();
        message.what = 0;
        message.arg1 = (int) showX;
        message.arg2 = (int) showY;
        handler.sendMessageDelayed(message, 5000);
    }

    @Override
    public void hide() {
        toAlphaIcon();
    }

    /**
     * Shrinks the icon to size/1.5 and animates it toward the edge at half opacity over 250 ms;
     * fillAfter keeps the end state. With size 168 the icon becomes 112 px and moves 56 px left
     * when docked left, or 112 px right when docked right.
     */
    private void toAlphaIcon() {
        int newSize = (int) (size / 1.5f);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = newSize;
        params.height = newSize;
        iv.setLayoutParams(params);
        float toXDelta;
        if (showLeft) {
            toXDelta = -newSize / 2f;
        } else {
            toXDelta = newSize;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(0, toXDelta, 0, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(250);
        animationSet.setRepeatCount(0);
        animationSet.setFillAfter(true);
        iv.startAnimation(animationSet);
        isAlphaState = true;
    }

    /**
     * Restores full size and animates back from half the icon width off position to 0 while fading
     * to full opacity. time is the duration: 300 ms for taps and 5 ms when a drag starts.
     */
    private void toNormalIcon(int time) {
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = size;
        params.height = size;
        iv.setLayoutParams(params);
        int fromXDelta;
        if (showLeft) {
            fromXDelta = -size / 2;
        } else {
            fromXDelta = size / 2;

        }
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, 0, 0, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(time);
        animationSet.setRepeatCount(0);
        animationSet.setFillAfter(true);
        iv.startAnimation(animationSet);
        isAlphaState = false;
    }

    /**
     * Animates only x, from the finger's x to the docking x, over 300 ms, and keeps y fixed at
     * showY by calling update on every frame.
     */
    private void standBySide(float showX, final float showY) {
        final ValueAnimator animator = ValueAnimator.ofInt((int) curX, (int) showX);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                final Integer value = (Integer) valueAnimator.getAnimatedValue();
                update(value, ((int) showY));
            }
        });
        animator.start();
    }

    @Override
    public void update(int x, int y) {
        // Every position update keeps the window at size by size.
        update(x, y, size, size);
    }

    @Override
    public void update(int x, int y, int width, int height) {
        super.update(x, y, width, height);
    }

    @Override
    public void release() {
        if (handler != null) {
            handler.removeMessages(0);
        }
        iv.setVisibility(View.GONE);
        iv = null;
        dismiss();
        message = null;
        handler = null;
        LogUtil.i("float button dismiss");
    }


    {
        // The idle timer. On expiry it collapses a full icon and dismisses the panel, and it does
        // nothing if the icon is already faded. The no-argument Handler binds to the constructing
        // thread's Looper, so construction must happen on a thread that has one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (!isAlphaState) {
                    toAlphaIcon();
                    if (personPopView != null) {
                        personPopView.dismiss();
                    }
                }
            }
        };
    }
}
