/*
 * Shows a bottom-sheet dialog with a text field and a send button. On send, the sheet is hidden at
 * once; 350 ms later the keyboard is hidden, the text is read and cleared, and it is handed to the
 * listener with parentId. The host activity is kept from onAttach for hiding the keyboard, and the
 * sheet behavior is taken in onCreateDialog. setListener must be called before any send, because
 * submitText calls the listener directly.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.core.FocusKeyboardKt;
import com.dravinix.sevenhabits.R;

public final class SendDialogFragment extends BottomSheetDialogFragment {

  public final Handler handler = new Handler();

  public Activity activity;
  public BottomSheetBehavior behavior;
  public CommentSink listener;
  public Long parentId;

  public static void onSendClick(SendDialogFragment fragment, EditText editText, View view) {
    // Needs behavior already set by onCreateDialog; the submit runs only 350 ms after the sheet
    // starts hiding.
    fragment.behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    fragment.handler.postDelayed(() -> submitText(editText, fragment), 350L);
  }

  public static void onDialogShow(EditText editText, DialogInterface dialogInterface) {
    FocusKeyboardKt.requestFocusAndShowKeyboard(editText);
  }

  public static final void submitText(EditText editText, SendDialogFragment fragment) {
    String text;
    FilterUtils.hideKeyboard(editText, fragment.activity);
    text = editText.getText().toString();
    // The text is read before the field is cleared, so the listener gets what was typed.
    editText.setText(null);
    // parentId stays null unless setParentId was called, and it is passed on as is.
    fragment.listener.submit(fragment.parentId, text);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast requires the fragment to be attached to an Activity context; any other Context
    // throws ClassCastException.
    activity = (Activity) context;
  }

  public final void setListener(CommentSink commentSink) {
    listener = commentSink;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog);
  }

  public final void setParentId(Long id) {
    parentId = id;
  }

  @Override
  public void onDestroyView() {
    if (getDialog() != null && getRetainInstance()) {
      // With a retained instance, clearing the dismiss message keeps the dialog's view teardown
      // from sending it.
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Retaining the instance keeps fields such as listener and parentId across configuration
    // changes.
    setRetainInstance(true);
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    Window window = dialog.getWindow();
    // Resize mode shrinks the window above the soft keyboard, so the input stays visible.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    View view = LayoutInflater.from(getContext()).inflate(R.layout.send_dialog, null);
    EditText editText = view.findViewById(R.id.input);
    View sendButton = view.findViewById(R.id.sendButton);
    dialog.setOnShowListener(dialogInterface -> {
      FocusKeyboardKt.requestFocusAndShowKeyboard(editText);
    });
    // Same steps as onSendClick: setState(STATE_HIDDEN) first, then the submit after a 350 ms delay.
    sendButton.setOnClickListener(clickedView -> {
      behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      handler.postDelayed(() -> submitText(editText, SendDialogFragment.this), 350L);
    });
    dialog.setContentView(view);
    // The view gains its parent only through setContentView, which puts it inside the sheet
    // container; BottomSheetBehavior.from reads the behavior from that parent.
    ViewParent parent = view.getParent();
    behavior = BottomSheetBehavior.from((View) parent);
    return dialog;
  }
}
