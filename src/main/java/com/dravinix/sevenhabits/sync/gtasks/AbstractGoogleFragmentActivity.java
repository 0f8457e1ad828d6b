/*
 * Base activity for Google Tasks screens that makes sure an account is chosen before running work.
 * A subclass passes an AuthCallback to initServices, which builds the credential and client on
 * first use, restores the saved account, checks Play services, and then either runs the callback
 * or opens the account picker. onActivityResult resumes that chain when the picker, the Play
 * services dialog or an auth recovery screen returns. It saves a picked account, so later calls
 * skip the picker.
 */
package com.dravinix.sevenhabits.sync.gtasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.api.client.b.a.a.b.a.d;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.tasks.Tasks;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;

/**
 * Abstract class that deals with setting up Google Tasks API, authorization, and handling IO exceptions.
 */
public abstract class AbstractGoogleFragmentActivity extends FragmentActivity {

	public static String[] sourceNames = new String[] { "Local", "Google", "Merged" };

	private static final Level LOG_LEVEL = Level.OFF;

	final HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();

	final JsonFactory jsonFactory = new com.google.api.client.c.a.a_2();

	/**
	 * Created once in initServices; chooseAccountOrRun, startAccountPicker and onActivityResult
	 * all read it, so initServices must run before any of them.
	 */
	protected GoogleAccountCredential credential;

	protected Tasks tasksService;

	/**
	 * Set by handleException on a 401 and cleared only by onRequestCompleted, so a second 401
	 * before any completed request is logged.
	 */
	protected boolean authRetried;

	/**
	 * Replaced by each initServices call; onActivityResult runs whichever callback was stored
	 * last.
	 */
	protected AuthCallback authCallback;

	private static final int REQUEST_PLAY_SERVICES_ERROR = 0;

	private static final int REQUEST_RECOVER_FROM_AUTH_ERROR = 1;

	private static final int REQUEST_ACCOUNT_PICKER = 2;

	/**
	 * Returns false only for a user-recoverable status code, after showing its dialog; success and
	 * non-recoverable codes both return true.
	 */
	private boolean isPlayServicesAvailable() {
		int connectionStatusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (GooglePlayServicesUtil.isUserRecoverableError(connectionStatusCode)) {
			showPlayServicesError(connectionStatusCode);
			return false;
		}
		return true;
	}

	private void chooseAccountOrRun() {
		if (credential.getSelectedAccountName() == null) {
			startAccountPicker();
		} else {
			authCallback.run();
		}
	}

	private void startAccountPicker() {
		startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
	}

	protected void initServices(AuthCallback callback) {
		authCallback = callback;

		// The credential is made once per activity instance, and the saved account name is restored
		// from this activity's private preferences on every call.
		if( credential == null ) {
			credential = GoogleAccountCredential.usingOAuth2(this,
					Arrays.asList(new String[] { "https://www.googleapis.com/auth/tasks" }));
		}

		// getPreferences is scoped to the activity class, so each subclass keeps its own saved
		// account; with no saved key this gives null, which sends chooseAccountOrRun to the
		// picker.
		SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
		credential.setSelectedAccountName(settings.getString("accountName", null));
		
		if( tasksService == null ) {
			tasksService = new Tasks.Builder(httpTransport, jsonFactory, credential).setApplicationName("Google-TasksAndroidSample/1.0")
					.build();
		}

		checkAndRun(callback);
	}

	public void handleException(IOException e) {
		if (e instanceof com.google.api.client.b.b.b_2) {
			// the first 401 after a completed request is ignored once
			if (401 == ((com.google.api.client.b.b.b_2) e).getStatusCode() && !authRetried) {
				authRetried = true;
				return;
			}
		} else if (e instanceof d) {
			// The value from d() is launched for a result; onActivityResult then reruns the
			// callback on OK or reopens the picker otherwise.
			startActivityForResult(((d) e).d(), REQUEST_RECOVER_FROM_AUTH_ERROR);
		}
		
		Log.e("My Effectiveness Habits", e.getMessage(), e);
	}

	/**
	 * The callback argument is not read; chooseAccountOrRun runs the authCallback field, which
	 * initServices sets before calling here.
	 */
	protected void checkAndRun(AuthCallback callback) {
		if (isPlayServicesAvailable()) {
			chooseAccountOrRun();
		}
	}

	/**
	 * Posted to the UI thread so callers on any thread can show the dialog; its result comes back
	 * under REQUEST_PLAY_SERVICES_ERROR.
	 */
	void showPlayServicesError(final int connectionStatusCode) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Dialog dialog = GooglePlayServicesUtil.getErrorDialog(connectionStatusCode, getActivity(), REQUEST_PLAY_SERVICES_ERROR);
				dialog.show();
			}
		});
	}

	public Activity getActivity() {
		return this;
	}

	public Tasks getTasksService() {
		return tasksService;
	}

	public static interface AuthCallback {
		void run();
	}
	
	public void onRequestCompleted() {
		Log.d("My Effectiveness Habits", "request completed");
		authRetried = false;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_ACCOUNT_PICKER:
				if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
					String accountName = data.getExtras().getString(android.accounts.AccountManager.KEY_ACCOUNT_NAME);
					if (accountName != null) {
						credential.setSelectedAccountName(accountName);

						// Saved under the same key initServices reads, so the next initServices
						// call restores this account; a cancelled picker saves nothing and runs
						// nothing.
						SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("accountName", accountName);
						editor.apply();
						authCallback.run();
					}
				}
				break;
			case REQUEST_PLAY_SERVICES_ERROR:
				if (resultCode == Activity.RESULT_OK) {
					chooseAccountOrRun();
				} else {
					// Rechecks availability, which shows the error dialog again while the error is
					// still user-recoverable.
					isPlayServicesAvailable();
				}
				break;
			case REQUEST_RECOVER_FROM_AUTH_ERROR:
				if (resultCode == Activity.RESULT_OK) {
					authCallback.run();
				} else {
					startAccountPicker();
				}
				break;
		}
	}
}
