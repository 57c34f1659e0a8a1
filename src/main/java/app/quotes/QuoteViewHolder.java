/*
 * Concrete holder for the quote screen that keeps its nine RelativeLayouts in public fields and
 * returns each through a getter overriding QuotesViewHolder. Nothing here fills the fields, so
 * every getter returns null until a caller assigns the matching field. The context is only handed
 * on to the superclass.
 */
package app.quotes;

import android.content.Context;
import android.widget.RelativeLayout;

public final class QuoteViewHolder extends QuotesViewHolder {

    public RelativeLayout quotesFullScreenBV;
    public RelativeLayout quoteHeadingBV;
    public RelativeLayout authorImageBV;
    public RelativeLayout quoteDataBV;
    public RelativeLayout authorNameBV;
    public RelativeLayout previousButtonBV;
    public RelativeLayout nextButtonBV;
    public RelativeLayout shareButtonBV;
    public RelativeLayout copyButtonBV;
    @Override
    public RelativeLayout getQuotesFullScreenBV() {
        return quotesFullScreenBV;
    }
    @Override
    public RelativeLayout getQuoteHeadingBV() {
        return quoteHeadingBV;
    }
    @Override
    public RelativeLayout getAuthorImageBV() {
        return authorImageBV;
    }
    @Override
    public RelativeLayout getQuoteDataBV() {
        return quoteDataBV;
    }
    @Override
    public RelativeLayout getAuthorNameBV() {
        return authorNameBV;
    }
    @Override
    public RelativeLayout getPreviousButtonBV() {
        return previousButtonBV;
    }
    @Override
    public RelativeLayout getNextButtonBV() {
        return nextButtonBV;
    }
    @Override
    public RelativeLayout getShareButtonBV() {
        return shareButtonBV;
    }
    @Override
    public RelativeLayout getCopyButtonBV() {
        return copyButtonBV;
    }

    /**
     * Sets no field; the layouts are expected to be assigned directly after construction.
     */
    public QuoteViewHolder(Context context) {
        super(context);
    }
}
