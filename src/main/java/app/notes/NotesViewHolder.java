/*
 * Builds the notes page and keeps it in step with BadgeCounts.notes, the shared in-memory list.
 * The constructor builds the container tree, puts a scrolling list inside the list container,
 * fills it from the shared list and wires both add buttons to open the dialog. Saving appends to
 * the shared list, rewrites the whole stored JSON array, rebuilds the list and switches the page
 * from the start button to the list. loadNotes and saveNotes store notes as an array of
 * two-element arrays under NOTES_KEY.
 */
package app.notes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lwsipl.innovational.launcher.Launcher;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import common.AppIconFactory;
import common.BadgeCounts;
import common.Preferences;

/**
 * The notes page's eight containers, children of the full-screen one: the start button, the notes
 * list (with its heading's add button) and the add-note dialog (save button, title and description
 * editors). Start button, list and dialog start hidden; LauncherPagerAdapter fills and shows them.
 */
public final class NotesViewHolder {
    /** The Preferences key of the stored notes, a JSON array of [title, description] pairs. */
    static final String NOTES_KEY = "pref_key__notes";

    /**
     * The full-screen container holds the start button, the list and the dialog; the heading
     * button sits inside the list, and the save button and both editors sit inside the dialog.
     */
    private final RelativeLayout notesFullScreenBV, addNoteStartButtonBV, showNotesBV, addNoteHeadingButtonBV;
    private final RelativeLayout addNotesDialogBV, saveNoteButtonBV, titleEditTextBV, descriptionEditTextBV;
    private final LinearLayout notesList;

    /** BadgeCounts.notes must be loaded first: the list is filled from it. */
    public NotesViewHolder(Context context) {
        notesFullScreenBV = new RelativeLayout(context);
        addNoteStartButtonBV = child(notesFullScreenBV, View.GONE);
        showNotesBV = child(notesFullScreenBV, View.GONE);
        addNoteHeadingButtonBV = child(showNotesBV, View.VISIBLE);
        addNotesDialogBV = child(notesFullScreenBV, View.GONE);
        saveNoteButtonBV = child(addNotesDialogBV, View.VISIBLE);
        titleEditTextBV = child(addNotesDialogBV, View.VISIBLE);
        descriptionEditTextBV = child(addNotesDialogBV, View.VISIBLE);
        ScrollView scroll = new ScrollView(context);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -1);
        // The list starts below the heading row with its add button.
        scrollParams.topMargin = Launcher.instance.screenHeight / 18 + Launcher.instance.spacing * 3;
        scroll.setLayoutParams(scrollParams);
        showNotesBV.addView(scroll);
        notesList = new LinearLayout(context);
        notesList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(notesList);
        fillList();
        // Both add buttons open the same dialog; the list is not hidden while it is open.
        View.OnClickListener openDialog = v -> addNotesDialogBV.setVisibility(View.VISIBLE);
        addNoteStartButtonBV.setOnClickListener(openDialog);
        addNoteHeadingButtonBV.setOnClickListener(openDialog);
        saveNoteButtonBV.setOnClickListener(v -> saveNote());
    }

    private static RelativeLayout child(ViewGroup parent, int visibility) {
        RelativeLayout child = new RelativeLayout(parent.getContext());
        child.setVisibility(visibility);
        parent.addView(child);
        return child;
    }

    /** Adds the typed note to BadgeCounts.notes, stores it, closes the dialog and shows the list. */
    private void saveNote() {
        // The pager must already have placed an EditText inside each editor container, since the
        // typed text is read from those editors.
        EditText title = findEditor(titleEditTextBV), description = findEditor(descriptionEditTextBV);
        // Whatever was typed is saved as it is, even empty text.
        BadgeCounts.notes.add(new NoteEntry(title.getText().toString(), description.getText().toString()));
        // The whole list is written every time, not just the new note.
        saveNotes(Preferences.SettingsPrefs, BadgeCounts.notes);
        title.setText("");
        description.setText("");
        AppIconFactory.hideKeyboard();
        addNotesDialogBV.setVisibility(View.GONE);
        // After the first save the start button stays hidden and the list is shown in its place.
        addNoteStartButtonBV.setVisibility(View.GONE);
        fillList();
        showNotesBV.setVisibility(View.VISIBLE);
    }

    /** The editor the pager placed somewhere inside the container. */
    private static EditText findEditor(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Depth-first search in child order, so the first EditText found wins; a container
            // without one gives null.
            EditText found = child instanceof EditText ? (EditText) child
                    : child instanceof ViewGroup ? findEditor((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void fillList() {
        // Clearing first is what keeps a refill from adding every note twice; a null shared list
        // leaves the list empty.
        notesList.removeAllViews();
        if (BadgeCounts.notes == null) {
            return;
        }
        for (Object o : BadgeCounts.notes) {
            NoteEntry note = (NoteEntry) o;
            // Two rows per note: the title at 18 sp and the description at 14 sp.
            notesList.addView(text(note.title, 18));
            notesList.addView(text(note.description, 14));
        }
    }

    private TextView text(String s, int sp) {
        TextView view = new TextView(notesList.getContext());
        // With a spacing of 10: 20 px at the sides, 10 px on top and none below.
        int pad = Launcher.instance.spacing * 2;
        view.setPadding(pad, pad / 2, pad, 0);
        view.setText(s);
        view.setTextSize(sp);
        view.setTextColor(Launcher.instance.getTextColor());
        view.setTypeface(Launcher.instance.getTypeface());
        return view;
    }

    /** The notes stored in the preferences; an unreadable value gives none. */
    public static List<NoteEntry> loadNotes(Preferences preferences) {
        List<NoteEntry> notes = new ArrayList<>();
        try {
            // A missing key reads as "[]", which gives an empty list.
            JSONArray all = new JSONArray(preferences.prefs.getString(NOTES_KEY, "[]"));
            for (int i = 0; i < all.length(); i++) {
                // If one entry is bad, for example a pair with only a title, getString throws and
                // the notes read before it are still returned.
                notes.add(new NoteEntry(all.getJSONArray(i).getString(0), all.getJSONArray(i).getString(1)));
            }
        } catch (JSONException e) {
            android.util.Log.w("NotesViewHolder", "stored notes", e);
        }
        return notes;
    }

    static void saveNotes(Preferences preferences, List<?> notes) {
        JSONArray all = new JSONArray();
        for (Object o : notes) {
            // Stored as [title, description], the order that loadNotes reads back.
            all.put(new JSONArray().put(((NoteEntry) o).title).put(((NoteEntry) o).description));
        }
        // apply() commits to memory at once and writes to disk in the background.
        preferences.prefs.edit().putString(NOTES_KEY, all.toString()).apply();
    }

    public RelativeLayout getNotesFullScreenBV() {
        return notesFullScreenBV;
    }

    public RelativeLayout getAddNoteStartButtonBV() {
        return addNoteStartButtonBV;
    }

    public RelativeLayout getShowNotesBV() {
        return showNotesBV;
    }

    public RelativeLayout getAddNoteHeadingButtonBV() {
        return addNoteHeadingButtonBV;
    }

    public RelativeLayout getAddNotesDialogBV() {
        return addNotesDialogBV;
    }

    public RelativeLayout getSaveNoteButtonBV() {
        return saveNoteButtonBV;
    }

    public RelativeLayout getTitleEditTextBV() {
        return titleEditTextBV;
    }

    public RelativeLayout getDescriptionEditTextBV() {
        return descriptionEditTextBV;
    }
}
