/*
 * Shows a single-choice list of three filters, with the host's current choice from getFilter
 * marked. On a tap it passes the chosen index back and dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class FilterDialog extends DialogFragment {
    FilterListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
        alertDialogBuilder
                .setTitle("Show actions")

                .setSingleChoiceItems(new String[]{"All", "Calendar dates", "Week days" }, listener.getFilter(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface,  int i) {
                                listener.onFilterSelected(i);
                                requireDialog().dismiss();
                            }
                        });
        return  alertDialogBuilder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FilterListener; onCreateDialog uses the listener and
        // runs after onAttach.
        listener = (FilterListener) context;
    }

    public interface FilterListener {
        void onFilterSelected(int filter);
        int getFilter();
    }
}
