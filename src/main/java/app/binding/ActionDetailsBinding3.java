/*
 * Binds an already inflated view tree whose root is a LinearLayout to typed, final fields. bind
 * looks up six children by id in a fixed order and wraps four of them (details, adView, buttons,
 * quickAdd) in their own nested bindings, so their children are resolved too. Nothing is inflated
 * here, so the caller must pass a tree that already holds every id. The first id that cannot be
 * found stops the lookup and ends in a NullPointerException that names it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dravinix.sevenhabits.R;

/**
 * Fields are final and set only by the private constructor, so an instance can only be obtained
 * through bind.
 */
public final class ActionDetailsBinding3 {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ActionItemBinding details;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final AdViewBinding adView;

  @NonNull
  public final LinearLayout holder;

  @NonNull
  public final FilterActionsBinding buttons;

  @NonNull
  public final QuickAddBinding quickAdd;

  private ActionDetailsBinding3(@NonNull LinearLayout root, @NonNull ActionItemBinding details,
      @NonNull ViewPager pager, @NonNull AdViewBinding adView, @NonNull LinearLayout holder,
      @NonNull FilterActionsBinding buttons, @NonNull QuickAddBinding quickAdd) {
    this.root = root;
    this.details = details;
    this.pager = pager;
    this.adView = adView;
    this.holder = holder;
    this.buttons = buttons;
    this.quickAdd = quickAdd;
  }

  @NonNull
  public static ActionDetailsBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are tried in the order actionDetails, actionsPager, adView, detailsHolderPanel,
    // filterActionsButtons, quickAddAction. If actionDetails is found but actionsPager is not, id
    // still holds R.id.actionsPager when the block is left, and the message names that resource.
    missingId: {
      id = R.id.actionDetails;
      View details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }
      // A nested bind runs before the next id here is checked, so a view missing inside the
      // actionDetails subtree throws from ActionItemBinding first.
      ActionItemBinding binding_details = ActionItemBinding.bind(details);

      id = R.id.actionsPager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.adView;
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      AdViewBinding binding_adView = AdViewBinding.bind(adView);

      id = R.id.detailsHolderPanel;
      LinearLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.filterActionsButtons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      FilterActionsBinding binding_buttons = FilterActionsBinding.bind(buttons);

      id = R.id.quickAddAction;
      View quickAdd = ViewBindings.findChildViewById(rootView, id);
      if (quickAdd == null) {
        break missingId;
      }
      QuickAddBinding binding_quickAdd = QuickAddBinding.bind(quickAdd);

      // The cast requires rootView itself to be a LinearLayout; any other root type throws
      // ClassCastException, and only after every child was found.
      return new ActionDetailsBinding3((LinearLayout) rootView, binding_details, pager,
          binding_adView, holder, binding_buttons, binding_quickAdd);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
