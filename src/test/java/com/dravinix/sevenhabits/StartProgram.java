/*
 * Starts the app as a home-screen launcher would, inside Robolectric with native graphics, after
 * pointing the Drive root URL preference at a locally started server. The launcher activity is
 * found through the package manager rather than named, so the run follows whatever the manifest
 * declares. It prints every visible non-empty text of the window, saves the drawn window as a PNG
 * under target/screenshots, then stops the server.
 */
package com.dravinix.sevenhabits;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;
import com.dravinix.sevenhabits.sync.drive.LocalDriveServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import unnamed.GoogleDriveHelper;

/** README's start command: the launcher activity that the manifest names, started in Robolectric (the host). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartProgram {
  @Test public void start() throws Exception {
    android.content.Context app = ApplicationProvider.getApplicationContext();
    // the Drive sync of this run talks to the local replacement of the Drive endpoints (stubs/)
    LocalDriveServer drive = LocalDriveServer.start(new File("target/drive-files"));
    // commit() writes synchronously, so the URL is stored before the activity is built below.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString(GoogleDriveHelper.PREF_DRIVE_ROOT_URL, drive.getRootUrl()).commit();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    // Takes the first match; the get throws if the manifest declares no launcher activity.
    ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
    Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
    // An explicit component lets Robolectric build that class while keeping the launcher's action
    // and category.
    launch.setClassName(app, info.activityInfo.name);
    Activity activity = Robolectric.buildActivity(cls, launch).setup().visible().get();
    View root = activity.getWindow().getDecorView();
    System.out.println("== " + activity.getClass().getName() + " (application " + app.getClass().getName() + ")");
    printTexts(root);
    // The bitmap takes the decor view's laid-out size; createBitmap throws on a zero width or
    // height, so the activity must be visible and laid out first.
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    File out = new File("target/screenshots/start.png");
    out.getParentFile().mkdirs();
    try (FileOutputStream os = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, os); }
    System.out.println("== screen saved to " + out.getAbsolutePath() + "; Drive replacement at " + drive.getRootUrl());
    drive.stop();
  }

  /**
   * Depth-first walk that skips a whole subtree when its root is not VISIBLE, so texts inside
   * hidden containers never print.
   */
  private static void printTexts(View v) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(((TextView) v).getText());
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
  }
}
