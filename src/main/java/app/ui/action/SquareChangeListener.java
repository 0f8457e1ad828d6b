package app.ui.action;

/**
 * Called after a square button click, once that square is already shown.
 */
public interface SquareChangeListener {
    /**
     * @param square the new square, 1, 2, 3 or 4
     */
    void onSquareChanged(int square);
}
