/*
 * Binds a whole screen rooted at a DrawerLayout and combines an ad-view binding with a
 * mission-contents binding, each obtained from an included layout. inflate builds the view tree
 * from the my_mission layout and passes it straight to bind. getRoot returns the DrawerLayout
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class MyMissionBinding {
  private final DrawerLayout rootView;

  public final AdViewBinding adView;

  public final DrawerLayout drawerLayout;

  public final MissionContentsBinding contents;

  private MyMissionBinding(DrawerLayout rootView, AdViewBinding adView, DrawerLayout drawerLayout,
      MissionContentsBinding contents) {
    this.rootView = rootView;
    this.adView = adView;
    this.drawerLayout = drawerLayout;
    this.contents = contents;
  }

  public static MyMissionBinding bind(View view) {
    int id;
    id = R.id.adView;
    View adView = ViewBindings.findChildViewById(view, R.id.adView);
    if (adView != null) {
      // The ad layout is bound before myMissionContents is searched for, so AdViewBinding.bind
      // runs even when the contents are missing.
      AdViewBinding binding_adView = AdViewBinding.bind(adView);
      DrawerLayout drawerLayout = (DrawerLayout) view;
      id = R.id.myMissionContents;
      View myMissionContents = ViewBindings.findChildViewById(view, R.id.myMissionContents);
      if (myMissionContents != null) {
        MissionContentsBinding binding_myMissionContents = MissionContentsBinding.bind(myMissionContents);
        return new MyMissionBinding((DrawerLayout) view, binding_adView, drawerLayout, binding_myMissionContents);
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Overload with no parent: the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  public static MyMissionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MyMissionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; parent is used only to build
    // layout params, and the addView below does the attaching. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.my_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws after the root has already been added
    // to parent.
    return bind(root);
  }

  public DrawerLayout getRoot() {
    return rootView;
  }
}
