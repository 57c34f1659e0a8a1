/*
 * Click handler for the search panel, whose behaviour is set by the action given at construction.
 * Action 0 closes search and restores the home view, 1 empties the field and keeps it focused, and
 * any other value removes the panel's popup overlay.
 */
package app.launcher.menu;

import common.BadgeCounts;

import android.content.Context;
import android.text.method.TextKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lwsipl.innovational.launcher.Launcher;
import com.lwsipl.innovational.launcher.R;

import listeners.SearchTextWatcher;

public final class SearchClearListener implements View.OnClickListener {

    public final int action;

    public final SearchPanel panel;

    public SearchClearListener(SearchPanel searchPanel, int action) {
        this.action = action;
        this.panel = searchPanel;
    }

    @Override
    public final void onClick(View view) {
        InputMethodManager inputMethodManager;
        switch (this.action) {
            case 0:
                SearchTextWatcher textWatcher = this.panel.textWatcher;
                if (textWatcher != null) {
                    // The watcher is detached first so that clearing the text below does not reach
                    // it.
                    this.panel.searchField.removeTextChangedListener(textWatcher);
                }
                if (this.panel.searchField.length() > 0) {
                    this.panel.searchField.getText().clear();
                }
                if (this.panel.searchField.length() > 0) {
                    // Runs only if text remains after the first clear; TextKeyListener.clear also
                    // resets the input state stored on the Editable.
                    TextKeyListener.clear(this.panel.searchField.getText());
                }
                this.panel.searchField.clearFocus();
                this.panel.searchField.setVisibility(View.GONE);
                this.panel.searchActive = false;
                this.panel.searchIcon.setImageResource(R.drawable.search);
                this.panel.clearIcon.setVisibility(View.GONE);
                if (BadgeCounts.keyboardOpen) {
                    inputMethodManager = (InputMethodManager)this.panel.launcher.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        // toggleSoftInput flips keyboard visibility, so it is called only when
                        // BadgeCounts.keyboardOpen says the keyboard is open.
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                }
                Launcher.instance.refreshHome();
                if (BadgeCounts.activePage != null) {
                    if (Launcher.instance.pager != null) {
                        Launcher.instance.pager.setVisibility(View.VISIBLE);
                    }
                }
                return;
            case 1:
                // The watcher stays attached in this branch, so it sees the field change to empty.
                this.panel.searchField.setText("");
                this.panel.searchField.requestFocus();
                this.panel.searchActive = false;
                return;
            default:
                this.panel.removePopup();
                return;
        }
    }
}
