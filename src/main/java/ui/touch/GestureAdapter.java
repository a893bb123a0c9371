/*
 * Holds three optional collaborators: an error listener, a page listener and a dispatcher. Only
 * dispatchEvent and notifyScroll forward to any of them. The other callbacks are empty or return a
 * constant: onTouch and onErrorReceived return false, and both target getters return null. Calls
 * made before the setters are harmless, because both forwarding methods skip a collaborator that
 * is still null.
 */
package ui.touch;

import android.view.MotionEvent;

import pdf.PdfDispatcher;

import event.ClickAction;

public class GestureAdapter {

    private PdfErrorListener delegate;
    private PdfPageListener pageListener;
    private PdfDispatcher dispatcher;

    public void setPageListener(PdfPageListener listener) {
        this.pageListener = listener;
    }

    public void setDispatcher(PdfDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public PdfErrorListener getDelegate() {
        return delegate;
    }

    public void setDelegate(PdfErrorListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Events are silently dropped while no dispatcher is set.
     */
    public void dispatchEvent(ClickAction event) {
        if (dispatcher != null) {
            dispatcher.dispatch(event);
        }
    }

    public void onAttachTarget(PaymentMethod display) {
    }

    public void onDetachTarget(PaymentMethod display) {
    }

    public void onStateChanged(int state) {
    }

    public void onProgressChanged(int index, float progress) {
    }

    public void onItemAdded(ItemAddedListener annotate) {
    }

    public void onItemRemoved(AnimationSettings annotate) {
    }

    public void onItemChanged(ItemChangedListener annotate) {
    }

    public void onItemCleared(AppRestarter annotate) {
    }

    public void onItemSelected(ItemSelectedListener selectedItem) {
    }

    public void onIndexSelected(int previous) {
    }

    public void onItemMoved(ItemMovedListener movedItem) {
    }

    /**
     * Returning false reports every touch as not consumed.
     */
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    public void handleTouchEvent(MotionEvent event) {
    }

    /**
     * Scroll deltas are passed on unchanged, for example 0 and 12 as they are. With no page
     * listener they are dropped.
     */
    public void notifyScroll(int dx, int dy) {
        if (pageListener != null) {
            pageListener.onScroll(dx, dy);
        }
    }

    public PaymentMethod getPrimaryTarget() {
        return null;
    }

    public PaymentMethod getSecondaryTarget() {
        return null;
    }

    /**
     * Returns false for every error code and throwable.
     */
    public boolean onErrorReceived(int code, Throwable throwable) {
        return false;
    }
}
