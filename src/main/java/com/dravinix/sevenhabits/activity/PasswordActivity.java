/*
 * Password entry screen that returns what the user typed to the caller as the "password" extra of
 * a RESULT_OK intent; the caller does the comparison. The "save" extra hides the reveal button
 * when a new password is being set. The "origin" extra chooses which stored password the reveal
 * button shows in partly masked form. Submitting refreshes the application session, records the
 * lock time and rejects input that FilterUtils.isInvalid flags.
 */
package com.dravinix.sevenhabits.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dravinix.sevenhabits.utils.MyApplication;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import unnamed.FilterUtils;
import unnamed.LayoutRes;
import unnamed.ResourceIds;
import unnamed.StringRes;

public final class PasswordActivity extends Activity {

    public Vibrator vibrator;
    public boolean saveMode;
    public String origin;
    public static final Companion Companion = new Companion(null);
    public static final int passwordLength = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.activity_password);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // saveMode defaults to false and origin stays null when no extras are given.
            saveMode = extras.getBoolean("save", false);
            origin = extras.getString("origin");
        }

        setupListeners();
    }

    public final void setupListeners() {
        EditText passwordField = findViewById(ResourceIds.password_field);
        View submitButton = findViewById(ResourceIds.password_submit);
        submitButton.setOnClickListener(this::submitPassword);

        CheckBox showPasswordCheckbox =
                findViewById(ResourceIds.show_password_checkbox);
        showPasswordCheckbox.setOnCheckedChangeListener(
                (buttonView, isChecked) ->
                        onShowPasswordToggled(passwordField, buttonView, isChecked)
        );

        View showPasswordButton = findViewById(ResourceIds.show_password_button);
        // When setting a password there is no stored one to reveal, so the reveal button is
        // hidden.
        if (saveMode) {
            showPasswordButton.setVisibility(View.GONE);
        } else {
            showPasswordButton.setOnClickListener(this::showMaskedPassword);
        }
    }

    public final void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    public final void refreshSession() {
        ((MyApplication) getApplication()).refreshState();
    }

    private void submitPassword(View button) {
        refreshSession();

        ((MyApplication) getApplication()).setLastLockTime(System.currentTimeMillis());

        EditText passwordField = findViewById(ResourceIds.password_field);
        String passwordText = passwordField.getText().toString();

        // Invalid input keeps the screen open with a toast, and no result is set.
        if (FilterUtils.isInvalid(passwordText)) {
            String message = getString(StringRes.password_invalid);
            FilterUtils.showToast(this, message);
            return;
        }

        hideKeyboard(button);

        Bundle bundle = new Bundle();
        bundle.putString("password", passwordText);
        Intent data = new Intent();
        data.putExtras(bundle);

        // The entered text goes back unchanged. The caller decides whether it matches.
        setResult(RESULT_OK, data);
        finish();
    }

    private void onShowPasswordToggled(
            EditText passwordField,
            CompoundButton buttonView,
            boolean isChecked
    ) {
        refreshSession();
        if (isChecked) {
            // A null transformation shows plain text, and the password transformation masks it
            // again.
            passwordField.setTransformationMethod(null);
        } else {
            passwordField.setTransformationMethod(new PasswordTransformationMethod());
        }
        // Puts the cursor back at the end of the text after the display changes.
        passwordField.setSelection(passwordField.getText().length());
    }

    private void showMaskedPassword(View view) {
        TextView passwordView = findViewById(ResourceIds.masked_password_text);

        StringBuilder masked = new StringBuilder();
        String password;

        // Compared case-insensitively. Any other origin, including null, shows the application's
        // pr password.
        if (StringsKt.equals("MAIN_PASSWORD", origin, true)) {
            password = ((MyApplication) getApplication()).getMainPassword();
        } else {
            password = ((MyApplication) getApplication()).getPrPassword();
        }

        // Every character at an even position is hidden
        int length = password.length();
        // Example: "abcdef" becomes "*b*d*f", and a one-character password becomes "*".
        for (int i = 0; i < length; i++) {
            if (i % 2 == 0) {
                masked.append("*");
            } else {
                masked.append(password.charAt(i));
            }
        }

        passwordView.setText(masked.toString());
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
