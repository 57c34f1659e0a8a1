/*
 * Plain holder of one app's label, package and class names, plus a badge count.
 */
package model;

/** One launchable activity of the app list. */
public final class AppEntry {
    public String label;
    public String packageName;
    public String className;
    /**
     * Not set by the constructor, so it starts at 0.
     */
    public int badgeCount;

    public AppEntry(String label, String packageName, String className) {
        this.label = label;
        this.packageName = packageName;
        this.className = className;
    }
}
