/*
 * Shows a bottom sheet of repeat options and reports the tapped one to the host activity through
 * RepeatListener. Daily, weekly, monthly and until-done each map to a RecurrenceType, while
 * moreText asks for a custom recurrence. onAttach takes the listener from the context,
 * onCreateView inflates the binding and wires the five rows, and onDestroyView clears the binding.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.binding.RecurrenceBinding;

import app.model.RecurrenceType;

import kotlin.jvm.internal.Intrinsics;

/**
 * binding is non-null only from onCreateView until onDestroyView sets it back to null. getBinding() throws
 * NullPointerException outside that window.
 */
public final class RepeatBottomSheet extends BottomSheetDialogFragment {
    private RecurrenceBinding binding;
    /**
     * Set in onAttach; while it is null, getListener throws instead of returning it.
     */
    public RepeatListener listener;

    private RecurrenceBinding getBinding() {
        RecurrenceBinding recurrenceBinding = this.binding;
        Intrinsics.checkNotNull(recurrenceBinding);

        return recurrenceBinding;
    }

    /**
     * Each handler reports to the listener before calling dismiss().
     */
    private static final void onDailyClicked(RepeatBottomSheet sheet, View view) {
        sheet.getListener().onRecurrenceSelected(RecurrenceType.DAILY);
        sheet.dismiss();
    }

    private static final void onWeeklyClicked(RepeatBottomSheet sheet, View view) {
        sheet.getListener().onRecurrenceSelected(RecurrenceType.WEEKLY);
        sheet.dismiss();
    }

    private static final void onMonthlyClicked(RepeatBottomSheet sheet, View view) {
        sheet.getListener().onRecurrenceSelected(RecurrenceType.MONTHLY);
        sheet.dismiss();
    }


    /**
     * Used for untilDoneText, which maps to ONCE.
     */
    private static final void onOnceClicked(RepeatBottomSheet sheet, View view) {
        sheet.getListener().onRecurrenceSelected(RecurrenceType.ONCE);
        sheet.dismiss();
    }

    /**
     * moreText opens the custom recurrence instead of setting a type.
     */
    private static final void onNoRepeatClicked(RepeatBottomSheet sheet, View view) {
        sheet.getListener().onCustomRecurrence();
        sheet.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.setListener((RepeatBottomSheet.RepeatListener)context);
    }

    /**
     * throwUninitializedPropertyAccessException always throws, so the return null after it is
     * never reached.
     */
    public final RepeatBottomSheet.RepeatListener getListener() {
        RepeatBottomSheet.RepeatListener repeatListener = this.listener;

        if (repeatListener != null) {
            return repeatListener;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("listener");
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates with the fragment's own layout inflater and attachToRoot false, since the
        // fragment adds the returned root itself.
        this.binding = RecurrenceBinding.inflate(this.getLayoutInflater(), container, false);
        LinearLayout root = this.getBinding().getRootView();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Each lambda calls getListener when tapped, so a listener replaced through setListener is
        // the one that receives the choice.
        getBinding().dailyText.setOnClickListener(v -> onDailyClicked(this, v));
        getBinding().weeklyText.setOnClickListener(v -> onWeeklyClicked(this, v));
        getBinding().monthlyText.setOnClickListener(v -> onMonthlyClicked(this, v));
        getBinding().untilDoneText.setOnClickListener(v -> onOnceClicked(this, v));
        getBinding().moreText.setOnClickListener(v -> onNoRepeatClicked(this, v));
        return (View) root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference releases the destroyed views while the fragment object may still
        // exist, for example on the back stack.
        this.binding = (RecurrenceBinding)null;
    }

    public final void setListener( RepeatBottomSheet.RepeatListener repeatListener) {
        // Rejects null, so a listener once set can be replaced but not cleared through this
        // setter.
        Intrinsics.checkNotNullParameter(repeatListener, "<set-?>");
        this.listener = repeatListener;
    }

    public interface RepeatListener {
        void onCustomRecurrence();
        void onRecurrenceSelected(RecurrenceType recurrence);
    }
}
