/*
 * Carries shared references for the pages and maps quote author names to portrait drawables.
 */
package common;

import android.content.Context;
import android.widget.ImageView;

import com.lwsipl.innovational.launcher.R;

import music.MusicPlayerView;

/** Holds the music player and the notes and quotes holders; for the quote buttons, the preferences and the context. */
public final class PageState {
    public MusicPlayerView player;
    public Preferences prefs;
    public Context context;
    public Object notesHolder;
    public Object quotesHolder;

    /** Shows the portrait of the quote's author (names as the quotes page matches them); others get the contacts picture. */
    public static void showAuthorImage(PageState state, ImageView view, String author) {
        // names and images are parallel arrays: a name's drawable sits at the same index, so an
        // author is added to both at the same position.
        String[] names = {"A. P. J. Abdul Kalam", "William Shakespeare", "Swami Vivekananda", "Abraham Lincoln", "Buddha",
                "Nelson Mandela", "Albert Einstein", "Aristotle", "Henry Ford", "Plato", "Thomas Edison", "Oscar Wilde",
                "Martin Luther King Jr", "Mahatma Gandhi", "Mother Teresa", "Walt Whitman", "Stephen King", "Napoleon Hill",
                "Jim Rohn", "Robert Frost", "Steve Jobs", "Benjamin Franklin", "Bruce Lee", "Elon Musk"};
        int[] images = {R.drawable.quote_apj, R.drawable.quote_william_shakespeare, R.drawable.quote_swami_vivekanand,
                R.drawable.quote_abraham_lincoln, R.drawable.quote_buddha, R.drawable.quote_nelson_mandela,
                R.drawable.quote_albert_einstein, R.drawable.quote_aristotle, R.drawable.quote_henry_ford, R.drawable.quote_plato,
                R.drawable.quote_thomas_edison, R.drawable.quote_oscar_wilde, R.drawable.quote_martin_luther, R.drawable.quote_gandhi,
                R.drawable.quote_mother_teresa, R.drawable.quote_walt_whitman, R.drawable.quote_stephen_king,
                R.drawable.quote_napoleon_hill, R.drawable.quote_jim_rohn, R.drawable.quote_robert_frost, R.drawable.quote_steve_jobs,
                R.drawable.quote_benjamin_franklin, R.drawable.quote_bruce_lee, R.drawable.quote_elon_musk};
        // Kept when no name matches, including a null author, since equalsIgnoreCase(null) is
        // false.
        int image = R.drawable.contacts;
        for (int i = 0; i < names.length; i++) {
            // Matching ignores case but needs the whole name, so a differently cased full name
            // matches while part of one does not.
            if (names[i].equalsIgnoreCase(author)) {
                image = images[i];
            }
        }
        // The image is set even when nothing matched, replacing any earlier portrait with the
        // contacts picture.
        view.setImageResource(image);
    }
}
