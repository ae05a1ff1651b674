// Stand-in for FloatingViewManager (jp.co.recruit_lp:FloatingView), which no registry here serves: puts views in an overlay window through WindowManager and removes them again (no dragging, no trash target).
package jp.co.recruit_lp.android.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class FloatingViewManager {
    public static final float SHAPE_CIRCLE = 1.0f;
    public static final float SHAPE_RECTANGLE = 1.4142f;

    private final WindowManager windowManager;
    private final FloatingViewListener listener;
    private final List<View> floatingViews = new ArrayList<>();
    private int fixedTrashIconId;
    private int actionTrashIconId;

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.listener = listener;
    }

    public void setFixedTrashIconImage(int resId) {
        fixedTrashIconId = resId;
    }

    public void setActionTrashIconImage(int resId) {
        actionTrashIconId = resId;
    }

    public void addViewToWindow(View view, Options options) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        // Views stay fixed at the top-left corner here, while the library lets the user drag them
        // and moves them to a screen edge when released.
        params.gravity = Gravity.START | Gravity.TOP;
        // the view sticks out past the screen edge by overMargin, as the library places it
        params.x = -options.overMargin;
        params.y = 0;
        windowManager.addView(view, params);
        floatingViews.add(view);
    }

    public void removeAllViewToWindow() {
        if (floatingViews.isEmpty()) {
            return;
        }
        List<View> removed = new ArrayList<>(floatingViews);
        floatingViews.clear();
        for (View view : removed) {
            windowManager.removeViewImmediate(view);
        }
        listener.onFinishFloatingView();
    }

    public static class Options {
        public float shape = SHAPE_CIRCLE;
        public int overMargin;
    }
}
