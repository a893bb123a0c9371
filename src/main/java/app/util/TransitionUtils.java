/*
 * Builds shared-element pairs for activity scene transitions and turns them into an options Bundle
 * for starting an activity. The window's navigation-bar background, and optionally its status-bar
 * background, are added in front of any pairs the caller supplies.
 */
package app.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class TransitionUtils {

    private static void addTransitionPair(View boundView, List<Pair> pairList) {
        // A view that was not found is skipped; each added view is paired with its own transition
        // name.
        if (null == boundView) {
            return;
        }

        pairList.add(new Pair<>(boundView, boundView.getTransitionName()));
    }

    public static Pair<View, String>[] makeTransitionPairs(@NonNull Activity activity, boolean statusBarTransition, @Nullable Pair... transitionPairArray) {
        final Window window = activity.getWindow();
        final View decorView = window.getDecorView();

        // The status-bar background is looked up only when statusBarTransition is true; the
        // navigation-bar background is always looked up.
        final View statusBarBackground = statusBarTransition ? decorView.findViewById(android.R.id.statusBarBackground) : null;
        final View navigationBarBackground = decorView.findViewById(android.R.id.navigationBarBackground);

        final List<Pair> pairList = new ArrayList<>(3);

        addTransitionPair(statusBarBackground, pairList);
        addTransitionPair(navigationBarBackground, pairList);

        // Skips a null array and an array whose only element is null. The result order is status
        // bar, navigation bar, then the caller's pairs.
        if (null != transitionPairArray && !(1 == transitionPairArray.length && null == transitionPairArray[0])) {
            final Pair[] localPairArray = transitionPairArray;
            final List<Pair> localPairList = Arrays.asList(localPairArray);
            pairList.addAll(localPairList);
        }

        return pairList.toArray(new Pair[pairList.size()]);
    }

    public static Bundle makeSceneTransitionOptions(Activity activity, Pair... transitionPairArray) {
        Bundle result;

        // The status bar is never included from here; an empty vararg takes the two-argument call,
        // so only the system-bar views are paired.
        Pair[] pairs = transitionPairArray.length > 0
                ? makeTransitionPairs(activity, false, transitionPairArray)
                : makeTransitionPairs(activity, false);

        // Converts the pairs into activity options and returns them as a Bundle for startActivity.
        result = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs).toBundle();

        return result;
    }
}
