/*
 * Extension functions that focus a view and bring up the soft keyboard for it.
 * requestFocusAndShowKeyboard requests focus, and if the window lacks focus it waits through a
 * one-shot window-focus listener. Each path ends in showKeyboardIfFocused, which posts the IME
 * request only while the view still holds focus.
 */
package app.core

import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

fun View.showKeyboardOnFocus() {
    showKeyboardIfFocused()
}

fun View.requestFocusAndShowKeyboard() {
    requestFocus()

    if (hasWindowFocus()) {
        showKeyboardIfFocused()
    } else {
        // Wait until the window gains focus before showing the keyboard
        viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    showKeyboardOnFocus()
                    // The listener removes itself on the first focus gain, so the keyboard request
                    // is made once.
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

private fun View.showKeyboardIfFocused() {
    if (isFocused) {
        // Posting runs the IME request on a later turn of the view's message queue rather than
        // inside the focus call.
        post { showKeyboard() }
    }
}

private fun View.showKeyboard() {
    val imm = context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
