/*
 * Binds a CardView that shows two parallel panels, one for today and one for tomorrow, each with a
 * count TextView, a label TextView and a LinearLayout. bind resolves the six children in
 * today-then-tomorrow order and passes the root twice, as the private rootView and the public
 * card.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class TodayNotifyBinding {
  private final CardView rootView;

  /**
   * Same object as rootView, because the constructor receives the one cast view for both.
   */
  public final CardView card;

  public final TextView todayCount;

  public final TextView todayLabel;

  public final LinearLayout todayPanel;

  public final TextView tomorrowCount;

  public final TextView tomorrowLabel;

  public final LinearLayout tomorrowPanel;

  private TodayNotifyBinding(CardView rootView, CardView card, TextView todayCount,
      TextView todayLabel, LinearLayout todayPanel, TextView tomorrowCount, TextView tomorrowLabel,
      LinearLayout tomorrowPanel) {
    this.rootView = rootView;
    this.card = card;
    this.todayCount = todayCount;
    this.todayLabel = todayLabel;
    this.todayPanel = todayPanel;
    this.tomorrowCount = tomorrowCount;
    this.tomorrowLabel = tomorrowLabel;
    this.tomorrowPanel = tomorrowPanel;
  }

  public static TodayNotifyBinding bind(View view) {
    int id;
    // The cast happens before any lookup, so a root that is not a CardView throws
    // ClassCastException even if every child is missing.
    CardView card = (CardView) view;
    id = R.id.todayNotifyCount;
    TextView todayCount = ViewBindings.findChildViewById(view, R.id.todayNotifyCount);
    if (todayCount != null) {
      id = R.id.todayNotifyLabel;
      TextView todayLabel = ViewBindings.findChildViewById(view, R.id.todayNotifyLabel);
      if (todayLabel != null) {
        id = R.id.todayNotifyPanel;
        LinearLayout todayPanel = ViewBindings.findChildViewById(view, R.id.todayNotifyPanel);
        if (todayPanel != null) {
          // The today lookups all come before the tomorrow ones. With todayNotifyLabel and
          // tomorrowNotifyCount both absent, the error names todayNotifyLabel.
          id = R.id.tomorrowNotifyCount;
          TextView tomorrowCount = ViewBindings.findChildViewById(view, R.id.tomorrowNotifyCount);
          if (tomorrowCount != null) {
            id = R.id.tomorrowNotifyLabel;
            TextView tomorrowLabel = ViewBindings.findChildViewById(view, R.id.tomorrowNotifyLabel);
            if (tomorrowLabel != null) {
              id = R.id.tomorrowNotifyPanel;
              LinearLayout tomorrowPanel = ViewBindings.findChildViewById(view, R.id.tomorrowNotifyPanel);
              if (tomorrowPanel != null) {
                return new TodayNotifyBinding(card, card, todayCount, todayLabel, todayPanel, tomorrowCount, tomorrowLabel, tomorrowPanel);
              }
            }
          }
        }
      }
    }
    // Every path that reaches here passes through an assignment to id, which is what lets Java
    // accept the uninitialized declaration above.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
