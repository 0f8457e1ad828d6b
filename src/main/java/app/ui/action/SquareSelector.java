/*
 * Keeps one of four square views visible at a time and reports square changes. setupSquareButtons
 * attaches a click handler to each of the four buttons. Each click runs trackUsage, then
 * showSquare, then notifySquareChanged with the square number 1 to 4. selectedSquare records the
 * last value passed to showSquare, while findVisibleSquare reads the same choice back from the
 * views.
 */
package app.ui.action;

import android.app.Activity;
import android.os.Vibrator;
import android.view.View;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.utils.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstraction for managing the square selector buttons.
 */
public abstract class SquareSelector {
    protected Activity activity;

    protected Vibrator vibrator;

    protected ActionAddedListener actionAddedListener;

    /**
     * Stays 0 until showSquare is first called.
     */
    private int selectedSquare;

    protected SquareChangeListener squareListener;

    public SquareSelector(Activity activity) {
        this.activity = activity;
    }

    /**
     * All four handlers keep the same order: usage refresh, then the view switch, then the
     * listener, so a listener already sees the new square visible.
     */
    private void onSquare1Click(View v) {
        trackUsage();
        showSquare(1);
        notifySquareChanged(1);
    }

    private void onSquare2Click(View v) {
        trackUsage();
        showSquare(2);
        notifySquareChanged(2);
    }

    private void onSquare3Click(View v) {
        trackUsage();
        showSquare(3);
        notifySquareChanged(3);
    }

    private void onSquare4Click(View v) {
        trackUsage();
        showSquare(4);
        notifySquareChanged(4);
    }

    /**
     * Find the currently selected square according to the UI
     *
     * @return square index
     */
    protected int findVisibleSquare() {
        // Checks squares 1 to 4 in order and returns the first one whose view is VISIBLE; 0 means
        // none of the four is.
        if (activity.findViewById(R.id.squareOne).getVisibility() == View.VISIBLE) {
            return 1;
        }

        if (activity.findViewById(R.id.squareTwo).getVisibility() == View.VISIBLE) {
            return 2;
        }

        if (activity.findViewById(R.id.squareThree).getVisibility() == View.VISIBLE) {
            return 3;
        }

        if (activity.findViewById(R.id.squareFour).getVisibility() == View.VISIBLE) {
            return 4;
        }

        return 0;
    }

    public int getSelectedSquare() {
        return selectedSquare;
    }

    protected void notifySquareChanged(int square) {
        if (squareListener != null) {
            squareListener.onSquareChanged(square);
        }
    }

    public void setActionAddedListener(ActionAddedListener actionAddedListener) {
        this.actionAddedListener = actionAddedListener;
    }

    public void setSquareListener(SquareChangeListener listener) {
        this.squareListener = listener;
    }

    /**
     * Only keys 1 to 4 are in the map, so square must be one of those numbers for remove to return
     * a view.
     */
    public void showSquare(int square) {
        this.selectedSquare = square;

        View squareOne = activity.findViewById(R.id.squareOne);
        View squareTwo = activity.findViewById(R.id.squareTwo);
        View squareThree = activity.findViewById(R.id.squareThree);
        View squareFour = activity.findViewById(R.id.squareFour);

        // Removing the wanted square leaves exactly the other three in the map for the loop to
        // hide. For square 3, the views of 1, 2 and 4 become INVISIBLE, which keeps their layout
        // space.
        Map<Integer, View> squareToView = new HashMap<>();
        squareToView.put(1, squareOne);
        squareToView.put(2, squareTwo);
        squareToView.put(3, squareThree);
        squareToView.put(4, squareFour);

        // Don't hide this one
        View wantedSquare = squareToView.remove(square);
        wantedSquare.setVisibility(View.VISIBLE);

        for (View remainingView : squareToView.values()) {
            remainingView.setVisibility(View.INVISIBLE);
        }
    }

    protected void setupSquareButtons() {
        activity.findViewById(R.id.square1Button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onSquare1Click(v);
            }
        });
        activity.findViewById(R.id.square2Button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onSquare2Click(v);
            }
        });
        activity.findViewById(R.id.square3Button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onSquare3Click(v);
            }
        });
        activity.findViewById(R.id.square4Button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onSquare4Click(v);
            }
        });
    }

    /**
     * Runs at the start of every square click and add click. It casts the application to
     * MyApplication, so the app must run with that Application class.
     */
    protected void trackUsage() {
        ((MyApplication) activity.getApplication()).refreshState();
    }
}
