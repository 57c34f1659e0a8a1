/*
 * Parses the quotes data file into text and author pairs, keeping the file's order. A file that is
 * missing or fails to open gives an empty list.
 */
package app.quotes;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** One quote of the quotes page, read from assets/quotes.txt (one "text|author" a line). */
public final class QuoteEntry {
    public final String text;
    public final String author;

    public QuoteEntry(String text, String author) {
        this.text = text;
        this.author = author;
    }

    /** Reads every quote of the data file; a file that cannot be read gives what was read so far. */
    public static List<QuoteEntry> loadAll(Context context) {
        List<QuoteEntry> quotes = new ArrayList<>();
        // Read as UTF-8; try-with-resources closes the reader even when reading fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("quotes.txt"), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // lastIndexOf splits at the last bar, so "a|b|c" gives the text "a|b" and the
                // author "c".
                int bar = line.lastIndexOf('|');
                // Lines without a bar, or with a bar first (no text), are skipped; a trailing bar
                // still adds the quote, with an empty author.
                if (bar > 0) {
                    quotes.add(new QuoteEntry(line.substring(0, bar).trim(), line.substring(bar + 1).trim()));
                }
            }
        } catch (IOException e) {
            android.util.Log.w("QuoteEntry", "quotes.txt", e);
        }
        return quotes;
    }
}
