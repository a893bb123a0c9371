/*
 * Receives scale, fling and drag events reported by a touch detector.
 */
package gesture;

interface GestureListener {
    void onScale(float scaleFactor, float focusX, float focusY);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onDrag(float dx, float dy);
}
