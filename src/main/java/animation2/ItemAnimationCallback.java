/*
 * Contract for starting add and remove animations on a RecyclerView item holder, each with a
 * variant that also reports to an Animator listener.
 */
package animation2;

import android.animation.Animator;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemAnimationCallback {
    void animateAdd(RecyclerView.ViewHolder holder);

    void animateAddWithListener(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener);

    void animateRemove(RecyclerView.ViewHolder holder);

    void animateRemoveWithListener(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener);
}
