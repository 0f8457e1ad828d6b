/*
 * Binds a LinearLayout-rooted section that holds a panel bound through TodayNotifyBinding and a
 * RecyclerView with ID todayActionsList. The root itself also serves as the container field. bind
 * checks the panel first and the list second, and throws naming whichever one is missing first.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.dravinix.sevenhabits.R;

public final class MainBottomListBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TodayNotifyBinding mainNotifyPanel;

  @NonNull
  public final RecyclerView todayActionsList;

  private MainBottomListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TodayNotifyBinding mainNotifyPanel, @NonNull RecyclerView todayActionsList) {
    this.rootView = rootView;
    this.container = container;
    this.mainNotifyPanel = mainNotifyPanel;
    this.todayActionsList = todayActionsList;
  }

  @NonNull
  public static MainBottomListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when every child exists.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.mainNotifyPanel;
      View mainNotifyPanel = ViewBindings.findChildViewById(rootView, id);
      if (mainNotifyPanel == null) {
        break missingId;
      }
      // Because the panel is bound here, a view missing inside it is reported before
      // todayActionsList is even checked.
      TodayNotifyBinding binding_mainNotifyPanel = TodayNotifyBinding.bind(mainNotifyPanel);

      id = R.id.todayActionsList;
      RecyclerView todayActionsList = ViewBindings.findChildViewById(rootView, id);
      if (todayActionsList == null) {
        break missingId;
      }

      return new MainBottomListBinding((LinearLayout) rootView, container, binding_mainNotifyPanel,
          todayActionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
