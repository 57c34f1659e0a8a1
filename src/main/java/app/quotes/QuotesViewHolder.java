/*
 * Gives the quotes page its containers and wires its buttons. The constructor casts this to
 * QuoteViewHolder and fills that class's fields, so any other subclass fails with a
 * ClassCastException. Container 0 is the full-screen one, and containers 1 to 8 are added to it in
 * order, so later ones draw above earlier ones. One PageState is shared by all four listeners:
 * navigation uses mode 0 for previous and 1 for next, and the actions use mode 0 for copy and 1
 * for share.
 */
package app.quotes;

import android.content.Context;
import android.widget.RelativeLayout;

import common.PageState;
import common.Preferences;

/**
 * The quotes page's nine containers. Building a holder makes them as children of the full-screen
 * one and registers the quote listeners on the previous/next and copy/share buttons.
 */
public abstract class QuotesViewHolder {

    public abstract RelativeLayout getQuotesFullScreenBV();
    public abstract RelativeLayout getQuoteHeadingBV();
    public abstract RelativeLayout getAuthorImageBV();
    public abstract RelativeLayout getQuoteDataBV();
    public abstract RelativeLayout getAuthorNameBV();
    public abstract RelativeLayout getPreviousButtonBV();
    public abstract RelativeLayout getNextButtonBV();
    public abstract RelativeLayout getShareButtonBV();
    public abstract RelativeLayout getCopyButtonBV();

    /** The listeners read the position through Preferences.SettingsPrefs, which must be set first. */
    protected QuotesViewHolder(Context context) {
        QuoteViewHolder h = (QuoteViewHolder) this;
        RelativeLayout[] v = new RelativeLayout[9];
        for (int i = 0; i < v.length; i++) {
            v[i] = new RelativeLayout(context);
            // Index 0 is skipped so the full-screen container is never added to itself.
            if (i > 0) {
                v[0].addView(v[i]);
            }
        }
        h.quotesFullScreenBV = v[0];
        h.quoteHeadingBV = v[1];
        h.authorImageBV = v[2];
        h.quoteDataBV = v[3];
        h.authorNameBV = v[4];
        h.previousButtonBV = v[5];
        h.nextButtonBV = v[6];
        h.shareButtonBV = v[7];
        h.copyButtonBV = v[8];
        // A single shared state, so whatever one listener stores in it is seen by the other three.
        PageState state = new PageState();
        // SettingsPrefs is captured once, so a later reassignment is not seen by these listeners.
        state.prefs = Preferences.SettingsPrefs;
        state.context = context;
        h.previousButtonBV.setOnClickListener(new QuoteNavListener(state, h.authorImageBV, h.quoteDataBV, h.authorNameBV, 0));
        h.nextButtonBV.setOnClickListener(new QuoteNavListener(state, h.authorImageBV, h.quoteDataBV, h.authorNameBV, 1));
        h.copyButtonBV.setOnClickListener(new QuoteActionListener(state, 0));
        h.shareButtonBV.setOnClickListener(new QuoteActionListener(state, 1));
    }
}
