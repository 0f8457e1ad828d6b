/*
 * Shows a priority chooser: each option view reports a chosen value or a clear to the listener,
 * and tapping the value field opens a letter picker. onAttach must run before onCreateView, since
 * it sets the helper and listener that the throwing getters return. Each choice notifies the
 * listener, then dismisses this fragment's dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.priority.PriorityIndicators;
import kotlin.jvm.internal.Intrinsics;

public final class PriorityDialogFragment extends DialogFragment {
   public PriorityIndicators priorityHelper;
   public PriorityDialogFragment.PriorityListener priorityListener;

   /**
    * Returns the helper set in onAttach; while it is still null, Kotlin's uninitialized-property
    * exception is thrown, so the null return is never reached.
    */
   public final PriorityIndicators getPriorityHelper() {
      PriorityIndicators helper = this.priorityHelper;
      if (helper != null) {
         return helper;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("priorityHelper");
         return null;
      }
   }

   public final void setPriorityHelper(PriorityIndicators helper) {
      this.priorityHelper = helper;
   }

   public final PriorityDialogFragment.PriorityListener getPriorityListener() {
      PriorityDialogFragment.PriorityListener listener = this.priorityListener;
      if (listener != null) {
         return listener;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("priorityListener");
         return null;
      }
   }

   public final void setPriorityListener(PriorityDialogFragment.PriorityListener listener) {
      this.priorityListener = listener;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.setPriorityHelper(new PriorityIndicators(context));
      // The hosting activity is expected to implement PriorityListener
      FragmentActivity activity = this.getActivity();
      // A host that does not implement PriorityListener fails here with a ClassCastException; a
      // null activity passes the cast and only fails later in getPriorityListener.
      this.setPriorityListener((PriorityDialogFragment.PriorityListener) activity);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View layout = this.getLayoutInflater().inflate(LayoutRes.PRIORITY_DIALOG, container, false);
      // Keys are view ids in the inflated layout and values are their priority strings; each
      // view's handler receives its own id.
      SparseArray options = this.getPriorityHelper().getPriorityViewIds();
      int count = options.size();

      for (int i = 0; i < count; ++i) {
         int id = options.keyAt(i);
         View optionView = layout.findViewById(id);
         optionView.setOnClickListener(view -> onOptionClick(id, this, options, view));
      }

      // The starting value comes from the "priority" argument of any type, shown through toString;
      // with neither arguments nor entry the text is null.
      Bundle arguments = this.getArguments();
      Object priority;
      if (arguments != null) {
         priority = arguments.get("priority");
      } else {
         priority = null;
      }

      TextView priorityView = layout.findViewById(ResourceIds.PRIORITY_VALUE);
      // Entries offered by the picker that opens when the priority value itself is tapped.
      String[] array = new String[]{"A", "B", "C", "D", "E", "F", "K", "L", "M", "N", "O", "S", "T", "V", "W", "X", "Y", "Z"};
      priorityView.setText(priority != null ? priority.toString() : null);
      Context context = this.getContext();
      if (context != null) {
         context.getString(StringRes.PRIORITY_HINT);
      }
      priorityView.setOnClickListener(v -> showPicker(this, array, v));

      return layout;
   }

   public static void onOptionClick(int id, PriorityDialogFragment fragment, SparseArray options, View view) {
      // The clear option calls onClear; any other id is looked up in options and its value, cast
      // to String, goes to onPrioritySelected.
      if (id == ResourceIds.CLEAR) {
         fragment.getPriorityListener().onClear();
      } else {
         String priority = (String) options.get(id);
         fragment.getPriorityListener().onPrioritySelected(priority);
      }

      Dialog dialog = fragment.getDialog();
      if (dialog != null) {
         dialog.dismiss();
      }
   }

   public static void showPicker(PriorityDialogFragment fragment, String[] array, View v) {
      AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
      // The AlertDialog list closes itself when an item is tapped; the handler also closes the
      // fragment's own dialog.
      builder.setItems(array, (dialogInterface, which) -> onPickerItemClick(fragment, array, dialogInterface, which));
      Dialog dialog = builder.create();
      dialog.show();
   }

   public static final void onPickerItemClick(PriorityDialogFragment fragment, String[] array, DialogInterface dialogInterface, int which) {
      // which is the tapped position, so for example position 1 sends "B" to the listener.
      fragment.getPriorityListener().onPrioritySelected(array[which]);
      Dialog dialog = fragment.getDialog();
      if (dialog != null) {
         dialog.dismiss();
      }
   }

   public interface PriorityListener {
      void onPrioritySelected(String option);

      void onClear();
   }
}
