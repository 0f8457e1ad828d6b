/*
 * Binds a Toolbar that contains a today TextView, its LinearLayout panel and a navigation Spinner;
 * the toolbar field is the root itself. WeekPlanBinding builds one of these from an included
 * layout, so a failure here surfaces while that screen is being bound.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class TodayToolbarBinding {
  private final Toolbar rootView;

  public final TextView today;

  public final LinearLayout todayPanel;

  public final Toolbar toolbar;

  public final Spinner navSpinner;

  private TodayToolbarBinding(Toolbar rootView, TextView today, LinearLayout todayPanel,
      Toolbar toolbar, Spinner navSpinner) {
    this.rootView = rootView;
    this.today = today;
    this.todayPanel = todayPanel;
    this.toolbar = toolbar;
    this.navSpinner = navSpinner;
  }

  public static TodayToolbarBinding bind(View view) {
    int id;
    id = R.id.today;
    TextView today = ViewBindings.findChildViewById(view, R.id.today);
    if (today != null) {
      id = R.id.todayPanel;
      LinearLayout todayPanel = ViewBindings.findChildViewById(view, R.id.todayPanel);
      if (todayPanel != null) {
        // Cast after the first two children are found. A root that is not a Toolbar throws
        // ClassCastException only if today and todayPanel both exist.
        Toolbar toolbar = (Toolbar) view;
        id = R.id.toolbarNavSpinner;
        Spinner navSpinner = ViewBindings.findChildViewById(view, R.id.toolbarNavSpinner);
        if (navSpinner != null) {
          return new TodayToolbarBinding((Toolbar) view, today, todayPanel, toolbar, navSpinner);
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
