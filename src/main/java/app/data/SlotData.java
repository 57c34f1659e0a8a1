/*
 * Plain holder of one theme slot. Its public mutable fields are set once by the constructor, and
 * the arrays are stored as given.
 */
package app.data;

/**
 * One theme slot: primary holds the plain colours (icon background, icon, theme colour),
 * secondary the gradient pairs and extra the icon padding percent.
 */
public final class SlotData {
    public int id;
    public String[] primary;
    public String[][] secondary;
    public int extra;

    public SlotData(int id, String[] primary, String[][] secondary, int extra) {
        this.id = id;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
    }
}
