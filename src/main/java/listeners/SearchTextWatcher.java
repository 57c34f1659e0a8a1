/*
 * Watches the search field and, after each edit, rebuilds the shared results list from the panel's
 * apps, then swaps which view is visible. Only afterTextChanged acts; the other two callbacks are
 * empty.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.List;
import java.util.Locale;

import app.launcher.menu.SearchPanel;
import model.AppEntry;

/** Filters the panel's apps by label into the results list, which replaces the sections while a query is typed. */
public final class SearchTextWatcher implements TextWatcher {
    public final SearchPanel panel;
    public final List<AppEntry> results;
    public final View sections;

    public SearchTextWatcher(SearchPanel panel, List<AppEntry> results, View sections) {
        this.panel = panel;
        this.results = results;
        this.sections = sections;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed and lowercased with Locale.ROOT, so " Ma " becomes "ma" and matches "Email" and
        // "Manual".
        String query = s.toString().trim().toLowerCase(Locale.ROOT);
        // Cleared in place every time, so an empty query leaves no stale results.
        results.clear();
        if (!query.isEmpty()) {
            for (Object app : panel.apps) {
                // Every element of panel.apps must be an AppEntry, or the cast throws.
                if (((AppEntry) app).label.toLowerCase(Locale.ROOT).contains(query)) {
                    results.add((AppEntry) app);
                }
            }
        }
        // The list is refilled before the adapter is told, so the redraw sees the new entries.
        panel.resultsList.getAdapter().notifyDataSetChanged();
        panel.resultsList.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
        sections.setVisibility(query.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
