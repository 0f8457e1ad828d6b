/*
 * Collects a password and returns it to the caller as the "password" extra with RESULT_OK, leaving
 * any comparison to the caller. Intent extras set the mode: "save" hides the hint button, and
 * "origin" picks which application password the hint is built from. A checkbox toggles plain
 * display of the typed text, and each interaction resets the application session.
 */
package com.dravinix.sevenhabits.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import app.core.AppUtils
import com.dravinix.sevenhabits.R
import com.dravinix.sevenhabits.utils.MyApplication

class PasswordActivity : Activity() {
    private var saveMode = false

    private var origin: String? = null
    private lateinit var vibrator: Vibrator


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.password)

        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator


        val extras = intent.extras
        if (extras != null) {
            // Without extras both keep their defaults: check mode, with the hint built from
            // prPassword.
            this.saveMode = extras.getBoolean("save", false)
            this.origin = extras.getString("origin")
        }

        setupListeners()
    }

    private fun hideKeyboard(view: View) {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            view.applicationWindowToken,
            0
        )
    }

    private fun setupListeners() {
        val password = findViewById<EditText>(R.id.passwordEdit)
        val passwordButton = findViewById<View>(R.id.passwordButton)

        passwordButton.setOnClickListener { v -> onPasswordSubmit(password, v) }

        val showHidePassCheck: CheckBox = findViewById(R.id.showHidePassCheck)
        showHidePassCheck.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            onShowPasswordToggled(
                password,
                buttonView,
                isChecked
            )
        }

        val showHintButton = findViewById<View>(R.id.showHint)

        // In save mode the hint button is hidden and gets no listener.
        if (this.saveMode) {
            showHintButton.visibility = HIDDEN_VISIBILITY
        } else {
            showHintButton.setOnClickListener { v -> showHint(v) }
        }
    }

    private fun onPasswordSubmit(password: EditText, v: View?) {
        touchSession()

        val app = application as MyApplication
        // The unlock time is recorded before the text is checked, so a blank submit also updates
        // it.
        app.lastUnlockTime = System.currentTimeMillis()

        val text = password.text.toString()
        // A blank entry keeps the screen open with a toast and sends no result.
        if (AppUtils.isBlank(text)) {
            val msg = getString(R.string.password_activity__empty_password_given)
            AppUtils.showShortToast(this, msg)
            return
        }

        hideKeyboard(v!!)

        val bundle = Bundle()
        bundle.putString("password", text)
        val intent = Intent()
        intent.putExtras(bundle)
        // The caller reads the text from the "password" extra, and leaving by back finishes
        // without RESULT_OK.
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun onShowPasswordToggled(
        password: EditText,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        touchSession()

        if (isChecked) {
            // A null transformation shows the text in plain form, and the password transformation
            // masks it.
            password.transformationMethod = null
        } else {
            password.transformationMethod = PasswordTransformationMethod()
        }
        // Moves the cursor back to the end of the text after the transformation is swapped.
        password.setSelection(password.text.length)
    }

    private fun showHint(v: View?) {
        val hint = findViewById<TextView>(R.id.hint)

        val sb = StringBuilder()
        val app = application as MyApplication
        var password: String?
        if ("MAIN_PASSWORD".equals(this.origin, ignoreCase = true)) {
            password = app.mainPrPassword
        } else {
            password = app.prPassword
        }

        // every other character of the stored password is masked
        for (i in password!!.indices) {
            // Even positions become '*' and odd ones keep the real character, so "abcd" gives
            // "*b*d".
            if (i % 2 == 0) {
                sb.append("*")
            } else {
                sb.append(password.get(i))
            }
        }

        hint.text = sb.toString()
    }

    private fun touchSession() {
        (getApplication() as MyApplication).resetSession()
    }

    companion object {
        /**
         * Same value as View.GONE, so the hidden button also takes no layout space.
         */
        const val HIDDEN_VISIBILITY: Int = 8
    }
}
