/*
 * Keeps the window in full-screen immersive mode while the soft keyboard is hidden and leaves it
 * while the keyboard is shown. With the mode enabled, init registers a global layout listener that
 * compares the visible frame with the root view height on each layout pass. enableImmersiveMode
 * and disableImmersiveMode switch the window and system UI flags. Both are guarded by
 * isInImmersiveMode, so repeated layout passes do not reapply them.
 */
package com.melsaro.mobilepoker.ui.stockUI;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 *Class that handles the activation and deactivation of the 'Immersive Mode'.
 */
public class ImmersiveModeController extends StockViewController<Void> implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Handler immersiveModeHandler = new Handler();
    /**
     * Guards the two switch methods; onResume sets it to false so that the next enable call
     * applies the flags again.
     */
    private boolean isInImmersiveMode = false;

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = window.getDecorView().getRootView().getHeight();

        // The height below the visible frame is taken as the keyboard height. For example, a 2000
        // px root with a visible bottom at 1200 gives 800, which is above the 300 px threshold, so
        // immersive mode is turned off.
        int keypadHeight = screenHeight - r.bottom;

        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
            // keyboard is opened
            disableImmersiveMode();
        } else {
            // keyboard is closed
            enableImmersiveMode();
        }
    }

    public void onResume() {
        isInImmersiveMode = false;
    }

    /**
     * When the mode is disabled, only the fullscreen window flag is cleared and no layout listener
     * is added, so the keyboard check never runs.
     */
    public void init(boolean isImmersiveModeEnabled) {
        if (isImmersiveModeEnabled) {
            window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
            enableImmersiveMode();
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void enableImmersiveMode() {
        if (!isInImmersiveMode) {
            isInImmersiveMode = true;
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            final View decorView = window.getDecorView();
            int mFullscreenFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            // IMMERSIVE without STICKY lets a swipe reveal the bars; the listener below then hides
            // them again.
            decorView.setSystemUiVisibility(mFullscreenFlags);
            // When the status bar reappears, the same flags are reapplied after a one-second delay
            // so the user can still use the navigation bar.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {


                    // Detect when we go out of fullscreen
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        // Delay to be able to interact with the navigation bar.
                        immersiveModeHandler.postDelayed(() -> decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE
                        ), 1000);
                    }
                }
            });
        }
    }

    private void disableImmersiveMode() {
        if (isInImmersiveMode) {
            isInImmersiveMode = false;
            // HIDE_NAVIGATION and IMMERSIVE are dropped, so the navigation bar is shown while the
            // status bar fullscreen flag stays set.
            int mShowFlags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(mShowFlags);
            // Removing the listener stops the bars from being re-hidden while the keyboard is
            // open.
            decorView.setOnSystemUiVisibilityChangeListener(null);
        }
    }

    @Override
    protected void initView() {

    }
}
