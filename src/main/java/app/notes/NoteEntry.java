/*
 * Immutable title and description of one note, saved and restored by NotesViewHolder as a JSON
 * pair.
 */
package app.notes;

/** One note of the notes page. */
public final class NoteEntry {
    public final String title;
    public final String description;

    public NoteEntry(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
