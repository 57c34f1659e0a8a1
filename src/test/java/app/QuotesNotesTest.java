/*
 * Tests the quotes page (1) and the notes page (0) under Robolectric. start builds a fresh
 * launcher as a new process would: it clears the static note list, moves the pager and caches the
 * two page holders. Quotes are checked through shown(), which joins the text, the author, the
 * portrait resource id and the stored position, and compares it with the entry at a position.
 * Notes are checked through notesPage(), which lists the visible parts and the texts in the notes
 * list. Each test begins with start, because the holders are read from the launcher.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.notes.NotesViewHolder;
import app.quotes.QuoteActionListener;
import app.quotes.QuoteEntry;
import app.quotes.QuoteViewHolder;
import com.lwsipl.innovational.launcher.Launcher;
import com.lwsipl.innovational.launcher.R;
import com.lwsipl.innovational.launcher.customkeyboard.CustomKeyboard;
import common.BadgeCounts;
import common.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuotesNotesTest {
    Launcher launcher;
    QuoteViewHolder q;
    NotesViewHolder n;

    /** Starts the launcher as a new process would: no notes in memory, only the stored ones. */
    void start(int page) {
        // BadgeCounts.notes is static, so it is emptied here; notes found after this must have
        // been read back from storage.
        BadgeCounts.notes = new java.util.ArrayList();
        start(Robolectric.buildActivity(Launcher.class).setup().get(), page);
    }

    void start(Launcher launcher, int page) {
        this.launcher = launcher;
        launcher.pager.setCurrentItem(page, false);
        // Holders are read again on each call, since a rebuild may replace them.
        q = (QuoteViewHolder) launcher.homeScreenBuilder.pageState.quotesHolder;
        n = (NotesViewHolder) launcher.homeScreenBuilder.pageState.notesHolder;
    }

    static View inner(ViewGroup container) {
        // Controls are wrapped twice: the shown text, image or editor is the first child of the
        // container's first child.
        return ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    /** Text, author, portrait and stored position shown now. */
    String shown() {
        // The portrait is identified by the resource id its drawable was made from, which the
        // shadow records.
        int portrait = shadowOf(((ImageView) inner(q.authorImageBV)).getDrawable()).getCreatedFromResId();
        return ((TextView) inner(q.quoteDataBV)).getText() + "|" + ((TextView) inner(q.authorNameBV)).getText() + "|"
                + portrait + "|" + Preferences.SettingsPrefs.getQuotesSeqNo();
    }

    static String entry(int i, int portrait) {
        QuoteEntry e = BadgeCounts.quotes.get(i);
        return e.text + "|" + e.author + "|" + portrait + "|" + i;
    }

    @Test
    public void quotesPageShowsTheStoredQuote() {
        // Written to the same preferences the launcher reads, before it starts, so it opens on
        // quote 3 and not on the default of 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("launcher_settings", 0).edit()
                .putInt("pref_key__quotes_seq_no", 3).commit();
        start(1);
        assertEquals(entry(3, R.drawable.quote_buddha), shown());
        shadowOf(Looper.getMainLooper()).idle();
        TextView author = (TextView) inner(q.authorNameBV);
        // After a layout pass, the author line must be taller than its top padding, so its text
        // has room.
        assertTrue(author.getHeight() > author.getPaddingTop());
    }

    @Test
    public void nextAndPreviousStepTogether() {
        start(1);
        // Position starts at 0: next goes to 1 and previous back to 0, and each step also updates
        // the stored position.
        q.nextButtonBV.performClick();
        assertEquals(entry(1, R.drawable.quote_aristotle), shown());
        q.previousButtonBV.performClick();
        assertEquals(entry(0, R.drawable.quote_albert_einstein), shown());
    }

    @Test
    public void positionWrapsAtBothEnds() {
        start(1);
        int last = BadgeCounts.quotes.size() - 1;
        // Previous from 0 wraps to the last quote, size − 1, and next from there wraps back to 0.
        q.previousButtonBV.performClick();
        assertEquals(entry(last, R.drawable.quote_thomas_edison), shown());
        q.nextButtonBV.performClick();
        assertEquals(entry(0, R.drawable.quote_albert_einstein), shown());
    }

    @Test
    public void unknownAuthorGetsTheContactsPicture() {
        start(1);
        // An author with no portrait of its own gets the contacts drawable. The quote is inserted
        // at 1 so one next click reaches it.
        BadgeCounts.quotes.add(1, new QuoteEntry("A line.", "Nobody Known"));
        q.nextButtonBV.performClick();
        assertEquals(entry(1, R.drawable.contacts), shown());
    }

    /** Each control's child count and place on the screen. */
    String controls() {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder s = new StringBuilder();
        int[] at = new int[2];
        // The notes dialog, its buttons and every quote control are listed, each as child
        // count@x,y on screen.
        for (View v : new View[] {n.getAddNotesDialogBV(), n.getSaveNoteButtonBV(), n.getAddNoteStartButtonBV(), n.getAddNoteHeadingButtonBV(),
                q.quoteHeadingBV, q.authorImageBV, q.quoteDataBV, q.authorNameBV, q.shareButtonBV, q.copyButtonBV, q.previousButtonBV, q.nextButtonBV}) {
            v.getLocationOnScreen(at);
            s.append(((ViewGroup) v).getChildCount()).append('@').append(at[0]).append(',').append(at[1]).append(' ');
        }
        return s.toString();
    }

    @Test
    public void rebuiltPagesHoldEachControlOnceInItsPlace() {
        start(1);
        // Two rebuilds must leave each control with the same child count and screen position, so
        // nothing is added twice or moved.
        String built = controls();
        for (int i = 0; i < 2; i++) {
            launcher.refreshHome();
        }
        start(launcher, 1);
        assertEquals(built, controls());
        int[] at = new int[2];
        q.nextButtonBV.getLocationOnScreen(at);
        View screen = launcher.getWindow().getDecorView();
        // The touch goes through the whole window at the button's screen position, so it reaches
        // whichever view is on top there. That must be the live next button, moving to quote 1.
        touch(screen, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        touch(screen, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(entry(1, R.drawable.quote_aristotle), shown());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        start(1);
        q.copyButtonBV.performClick();
        ClipboardManager clipboard = (ClipboardManager) launcher.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(BadgeCounts.quotes.get(0).text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyWithoutClipboardServiceStillToasts() {
        start(1);
        QuoteActionListener copy = (QuoteActionListener) shadowOf(q.copyButtonBV).getOnClickListener();
        // Swaps the listener's context for one with no clipboard service. The copy must still show
        // the toast and must not set a clip.
        copy.state.context = new ContextWrapper(launcher) {
            @Override
            public Object getSystemService(String name) {
                return Context.CLIPBOARD_SERVICE.equals(name) ? null : super.getSystemService(name);
            }
        };
        copy.onClick(q.copyButtonBV);
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        assertFalse(((ClipboardManager) launcher.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    @Test
    public void shareStartsAChooserForTextAndAuthor() {
        start(1);
        q.shareButtonBV.performClick();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent in EXTRA_INTENT. Its text is the quote and author
        // joined with " - ".
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
        QuoteEntry e = BadgeCounts.quotes.get(0);
        assertEquals(e.text + " - " + e.author, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    EditText editor(RelativeLayout container) {
        return (EditText) inner(container);
    }

    /** Which of start button, list and dialog show, then the list's texts. */
    String notesPage() {
        StringBuilder s = new StringBuilder();
        View[] parts = {n.getAddNoteStartButtonBV(), n.getShowNotesBV(), n.getAddNotesDialogBV()};
        for (int i = 0; i < 3; i++) {
            // Appends "start", "list" or "dialog" in that fixed order for each part that is
            // visible, then the texts found under the list's second child.
            s.append(parts[i].getVisibility() == View.VISIBLE ? new String[] {"start", "list", "dialog"}[i] : "");
        }
        collect((ViewGroup) n.getShowNotesBV().getChildAt(1), s);
        return s.toString();
    }

    static void collect(ViewGroup group, StringBuilder s) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // TextView is checked first, so an EditText adds its text and is not searched further.
            // An empty title still adds a "|".
            if (v instanceof TextView) {
                s.append("|").append(((TextView) v).getText());
            } else if (v instanceof ViewGroup) {
                collect((ViewGroup) v, s);
            }
        }
    }

    void addNote(View button, String title, String description) {
        button.performClick();
        // Each add button must open the dialog before its fields are filled in.
        assertTrue(notesPage().contains("dialog"));
        editor(n.getTitleEditTextBV()).setText(title);
        editor(n.getDescriptionEditTextBV()).setText(description);
        n.getSaveNoteButtonBV().performClick();
    }

    @Test
    public void notesAreAddedStoredAndReadAtStart() {
        start(0);
        assertEquals("start", notesPage());
        addNote(n.getAddNoteStartButtonBV(), "Shop", "Milk and bread");
        assertEquals("list|Shop|Milk and bread", notesPage());
        // A second start drops the notes held in memory, so the list must come from storage. A
        // note added after that is appended after the stored one.
        start(0);
        assertEquals("list|Shop|Milk and bread", notesPage());
        addNote(n.getAddNoteHeadingButtonBV(), "Call", "Tomorrow");
        assertEquals("list|Shop|Milk and bread|Call|Tomorrow", notesPage());
        assertEquals(2, NotesViewHolder.loadNotes(Preferences.SettingsPrefs).size());
    }

    @Test
    public void noteWithAnEmptyTitleIsSaved() {
        start(0);
        // An empty title is still saved, shown as an empty text between two separators.
        addNote(n.getAddNoteStartButtonBV(), "", "Only a description");
        assertEquals("list||Only a description", notesPage());
        start(0);
        assertEquals("list||Only a description", notesPage());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noteDialogsFrameRedrawnAtANewSizeKeepsNoOldOutline() {
        start(0);
        n.getAddNoteStartButtonBV().performClick();
        View frame = n.getAddNotesDialogBV().getChildAt(0);
        int w = launcher.screenWidth, h = launcher.screenHeight;
        Bitmap shown = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The frame is drawn at half size, the bitmap is erased and it is drawn again at full
        // size. (w / 2, h / 4) lies on the right edge of the old half-size frame, so that pixel
        // must stay transparent.
        frame.layout(0, 0, w / 2, h / 2);
        frame.draw(new Canvas(shown));
        shown.eraseColor(Color.TRANSPARENT);
        frame.layout(0, 0, w, h);
        frame.draw(new Canvas(shown));
        assertEquals(Color.TRANSPARENT, shown.getPixel(w / 2, h / 4));
    }

    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void keyboardTypesIntoTheFocusedEditor() {
        start(0);
        CustomKeyboard keyboard = launcher.homeScreenBuilder.keyboard;
        n.getAddNoteStartButtonBV().performClick();
        EditText title = editor(n.getTitleEditTextBV());
        title.requestFocus();
        assertEquals(View.VISIBLE, keyboard.panel.getVisibility());
        assertNotNull(keyboard.panel.getParent());
        for (String label : new String[] {"h", "i", "space", "del", "del"}) {
            for (Keyboard.Key k : keyboard.keyboardView.getKeyboard().getKeys()) {
                // Keys whose label is null become "null" and match nothing. Each named key is
                // pressed once, DOWN then UP at its centre.
                if (label.equals(String.valueOf(k.label))) {
                    touch(keyboard.keyboardView, MotionEvent.ACTION_DOWN, k.x + k.width / 2f, k.y + k.height / 2f);
                    touch(keyboard.keyboardView, MotionEvent.ACTION_UP, k.x + k.width / 2f, k.y + k.height / 2f);
                }
            }
        }
        // "h", "i" and a space give "hi "; two deletes leave "h".
        assertEquals("h", title.getText().toString());
        // A touch on the page outside the editor must hide the keyboard panel.
        touch(launcher.pages.get(0), MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.GONE, keyboard.panel.getVisibility());
    }
}
