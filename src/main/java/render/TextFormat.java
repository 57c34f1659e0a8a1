/*
 * Joins a number and a suffix into display text.
 */
package render;

/** Builds short display texts. */
public final class TextFormat {
    private TextFormat() {
    }

    public static String concat(StringBuilder builder, int value, String suffix) {
        // Appends to the caller's builder, which keeps the text: an empty builder, 21 and "%" give
        // "21%".
        return builder.append(value).append(suffix).toString();
    }
}
