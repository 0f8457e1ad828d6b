/*
 * Shows a bundled HTML help page in a WebView. The boolean extra shortHelp chooses the short page
 * over the full one. Any options item first asks the application to refresh its state, and the
 * home button then opens the main work screen.
 */
package com.dravinix.sevenhabits.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.utils.MyApplication;

import unnamed.LayoutRes;
import unnamed.ResourceIds;
import unnamed.StringRes;

public class HelpActivity extends AppCompatActivity {

	private void reloadApplication() {
		final MyApplication application = (MyApplication) getApplication();
		application.refreshState();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutRes.help);

		Bundle extras = getIntent().getExtras();
		boolean showShortHelp = false;
		if (extras != null) {
			showShortHelp = extras.getBoolean("shortHelp", false);
		}

		WebView webView = findViewById(ResourceIds.help_web_view);

		// The asset name is the prefix plus a localized suffix string plus ".html", so each
		// translation can point at its own page.
		int fileSuffixId = StringRes.help_suffix;
		if (showShortHelp) {
			webView.loadUrl("file:///android_asset/help_short" + getString(fileSuffixId) + ".html");
		}
		else {
			webView.loadUrl("file:///android_asset/help" + getString(fileSuffixId) + ".html");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The refresh runs for every selected item, before checking which one it was.
		reloadApplication();
		switch (item.getItemId()) {
		case android.R.id.home:
			openMainWorkActivity();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public final void openMainWorkActivity() {
		Intent intent = new Intent(this, MainWorkActivity.class);
		// No intent flags are set, so this help screen stays on the back stack under the new
		// activity.
		startActivity(intent);
	}

}
