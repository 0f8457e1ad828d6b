/*
 * Shows a full-screen dialog for editing one text value, passed in the arguments as actionDetails,
 * and reports the outcome to the host context, which must implement Listener. onAttach stores the
 * listener and inflater, and onCreate reads the text. onCreateDialog needs both of these, so it
 * depends on that lifecycle order. Save passes the edited text and cancel passes nothing; both
 * hide the keyboard and cancel the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public class EditActionDialogFragment extends BaseDialogFragment {
  public EditActionDialogFragment.Listener listener;
  public LayoutInflater layoutInflater;
  public String actionDetails;


  public final void onCancelClick(EditText editText, View v) {
    FilterUtils.hideKeyboard(editText, getHostActivity());
    this.listener.onCancel();
    this.getCurrentDialog().cancel();
  }

  public final void onSaveClick(EditText editText, View v) {
    FilterUtils.hideKeyboard(editText, getHostActivity());
    String details = editText.getText().toString();
    this.listener.onSave(details);
    this.getCurrentDialog().cancel();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException when the host context does not implement Listener.
    this.listener = (Listener) context;
    this.layoutInflater = this.getHostActivity().getLayoutInflater();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.actionDetails = this.getArgs().getString("actionDetails");
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = this.getCurrentDialog();
    if (dialog != null) {
      // -1 is MATCH_PARENT for both width and height, so the dialog fills the window.
      dialog.getWindow().setLayout(-1, -1);
    }

  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog dialog = new Dialog(getHostActivity(), Colors.dialogTheme);
    final View view = this.layoutInflater.inflate(LayoutRes.editActionDialog, null);
    final EditText editText = view.findViewById(ResourceIds.actionDetailsText);
    editText.append(this.actionDetails);
    Bundle args = this.getArgs();
    // Without a "selection" argument, the cursor goes to the end of the text: "abc" gives 3. A
    // given value must lie within 0..length.
    editText.setSelection(args.getInt("selection", this.actionDetails.length()));
    FilterUtils.showKeyboard(this.getHostActivity());
    dialog.setContentView(view);
    final EditActionDialogFragment fragment = this;

    dialog.findViewById(ResourceIds.cancelButton).setOnClickListener(v -> fragment.onCancelClick(editText, v));
    dialog.findViewById(ResourceIds.saveButton).setOnClickListener(v -> fragment.onSaveClick(editText, v));
    return dialog;
  }

  public interface Listener {
    void onSave(String details);

    void onCancel();
  }
}
