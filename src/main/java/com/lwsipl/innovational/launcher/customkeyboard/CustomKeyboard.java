/*
 * Draws a keyboard from an XML layout and types into registered EditTexts. registerEditText turns
 * off the system keyboard for an editor and hooks its focus and clicks. show then records that
 * editor as the target and attaches the hidden panel to the bottom of the activity's content view,
 * and losing focus hides it again. Key events come back through the listener methods, which edit
 * the target's text at its cursor.
 */
package com.lwsipl.innovational.launcher.customkeyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The launcher's own keyboard: the keys of an XML Keyboard layout on a panel at the bottom of the
 * activity. It shows while a registered editor has focus and types into that editor.
 */
public final class CustomKeyboard implements KeyboardView.OnKeyboardActionListener {
    private final Activity activity;
    public final CustomKeyboardPanel panel;
    public final CustomKeyboardView keyboardView;
    /**
     * Last editor passed to show; hide leaves it set, and the key handlers do nothing while it is
     * null.
     */
    private EditText target;

    public CustomKeyboard(Activity activity, Context context, int layoutResId) {
        this.activity = activity;
        keyboardView = new CustomKeyboardView(context);
        keyboardView.setKeyboard(new Keyboard(context, layoutResId));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        panel = new CustomKeyboardPanel(context);
        panel.addView(keyboardView);
        // Stays hidden and detached until the first show adds it to the activity.
        panel.setVisibility(View.GONE);
    }

    /** The editor gets this keyboard instead of the system one. */
    public void registerEditText(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                show((EditText) v);
            } else {
                hide();
            }
        });
        // Tapping an editor that already has focus raises no focus change, so this brings the
        // panel back after hide.
        editText.setOnClickListener(v -> show((EditText) v));
    }

    private void show(EditText editText) {
        target = editText;
        // Added only once, because adding a view that already has a parent throws; -1 and -2 are
        // MATCH_PARENT width and WRAP_CONTENT height.
        if (panel.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(panel,
                    new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        }
        panel.setVisibility(View.VISIBLE);
    }

    public void hide() {
        panel.setVisibility(View.GONE);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (target == null) {
            return;
        }
        Editable text = target.getText();
        // getSelectionStart returns -1 when the editor has no cursor, so that case inserts at the
        // start.
        int at = Math.max(target.getSelectionStart(), 0);
        // Every code except delete is typed as the char with that code; delete removes the
        // character before the cursor and does nothing at position 0.
        if (primaryCode != Keyboard.KEYCODE_DELETE) {
            text.insert(at, String.valueOf((char) primaryCode));
        } else if (at > 0) {
            text.delete(at - 1, at);
        }
    }

    @Override
    public void onText(CharSequence text) {
        if (target != null) {
            target.getText().insert(Math.max(target.getSelectionStart(), 0), text);
        }
    }

    // Presses, releases and swipes do nothing more than the key itself.
    @Override public void onPress(int primaryCode) { }
    @Override public void onRelease(int primaryCode) { }
    @Override public void swipeLeft() { }
    @Override public void swipeRight() { }
    @Override public void swipeDown() { }
    @Override public void swipeUp() { }
}
