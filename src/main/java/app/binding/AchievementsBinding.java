/*
 * Wraps the inflated achievements layout, whose root is a LinearLayout, together with its one
 * required RecyclerView child. Callers reach both through this object instead of looking views up
 * themselves. inflate builds the view tree and passes it to bind, which finds the child and throws
 * at once if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dravinix.sevenhabits.R;

public final class AchievementsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView achievementList;

  private AchievementsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView achievementList) {
    this.rootView = rootView;
    this.achievementList = achievementList;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AchievementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater take layout params from the
    // parent without adding the view to it; the attach step is done below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.achievements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementsBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.achievementList;
      // findChildViewById searches only the root's descendants, never the root itself, so
      // achievementList must sit below the LinearLayout root.
      RecyclerView achievementList = ViewBindings.findChildViewById(rootView, id);
      if (achievementList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the child lookup
      // has already succeeded.
      return new AchievementsBinding((LinearLayout) rootView, achievementList);
    }
    // id still holds the failed lookup, so for a missing list getResourceName yields a name ending
    // in id/achievementList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
