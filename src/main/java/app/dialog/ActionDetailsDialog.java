/*
 * Shows a full-screen dialog for editing a piece of text and hands the result to the host activity
 * through ActionDetailsListener. Lifecycle order matters here: onAttach stores the listener and
 * the inflater, onCreate reads the "actionDetails" argument, and onCreateDialog uses both to build
 * the view.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.dravinix.sevenhabits.R;

import app.core.AppUtils;

public class ActionDetailsDialog extends DialogFragment {
    private ActionDetailsListener listener;
    private LayoutInflater layoutInflater;
    private String actionDetails;

    /**
     * Hides the keyboard, tells the listener, then cancels the dialog; the edited text is not
     * passed on.
     */
    private void onCancelClicked(EditText etxtDetails, View v) {
        AppUtils.hideKeyboard(etxtDetails, requireActivity());
        listener.onDetailsCancelled();
        requireDialog().cancel();
    }

    /**
     * The raw text is passed on even when it is empty. The listener is told before requireDialog().cancel()
     * runs.
     */
    private void onSaveClicked(EditText etxtDetails, View v) {
        AppUtils.hideKeyboard(etxtDetails, requireActivity());
        String details = etxtDetails.getText().toString();
        listener.onDetailsSaved(details);
        requireDialog().cancel();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog mDialog = new Dialog(requireActivity(), R.style.CustomDialogTheme);
        View detailedView = layoutInflater.inflate(R.layout.dlg_action_details_expanded, null);

        EditText etxtDetails = detailedView.findViewById(R.id.detailsEdit);
        etxtDetails.append(actionDetails);
        // An optional "selection" argument sets the cursor position; without it the cursor goes to
        // the end, for example position 3 for "abc".
        etxtDetails.setSelection(requireArguments().getInt("selection", actionDetails.length()));
        AppUtils.toggleKeyboard(requireActivity());
        mDialog.setContentView(detailedView);

        mDialog.findViewById(R.id.cancel).setOnClickListener(v -> onCancelClicked(etxtDetails, v));
        mDialog.findViewById(R.id.ok).setOnClickListener(v -> onSaveClicked(etxtDetails, v));

        return mDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ActionDetailsListener, or this cast throws ClassCastException.
        this.listener = (ActionDetailsListener) context;
        this.layoutInflater = requireActivity().getLayoutInflater();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionDetails = requireArguments().getString("actionDetails");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to fill the screen in both directions each time the fragment
        // starts.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    public interface ActionDetailsListener {
        void onDetailsSaved(String details);

        void onDetailsCancelled();
    }
}
