/*
 * Turns raw touch events into drag, fling and pinch-scale callbacks on a GestureListener. Each
 * event goes first to a platform ScaleGestureDetector, whose scale factors are forwarded to
 * onScale, and then to handleTouchEvent, which follows one active pointer. A move counts as a drag
 * only once its distance from the press point reaches the touch slop; after that, each move
 * reports its delta and becomes the new reference point. On release after a drag, a
 * VelocityTracker fed during the gesture decides whether a fling is reported.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class TouchGestureDetector {

    private final ScaleGestureDetector scaleDetector;

    private GestureListener listener;

    /**
     * Becomes true once a move passes the touch slop and is cleared only on ACTION_DOWN, so
     * isDragging stays true after release until the next press.
     */
    private boolean dragging;

    /**
     * Reference point for move deltas: the press point until the slop is crossed, so small moves
     * add up from there, and afterwards the point of the last reported drag.
     */
    private float lastX, lastY;

    private VelocityTracker velocityTracker;
    private final float minimumFlingVelocity;
    private final float touchSlop;
    /**
     * The pointer is stored by id because pointer indices can shift as other fingers go down or
     * up; the index is looked up again from the id on each event.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private int activePointerIndex = 0;

    TouchGestureDetector(Context context, GestureListener listener) {
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        minimumFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        touchSlop = viewConfiguration.getScaledTouchSlop();

        this.listener = listener;
        final ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newScale = detector.getScaleFactor();
                // Returning false tells the ScaleGestureDetector the event was not handled, so it
                // keeps accumulating movement instead of basing the next factor on this bad one.
                if (Float.isNaN(newScale) || Float.isInfinite(newScale)) {
                    return false;
                }
                // Negative factors are dropped without a callback but still count as handled.
                if (newScale >= 0) {
                    TouchGestureDetector.this.listener.onScale(newScale, detector.getFocusX(),
                            detector.getFocusY());
                }
                return true;
            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    /**
     * findPointerIndex returns -1 for an id that is not in the event, and getX then throws; the
     * catch falls back to the event's first pointer.
     */
    private float getActiveX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    private float getActiveY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    private boolean handleTouchEvent(MotionEvent event) {
        // With no active pointer, pointer id 0 is looked up.
        activePointerIndex = event.findPointerIndex(
                activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);

                velocityTracker = VelocityTracker.obtain();

                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }

                lastX = getActiveX(event);
                lastY = getActiveY(event);
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(event);
                final float y = getActiveY(event);
                // With a slop of 8 and a move of dx = 6, dy = 6, the distance is sqrt(72), about
                // 8.49, so dragging starts and the first onDrag receives (6, 6).
                final float dx = x - lastX, dy = y - lastY;

                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    // Only moves made while dragging are added, so pre-slop jitter does not affect
                    // the fling velocity.
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (dragging) {
                    if (null != velocityTracker) {
                        lastX = getActiveX(event);
                        lastY = getActiveY(event);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(event);
                        // 1000 ms as the unit gives pixels per second, the same unit as the scaled
                        // minimum fling velocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity is at least minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                            // The fling starts at the release point, and the velocities are
                            // negated before they are passed on.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                // The tracker is released on every ACTION_UP, whether or not a drag or fling
                // happened.
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
        }

        // Recomputed after the switch because the cases above may have changed or cleared the
        // active pointer id.
        activePointerIndex = event.findPointerIndex(
                activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);

        return true;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isScaleInProgress() {
        return scaleDetector.isInProgress();
    }

    /**
     * An IllegalArgumentException from either detector, as from a bad pointer index, is swallowed
     * and the event is still reported as consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        try {
            scaleDetector.onTouchEvent(event);

            return handleTouchEvent(event);

        } catch (IllegalArgumentException e) {
            return true; // handled
        }
    }
}
