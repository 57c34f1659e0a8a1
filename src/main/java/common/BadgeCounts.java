/*
 * Holds mutable static state that pages and services read and write directly, with no locking
 * except in the counts map.
 */
package common;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.quotes.QuoteEntry;

/** State shared by the pages: quotes, notes, badge counts and what is shown. */
public final class BadgeCounts {
    public static List<QuoteEntry> quotes = new ArrayList<>();
    public static List notes = new ArrayList();
    /** Active notifications by package, kept by the notification listener. */
    public static final Map<String, Integer> counts = new ConcurrentHashMap<>();
    /**
     * Cleared by AppIconFactory.hideKeyboard.
     */
    public static boolean keyboardOpen;
    /** The page shown over the pager by AppIconFactory.showPage, or null. */
    public static View activePage;

    private BadgeCounts() {
    }
}
