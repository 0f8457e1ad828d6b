/*
 * Binds a DrawerLayout screen that combines an ad-view binding, a bottom app bar, a
 * MonthHeaderBinding for the week contents, a floating action button and a TodayToolbarBinding for
 * the toolbar. bind mixes direct view lookups with calls to the nested types' own bind methods, so
 * those nested checks run partway through this chain. inflate loads the week_plan layout and
 * returns the bound result, and getRoot returns the DrawerLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class WeekPlanBinding {
  private final DrawerLayout rootView;

  public final AdViewBinding adView;

  public final BottomAppBar bottomBar;

  public final DrawerLayout drawerLayout;

  /**
   * Typed as MonthHeaderBinding and filled from the included layout with ID
   * weekContentsTodayTomorrow.
   */
  public final MonthHeaderBinding contentsTodayTomorrow;

  public final FloatingActionButton weekPlanFab;

  public final TodayToolbarBinding weekPlanToolbar;

  private WeekPlanBinding(DrawerLayout rootView, AdViewBinding adView, BottomAppBar bottomBar,
      DrawerLayout drawerLayout, MonthHeaderBinding contentsTodayTomorrow,
      FloatingActionButton weekPlanFab, TodayToolbarBinding weekPlanToolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.bottomBar = bottomBar;
    this.drawerLayout = drawerLayout;
    this.contentsTodayTomorrow = contentsTodayTomorrow;
    this.weekPlanFab = weekPlanFab;
    this.weekPlanToolbar = weekPlanToolbar;
  }

  /**
   * The order is adView, bottomBar, weekContentsTodayTomorrow, weekPlanFab, then weekplanToolbar.
   * Nested binds run as soon as their root is found, so AdViewBinding.bind has already run when a
   * later child such as bottomBar turns out to be missing.
   */
  public static WeekPlanBinding bind(View view) {
    int id;
    id = R.id.adView;
    View adView = ViewBindings.findChildViewById(view, R.id.adView);
    if (adView != null) {
      AdViewBinding binding_adView = AdViewBinding.bind(adView);
      id = R.id.bottomBar;
      BottomAppBar bottomBar = ViewBindings.findChildViewById(view, R.id.bottomBar);
      if (bottomBar != null) {
        DrawerLayout drawerLayout = (DrawerLayout) view;
        id = R.id.weekContentsTodayTomorrow;
        View weekContentsTodayTomorrow = ViewBindings.findChildViewById(view, R.id.weekContentsTodayTomorrow);
        if (weekContentsTodayTomorrow != null) {
          MonthHeaderBinding binding_weekContentsTodayTomorrow = MonthHeaderBinding.bind(weekContentsTodayTomorrow);
          id = R.id.weekPlanFab;
          FloatingActionButton weekPlanFab = ViewBindings.findChildViewById(view, R.id.weekPlanFab);
          if (weekPlanFab != null) {
            // The layout ID is spelled weekplanToolbar with a lower-case p, unlike the field
            // weekPlanToolbar.
            id = R.id.weekplanToolbar;
            View weekplanToolbar = ViewBindings.findChildViewById(view, R.id.weekplanToolbar);
            if (weekplanToolbar != null) {
              TodayToolbarBinding binding_weekplanToolbar = TodayToolbarBinding.bind(weekplanToolbar);
              return new WeekPlanBinding((DrawerLayout) view, binding_adView, bottomBar, drawerLayout, binding_weekContentsTodayTomorrow, weekPlanFab, binding_weekplanToolbar);
            }
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given parent layout params.
   */
  public static WeekPlanBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WeekPlanBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, and parent only supplies layout
    // params. With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.week_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }

  public DrawerLayout getRoot() {
    return rootView;
  }
}
