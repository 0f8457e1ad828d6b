/*
 * Builds a typed holder for a drawer layout view and its required content child. inflate creates
 * the layout from Layouts.drawerLayout, attaching it to the parent only when asked, and passes the
 * root to bind. bind looks up the child with id Ids.content, binds it through ContentBinding, and
 * stores the root cast to DrawerLayout twice, as rootView and drawerLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerLayoutBinding {
   public final DrawerLayout rootView;
   public final ContentBinding contentBinding;
   public final DrawerLayout drawerLayout;

   public DrawerLayoutBinding(DrawerLayout rootView, ContentBinding contentBinding, DrawerLayout drawerLayout) {
      this.rootView = rootView;
      this.contentBinding = contentBinding;
      this.drawerLayout = drawerLayout;
   }

   public DrawerLayout getRootView() {
      return this.rootView;
   }

   public static DrawerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates without attaching so the parent only supplies layout parameters; attaching is
      // done separately below.
      View root = inflater.inflate(Layouts.drawerLayout, parent, false);
      if (attachToParent) {
         // With attachToParent true the parent must be non-null; the no-parent overload always
         // passes false.
         parent.addView(root);
      }

      return bind(root);
   }

   public static DrawerLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static DrawerLayoutBinding bind(View rootView) {
      int id = Ids.content;
      View contentView = ViewLookup.findChildViewById(rootView, id);
      if (contentView != null) {
         ContentBinding contentBinding = ContentBinding.bind(contentView);
         // The root view itself must be a DrawerLayout, otherwise this cast throws
         // ClassCastException.
         DrawerLayout drawerLayout = (DrawerLayout) rootView;
         return new DrawerLayoutBinding(drawerLayout, contentBinding, drawerLayout);
      }
      // The error message names the missing id by its resource name; bind returns null if
      // reportMissingView returns normally.
      ViewBindingErrors.reportMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      return null;
   }
}
