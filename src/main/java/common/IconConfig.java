/*
 * Plain mutable holder for one icon's look and place; createIconView fills in its label, padding,
 * package and class for each app.
 */
package common;

import android.graphics.Typeface;

/** How one app icon is drawn and placed: built by the home page, read by the icon views. */
public final class IconConfig {
    /** Width and height of the icon view. */
    public int size;
    /** Padding of the shape, in percent of size. */
    public int paddingPercent;
    /** Fill colour of the shape, hex without '#'. */
    public String color;
    public int widthPercent;
    public int heightPercent;
    public int iconWidthPercent;
    public int iconHeightPercent;
    public String textColor;
    public Typeface typeface;
    public int iconTheme;
    /**
     * x and y become the view's position through setX and setY, and size is both its layout width
     * and its height.
     */
    public int x;
    public int y;
    public boolean selected;
    public int textSizePercent;
    public String label;
    public String packageName;
    public String className;
    public boolean clickable;
    public boolean longClickable;
}
