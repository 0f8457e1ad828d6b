/*
 * Turns the text in the quick-add field into a new action stored through HabitsDatabase, in
 * whichever square is currently shown on screen. The constructor looks up the input view.
 * setupListeners then wires the add button, the expand dialog and the inherited square buttons.
 * Both the add button and the dialog's add button end in addQuickAction, which reads quickAddEdit,
 * inserts the action, clears the field and tells the ActionAddedListener.
 */
package app.ui.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.core.AppUtils;
import app.habits.db.HabitsDatabase;

import com.dravinix.sevenhabits.R;

/**
 * Controller for quick add views
 */
public class QuickAddController extends SquareSelector {
    protected HabitsDatabase repository;

    protected Activity activity;

    private EditText quickAddEdit;

    /**
     * Stays -1 until setParentId is called; it is passed unchanged to addWeekdayAction for every
     * new action.
     */
    private long parentId = -1;

    private String hint;

    public QuickAddController(HabitsDatabase repository, Activity activity) {
        super(activity);
        this.repository = repository;
        this.activity = activity;

        bindInput();
    }

    private void onAddClicked(View v) {
        trackUsage();

        // findViewById returns null when the layout lacks the input, so the click shows a toast
        // instead of reading from the field.
        if (quickAddEdit == null) {
            // Don't crash
            AppUtils.showShortToast(activity, "Can't find quick action input");
            return;
        }

        addQuickAction();
    }

    private void notifyActionAdded(int square, long id) {
        if (actionAddedListener != null) {
            actionAddedListener.onActionAdded(square, id);
        }
    }

    private void addQuickAction() {
        String actionName = quickAddEdit.getText().toString();

        if (AppUtils.isBlank(actionName)) {
            AppUtils.showShortToast(activity, activity.getString(R.string.quick_add_action__empty_action_cant_add));
        } else {
            // The square comes from view visibility, not from getSelectedSquare; it is 0 when none
            // of the four square views is visible.
            int square = findVisibleSquare();
            long newId = repository.addWeekdayAction(square, actionName, parentId, -1);
            // Only a positive id counts as stored: the field is then emptied and the listener
            // notified; otherwise the text stays for another try.
            if (newId > 0) {
                quickAddEdit.setText("");
                notifyActionAdded(square, newId);
            }
        }
    }

    private void bindInput() {
        quickAddEdit = activity.findViewById(R.id.quickAddActionEdit);
    }

    private void hideKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setVibrator(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    public void setupListeners() {
        activity.findViewById(R.id.quickAddActionButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onAddClicked(v);
            }
        });
        // The dialog edits a copy of the quick-add text in a larger field; that text reaches
        // quickAddEdit only when one of the dialog's two buttons is pressed.
        activity.findViewById(R.id.expandEditButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
                dialog.setContentView(R.layout.dlg_action_expanded);

                final EditText editText = dialog.findViewById(R.id.addActionEdit);

                editText.setHint(hint);
                editText.setText(quickAddEdit.getText());

                final View clearButton = dialog.findViewById(R.id.clearButton);
                final View addButton = dialog.findViewById(R.id.addActionButton);

                // This button keeps the dialog text: it copies it back to the quick-add field and
                // closes without adding anything.
                clearButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        quickAddEdit.setText(editText.getText());
                        hideKeyboard(addButton);
                        dialog.cancel();
                    }
                });
                addButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        hideKeyboard(addButton);
                        dialog.cancel();

                        // The copy must happen before addQuickAction, because that method reads
                        // quickAddEdit and not the dialog field.
                        quickAddEdit.setText(editText.getText());
                        addQuickAction();
                    }
                });

                dialog.show();
            }
        });

        setupSquareButtons();
    }

    public void focusInput() {
        quickAddEdit.requestFocus();

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInputFromWindow flips the keyboard state, so calling this while the keyboard
        // is already shown hides it.
        imm.toggleSoftInputFromWindow(quickAddEdit.getWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
    }

    public EditText getInputEdit() {
        return quickAddEdit;
    }
}
