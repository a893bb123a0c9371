/*
 * Tracks whether the soft keyboard is open by comparing the root view height with the window's
 * visible frame on every layout pass. That flag decides whether showing an EditText needs the
 * keyboard opened or only a focus request. startKeyboardListener must run after the activity's
 * content view is set, because it reads the first child of the content frame, and the flag stays
 * false until a layout pass detects the keyboard. Delayed requests go to the main looper, and
 * stopListening detaches the layout listener from the stored root view.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {

    /**
     * Held strongly for the helper's lifetime, including while a delayed post that references the
     * helper is pending.
     */
    private Activity activity;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private View rootContent;
    /**
     * Last state seen by the layout listener; stopListening does not reset it.
     */
    private boolean keyboardVisible;

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Hiding needs a focused view, whose window token names the window to hide the keyboard from;
     * with nothing focused the call does nothing.
     */
    public void hideKeyboard() {
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public void startListening() {
        startKeyboardListener(null);
    }

    // the listener is not stored; only the visibility state is tracked
    public void startKeyboardListener(KeyboardListener listener) {
        // Must be assigned before stopListening below, which uses it to detach any earlier layout
        // listener.
        rootContent = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        stopListening();
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visibleFrame = new Rect();
            // 148 dp threshold, converted to pixels on every layout pass using the current display
            // metrics.
            private final int offset = 48 + 100;

            @Override
            public void onGlobalLayout() {
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offset,
                        rootContent.getResources().getDisplayMetrics());
                rootContent.getWindowVisibleDisplayFrame(visibleFrame);
                // This is the height the window does not show. At density 2 the threshold is 296
                // px, so a 2000 px root with a 1200 px visible frame gives 800 and the keyboard
                // counts as visible.
                int heightDiff = rootContent.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);
                boolean isVisible = heightDiff >= px;

                // Only changes update the flag; repeated layouts with the same state are logged
                // and skipped.
                if (isVisible == keyboardVisible) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }

                keyboardVisible = isVisible;
            }
        };

        rootContent.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * If the flag says the keyboard is already open, focusing the field is enough; otherwise the
     * field is handed to KeyboardUtils.showKeyboard.
     */
    public void focusAndShowKeyboard(EditText editText) {
        if (!keyboardVisible) {
            KeyboardUtils.showKeyboard(activity, editText);
        } else {
            editText.requestFocus();
        }
    }

    /**
     * Same as postShowKeyboard with a fixed 500 ms delay.
     */
    public void focusKeyboard(EditText editText) {
        postShowKeyboard(editText, 500L);
    }

    /**
     * Runs focusAndShowKeyboard on the main thread after the delay, so the visibility flag is read
     * when the post runs, not when it is made.
     */
    public void postShowKeyboard(EditText editText, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                focusAndShowKeyboard(editText);
            }
        }, delayMillis);
    }

    /**
     * Does nothing before any listener was registered. The field is not cleared, so a later call
     * asks the observer to remove a listener that is no longer attached.
     */
    public void stopListening() {
        if (globalLayoutListener != null) {
            rootContent.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Type accepted by startKeyboardListener; it declares no methods.
     */
    public interface KeyboardListener {
    }
}
