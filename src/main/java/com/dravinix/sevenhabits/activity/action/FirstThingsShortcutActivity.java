/*
 * Builds the legacy launcher install-shortcut result: an inner intent that opens
 * FirstThingsActivity, packed with a fixed label and an icon resource.
 */
package com.dravinix.sevenhabits.activity.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.IconRes;
import unnamed.ShortcutActions;

/**
 * Launcher shortcut setup: returns RESULT_OK with the shortcut's target intent, name and
 * icon, then finishes.
 */
public class FirstThingsShortcutActivity extends Activity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent shortcutIntent = new Intent(this, FirstThingsActivity.class);
      // With fromWidget false, no delayed quick-add focus happens; with checkPassword true,
      // FirstThingsActivity.onStart asks for the password.
      shortcutIntent.putExtra("fromWidget", Boolean.FALSE);
      shortcutIntent.putExtra("checkPassword", Boolean.TRUE);
      shortcutIntent.setAction(ShortcutActions.Companion.getOpenAction());
      shortcutIntent.addCategory("quick_actions_widget");
      Intent intent = new Intent();
      intent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
      intent.putExtra("android.intent.extra.shortcut.NAME", "First Things First");
      intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
            Intent.ShortcutIconResource.fromContext(this, IconRes.firstThingsShortcut));
      // The shortcut data goes back only through this result, and finish is called straight away.
      this.setResult(RESULT_OK, intent);
      this.finish();
   }
}
