/*
 * Value object bundling the layout, search panel and row type that a long press hands on; all
 * three are fixed at construction.
 */
package popup;

import android.widget.RelativeLayout;

import app.launcher.menu.SearchPanel;

/** What a row's long press needs: the layout the popup goes into, the search panel and the row type. */
public final class PopupHolder {
    public final RelativeLayout layout;
    public final SearchPanel panel;
    public final String viewType;

    public PopupHolder(RelativeLayout layout, SearchPanel panel, String viewType) {
        this.layout = layout;
        this.panel = panel;
        this.viewType = viewType;
    }
}
