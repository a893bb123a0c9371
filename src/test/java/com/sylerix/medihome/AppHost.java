package com.sylerix.medihome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.sylerix.medihome.ui.Screens;

/**
 * The app's host under Robolectric, in the system's place: it starts the manifest's launcher
 * activity, starts each activity the app starts, keeps them in a stack, and hands a finished
 * activity's result to the one that asked for it once that one is on top again. It also acts for
 * the user: waits until a text shows, taps it. Given a stream, it prints the visible texts of each
 * screen the user waits for and writes a PNG of it into a folder.
 */
public class AppHost {

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen requester;
        final int requestCode;
        final List<Screen> finishedForMe = new ArrayList<>();
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Screen requester, int requestCode) {
            this.controller = controller;
            this.requester = requester;
            this.requestCode = requestCode;
        }
    }

    private static final int ROUNDS = 400;

    private final List<Screen> stack = new ArrayList<>();
    private final List<Class<?>> started = new ArrayList<>();
    private final PrintStream out;
    private final File pictures;
    private List<String> lastTexts;
    /** What an activity asked of the system (a picker's intent, of no component), until answered. */
    private Activity asker;
    private Intent asked;

    public AppHost() {
        this(null, null);
    }

    public AppHost(PrintStream out, File pictures) {
        this.out = out;
        this.pictures = pictures;
    }

    /** The home screen's tap on the app: the activity of the manifest's MAIN/LAUNCHER filter. */
    public void launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(null, intent, -1);
        look();
    }

    /** The app starts this screen from one not under test (a tab, a notification): it comes up on top. */
    public void open(Intent intent) {
        start(null, intent, -1);
        look();
    }

    /** The user leaves the app: every activity goes. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.remove(i);
            (screen.stopped ? screen.controller : screen.controller.pause().stop()).destroy();
        }
        lastTexts = null;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The activity classes started so far, in order. */
    public List<Class<?>> started() {
        return started;
    }

    public String string(int resId) {
        return top().getString(resId);
    }

    /** Waits until the top activity is of the class, then looks at it. */
    public <T extends Activity> T waitFor(Class<T> type) {
        for (int i = 0; i < ROUNDS && !type.isInstance(top()); i++) {
            pump();
        }
        if (!type.isInstance(top())) {
            throw new AssertionError("waited for " + type.getSimpleName() + ", showing " + top());
        }
        look();
        return type.cast(top());
    }

    /**
     * The system's answer (a document picker's, say) to what the app asked of it, once it has: the
     * asking activity gets the result.
     */
    public void answer(int resultCode, Intent data) {
        for (int i = 0; i < ROUNDS && asked == null; i++) {
            pump();
        }
        if (asked == null) {
            throw new AssertionError("nothing asked of the system on " + top());
        }
        shadowOf(asker).receiveResult(asked, resultCode, data);
        asked = null;
        pump();
    }

    /** Waits until a view shows the text (or an icon button has it as its word), looks at the screen, and taps the view. */
    public void tap(String text) {
        View view = null;
        for (int i = 0; i < ROUNDS && (view = find(text)) == null; i++) {
            pump();
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + top() + ": " + texts());
        }
        look();
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        pump();
    }

    /** Waits until the top activity shows the text. */
    public void waitForText(String text) {
        for (int i = 0; i < ROUNDS && find(text) == null; i++) {
            pump();
        }
        if (find(text) == null) {
            throw new AssertionError("no \"" + text + "\" on " + top() + ": " + texts());
        }
    }

    /** Waits until the top activity has the text, scrolls it into sight as the user does, and waits until it shows. */
    public void see(String text) {
        View view = null;
        for (int i = 0; i < ROUNDS && (view = Screens.find(top().getWindow().getDecorView(), text)) == null; i++) {
            pump();
        }
        if (view != null) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        waitForText(text);
    }

    /** Waits for the dialog or sheet on top to show the text, and returns its texts. */
    public List<String> dialogShows(String text) {
        return Screens.texts(dialog(text));
    }

    /** Waits for the dialog or sheet on top to show the text, and returns its window's view. */
    public View dialog(String text) {
        for (int i = 0; i < ROUNDS && dialogView(text) == null; i++) {
            pump();
        }
        if (dialogView(text) == null) {
            throw new AssertionError("no \"" + text + "\" in a dialog on " + texts());
        }
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Waits for the dialog or sheet on top to show the text, and taps it. */
    public void tapInDialog(String text) {
        dialogShows(text);
        dialogView(text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogView(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // a sheet's title can read as its button does: the button is what a touch on the word means
        ArrayList<View> words = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(words, text, View.FIND_VIEWS_WITH_TEXT);
        for (View word : words) {
            if (word.isShown() && word.isClickable() && text.contentEquals(((TextView) word).getText())) {
                return word;
            }
        }
        return Screens.find(dialog.getWindow().getDecorView(), text);
    }

    public boolean shows(String text) {
        pump();
        return find(text) != null;
    }

    /** The texts the user sees on the top activity, in the order of its views. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(top().getWindow().getDecorView(), texts, null);
        return texts;
    }

    private View find(String text) {
        List<View> views = new ArrayList<>();
        collect(top().getWindow().getDecorView(), new ArrayList<>(), views);
        for (View view : views) {
            if (text.contentEquals(view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription())) {
                return view;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts, List<View> views) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) {
                views.add(view);
            }
        } else if (views != null && view.getContentDescription() != null) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }

    /** Prints the screen's texts and writes its picture, once per screen that changed. */
    private void look() {
        for (int i = 0; i < 6; i++) {
            pump();
        }
        List<String> texts = texts();
        if (out == null || texts.equals(lastTexts)) {
            return;
        }
        lastTexts = texts;
        String name = String.format("%02d-%s", pictures.list() == null ? 0 : pictures.list().length,
                top().getClass().getSimpleName());
        out.println("== " + name + ": " + String.join(" | ", texts));
        pictures.mkdirs();
        try (FileOutputStream file = new FileOutputStream(new File(pictures, name + ".png"))) {
            frame().compress(Bitmap.CompressFormat.PNG, 100, file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The display's frame: draws the top activity (which also moves on its scrolling views). */
    private Bitmap frame() {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * One moment of the app: the main looper runs 50 ms, background work gets time, a frame is
     * drawn; then the activities started meanwhile come up, the finished ones go, and the one on
     * top resumes with the results that came back to it.
     */
    private void pump() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!stack.isEmpty()) {
            frame();
        }
        boolean changed = !stack.isEmpty();
        while (changed) {
            changed = false;
            ShadowActivity system = shadowOf(top());
            List<ShadowActivity.IntentForResult> next = new ArrayList<>();
            for (ShadowActivity.IntentForResult one; (one = system.getNextStartedActivityForResult()) != null; ) {
                next.add(0, one);
            }
            for (ShadowActivity.IntentForResult one : next) {
                // an intent that names no activity (a picker, a permission request) goes to the system, answered by answer()
                if (one.intent.getComponent() == null) {
                    asker = top();
                    asked = one.intent;
                    continue;
                }
                start(stack.isEmpty() ? null : stack.get(stack.size() - 1), one.intent, one.requestCode);
                changed = true;
            }
            for (Screen screen : new ArrayList<>(stack)) {
                if (screen.controller.get().isFinishing()) {
                    boolean wasTop = screen == stack.get(stack.size() - 1);
                    stack.remove(screen);
                    (screen.stopped ? screen.controller : screen.controller.pause().stop()).destroy();
                    if (screen.requester != null && screen.requestCode >= 0) {
                        screen.requester.finishedForMe.add(screen);
                    }
                    if (wasTop && !stack.isEmpty()) {
                        resumeTop();
                    }
                    changed = true;
                }
            }
        }
    }

    private void resumeTop() {
        Screen top = stack.get(stack.size() - 1);
        top.controller.restart();
        top.stopped = false;
        for (Screen done : top.finishedForMe) {
            ShadowActivity finished = shadowOf(done.controller.get());
            shadowOf(top.controller.get()).callOnActivityResult(done.requestCode, finished.getResultCode(), finished.getResultIntent());
        }
        top.finishedForMe.clear();
        top.controller.resume().topActivityResumed(true);
    }

    private void start(Screen requester, Intent intent, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty()) {
            Screen below = stack.get(stack.size() - 1);
            below.controller.pause();
        }
        started.add(type);
        stack.add(new Screen(Robolectric.buildActivity(type, intent).setup(), requester, requestCode));
        if (stack.size() > 1) {
            Screen below = stack.get(stack.size() - 2);
            below.controller.stop();
            below.stopped = true;
        }
    }
}
