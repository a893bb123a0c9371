/*
 * Each test drives one status layout through a sequence of calls and checks the tree after each
 * call. The static helpers walk every descendant and keep only views that are visible all the way
 * up to the layout. As a result, status views that the layouts keep inflated but hidden never
 * count, and the assertions see what is actually on screen.
 */
package com.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The status layouts switch their content for loading, empty and error states and give it back
 * as it was; the retry button calls the screen's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusLayoutTest {

    /**
     * The Robolectric application, used to build every layout and child view in these tests.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Every view under the group, depth first.
     */
    private static List<View> views(ViewGroup group) {
        // Pre-order walk: a group comes before its own children, so findFirst in shownButton
        // returns the earliest visible button in tree order.
        List<View> all = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            all.add(child);
            if (child instanceof ViewGroup) {
                all.addAll(views((ViewGroup) child));
            }
        }
        return all;
    }

    /**
     * Visible, and so are its parents up to the layout.
     */
    private static boolean shown(View view, ViewGroup layout) {
        // The view must lie under the layout, since the loop stops only on reaching it. The
        // layout's own visibility is not checked.
        for (View v = view; v != layout; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static List<String> shownTexts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (View view : views(group)) {
            // Button extends TextView, so buttons are excluded here to keep their labels out of
            // the message texts. The order of texts follows the tree walk.
            if (view instanceof TextView && !(view instanceof Button) && shown(view, group)) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static long shownSpinners(ViewGroup group) {
        return views(group).stream().filter(v -> v instanceof ProgressBar && shown(v, group)).count();
    }

    private static Button shownButton(ViewGroup group) {
        // Gives null when no button is visible, which the empty-action test relies on.
        return (Button) views(group).stream().filter(v -> v instanceof Button && shown(v, group)).findFirst().orElse(null);
    }

    @Test
    public void progressLayoutSwitchesBetweenContentLoadingEmptyAndError() {
        StatusProgressLayout layout = new StatusProgressLayout(context);
        View list = new View(context);
        View hiddenHeader = new View(context);
        // The header is GONE before the layout touches it, so later checks prove the layout
        // restores each child's earlier visibility instead of forcing VISIBLE.
        hiddenHeader.setVisibility(View.GONE);
        layout.addView(list);
        layout.addView(hiddenHeader);

        layout.showLoading();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(1, shownSpinners(layout));

        layout.showEmpty("Nothing yet", "Add one", 0, null, null);
        assertEquals(List.of("Nothing yet", "Add one"), shownTexts(layout));
        assertEquals(0, shownSpinners(layout));

        // Load-more keeps the content on screen and adds a spinner, unlike showLoading, which
        // hides the content.
        layout.showLoadMore();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, hiddenHeader.getVisibility());
        assertEquals(1, shownSpinners(layout));

        List<View> retried = new ArrayList<>();
        // The listener receives the clicked View; the list gains one entry per click.
        layout.showError("Server down", retried::add);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, shownSpinners(layout));
        assertTrue(shownTexts(layout).contains("Server down"));
        shownButton(layout).performClick();
        assertEquals(1, retried.size());

        layout.hide();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, hiddenHeader.getVisibility());
        // After hide, no status text stays visible.
        assertEquals(List.of(), shownTexts(layout));
    }

    @Test
    public void emptyActionShowsOnlyWithTextAndListener() {
        StatusProgressLayout layout = new StatusProgressLayout(context);
        // With no arguments, showEmpty shows only the app's no_data string.
        layout.showEmpty();
        assertEquals(List.of(context.getString(com.sylerix.medihome.R.string.no_data)), shownTexts(layout));

        List<View> added = new ArrayList<>();
        layout.showStatus("No record", null, 0, "Add", added::add);
        shownButton(layout).performClick();
        assertEquals(1, added.size());
        // With a listener but no action text, no button is shown.
        layout.showStatus("No record", null, 0, null, added::add);
        assertEquals(null, shownButton(layout));
    }

    @Test
    public void linearLayoutOffersRetryWhenOffline() {
        StatusLinearLayout layout = new StatusLinearLayout(context);
        View card = new View(context);
        layout.addView(card);
        List<View> retried = new ArrayList<>();

        layout.showNoConnection(retried::add);
        assertEquals(View.GONE, card.getVisibility());
        assertTrue(shownTexts(layout).contains(context.getString(com.sylerix.medihome.R.string.no_internet_connection)));
        shownButton(layout).performClick();
        assertEquals(1, retried.size());

        // hideLoading also brings the content back from the no-connection state.
        layout.hideLoading();
        assertEquals(View.VISIBLE, card.getVisibility());
    }
}
