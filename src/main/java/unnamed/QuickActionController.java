/*
 * Reads text from a quick-action EditText in the activity and stores it through DbAdapter.addItem,
 * together with the inherited item type and a pending id. The constructor binds the input field;
 * bindListeners then wires the save button to onSaveClicked and the expand button to a dialog that
 * edits a copy of the text. saveQuickAction is the single store path: it rejects empty text with a
 * toast and, after a positive id, clears the field and notifies the inherited listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class QuickActionController extends ToolbarDialog
{
	public Activity activity;
	public DbAdapter dbAdapter;

	/**
	 * Stays -1 until setPendingId is called and is passed unchanged to addItem; setPendingId
	 * unboxes its Long, so it must not be given null.
	 */
	public long pendingId = -1L;
	public EditText input;
	public String hint;

	public QuickActionController(DbAdapter dbAdapter, Activity activity) {
		super(activity);
		this.dbAdapter = dbAdapter;
		this.activity = activity;
		// The input is looked up in the activity's current layout, so that layout must already
		// contain it; otherwise input stays null.
		this.bindViews();
	}

	public final void bindViews() {
		this.input = (EditText)this.activity.findViewById(ResourceIds.quick_action_input);
	}

	public void focusInput() {
		this.input.requestFocus();
		((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(this.input.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
	}

	public EditText getInputField() {
		return this.input;
	}

	public final void hideKeyboard(View view) {
		((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
	}

	public final void notifyItemChanged(int type, long id) {
		if (this.listener != null) {
			this.listener.onItemChanged(type, id);
		}

	}

	public void setPendingId(Long pendingId) {
		this.pendingId = pendingId;
	}

	public void setVibrator(Vibrator vibrator) {
		this.vibrator = vibrator;
	}

	/**
	 * The buttons do nothing until this is called; the constructor only binds the input field.
	 */
	public void bindListeners() {
		this.activity.findViewById(ResourceIds.quick_action_save).setOnClickListener(view -> this.onSaveClicked(view));
		this.activity.findViewById(ResourceIds.quick_action_expand).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Dialog dialog = new Dialog(QuickActionController.this.activity, Colors.dialog_theme);
				dialog.setContentView(LayoutRes.quick_action_dialog);
				final EditText dialogInput = (EditText)dialog.findViewById(ResourceIds.quick_action_dialog_input);
				dialogInput.setHint(QuickActionController.this.hint);
				// The dialog edits a copy of the field's text; nothing is written back unless OK
				// or save is pressed.
				dialogInput.setText(QuickActionController.this.input.getText());
				View okButton = dialog.findViewById(ResourceIds.quick_action_dialog_ok);
				final View saveButton = dialog.findViewById(ResourceIds.quick_action_dialog_save);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						QuickActionController.this.input.setText(dialogInput.getText());
						QuickActionController.this.hideKeyboard(saveButton);
						dialog.cancel();
					}
				});
				saveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						QuickActionController.this.hideKeyboard(saveButton);
						dialog.cancel();
						// The text is copied back before saving because saveQuickAction reads only
						// the main input field.
						QuickActionController.this.input.setText(dialogInput.getText());
						QuickActionController.this.saveQuickAction();
					}
				});
				dialog.show();
			}
		});
		this.bindBaseListeners();
	}

	public final void saveQuickAction() {
		String text = this.input.getText().toString();
		if (FilterUtils.isEmpty(text)) {
			FilterUtils.showToast(this.activity, this.activity.getString(StringRes.empty_quick_action));
		} else {
			int type = this.getItemType();
			long id = this.dbAdapter.addItem(type, text, this.pendingId, -1);
			// A non-positive id counts as a failed insert: the text stays in the field and the
			// listener is not called.
			if (id > 0L) {
				this.input.setText("");
				this.notifyItemChanged(type, id);
			}
		}

	}

	public final void onSaveClicked(View view) {
		this.onButtonClicked();
		// Covers a failed lookup in bindViews; onButtonClicked has already run by this point.
		if (this.input == null) {
			FilterUtils.showToast(this.activity, "Can't find quick action input");
		} else {
			this.saveQuickAction();
		}
	}
}
