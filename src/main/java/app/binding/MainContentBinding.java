/*
 * Assembles the coordinator-rooted main content from five nested bindings: MainBottomListBinding,
 * MainMenuBinding, YouHaveDoneBinding, PomodoroBinding and ToolbarBinding. Each is found by ID
 * under the root and then bound by its own class. bind walks them in a fixed order and binds each
 * one as soon as it is found, so a failure inside any nested binding stops the whole chain.
 * MainBinding reaches this class through its mainContents view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;
import com.dravinix.sevenhabits.R;

public final class MainContentBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MainBottomListBinding mainBottomList;

  /**
   * Holds the nested binding for the view with ID mainContentsButton, not a plain view.
   */
  @NonNull
  public final MainMenuBinding mainContentsButton;

  /**
   * This is the same object as rootView; it is cast partway through bind.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final YouHaveDoneBinding mainYouHavePanel;

  @NonNull
  public final PomodoroBinding pomoControls;

  @NonNull
  public final ToolbarBinding toolbar;

  private MainContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MainBottomListBinding mainBottomList,
      @NonNull MainMenuBinding mainContentsButton, @NonNull CoordinatorLayout coordinator,
      @NonNull YouHaveDoneBinding mainYouHavePanel, @NonNull PomodoroBinding pomoControls,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.mainBottomList = mainBottomList;
    this.mainContentsButton = mainContentsButton;
    this.coordinator = coordinator;
    this.mainYouHavePanel = mainYouHavePanel;
    this.pomoControls = pomoControls;
    this.toolbar = toolbar;
  }

  @NonNull
  public static MainContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mainBottomList;
      View mainBottomList = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomList == null) {
        break missingId;
      }
      // MainBottomListBinding.bind in turn binds its own panel and list, so a view missing two
      // levels down stops the chain at this point.
      MainBottomListBinding binding_mainBottomList = MainBottomListBinding.bind(mainBottomList);

      id = R.id.mainContentsButton;
      View mainContentsButton = ViewBindings.findChildViewById(rootView, id);
      if (mainContentsButton == null) {
        break missingId;
      }
      MainMenuBinding binding_mainContentsButton = MainMenuBinding.bind(mainContentsButton);

      // This cast comes after two nested binds, so a wrong root type is detected only once those
      // binds have succeeded.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.mainYouHavePanel;
      View mainYouHavePanel = ViewBindings.findChildViewById(rootView, id);
      if (mainYouHavePanel == null) {
        break missingId;
      }
      YouHaveDoneBinding binding_mainYouHavePanel = YouHaveDoneBinding.bind(mainYouHavePanel);

      id = R.id.pomoControls;
      View pomoControls = ViewBindings.findChildViewById(rootView, id);
      if (pomoControls == null) {
        break missingId;
      }
      PomodoroBinding binding_pomoControls = PomodoroBinding.bind(pomoControls);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast a second time here for the rootView field, and both casts give the same
      // object.
      return new MainContentBinding((CoordinatorLayout) rootView, binding_mainBottomList,
          binding_mainContentsButton, coordinator, binding_mainYouHavePanel, binding_pomoControls,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
