/*
 * Moves the quote page to the previous or next quote, wrapping at both ends of the quotes list. It
 * shows the author image, the quote text and the author name for the new quote, then saves the new
 * index under the quotes sequence-number preference. The three views are found inside the
 * containers passed in at construction.
 */
package app.quotes;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.BadgeCounts;
import common.PageState;

import com.lwsipl.innovational.launcher.R;

/**
 * mode 0 -PREV
 * mode 1 -NEXT
 */
public final class QuoteNavListener implements View.OnClickListener {
    /**
     * A value of 0 steps back, and any other value, not only 1, steps forward.
     */
    public final int direction;
    public final PageState state;
    public final RelativeLayout imageContainer;
    public final RelativeLayout headingContainer;
    public final RelativeLayout dataContainer;

    public QuoteNavListener(
            PageState state,
            RelativeLayout imageContainer,
            RelativeLayout headingContainer,
            RelativeLayout dataContainer,
            int direction) {

        this.direction = direction;
        this.state = state;
        this.imageContainer = imageContainer;
        this.headingContainer = headingContainer;
        this.dataContainer = dataContainer;
    }

    @Override
    public void onClick(View view) {
        switch (direction) {
            case 0:
                doPrevious(view);
                break;
            default:
                doNext(view);
                break;
        }
    }

    private void doPrevious(View view) {
        // Each container must hold a RelativeLayout as its first child, with the target view as
        // that layout's first child; any other layout makes these casts fail.
        ImageView quotesImageIV = (ImageView) ((RelativeLayout)imageContainer.getChildAt(0)).getChildAt(0);
        TextView quoteHeadingTV = (TextView) ((RelativeLayout)headingContainer.getChildAt(0)).getChildAt(0);
        TextView quoteDataTV = (TextView) ((RelativeLayout)dataContainer.getChildAt(0)).getChildAt(0);


        int seq_no = state.prefs.getQuotesSeqNo();

        // Wraps from the first quote to the last: with 5 quotes, position 0 becomes 4. A stored
        // position past the end also goes to the last. An empty list gives index -1 and get()
        // throws.
        if (seq_no <= 0 || seq_no > BadgeCounts.quotes.size()) {
            int sequenceNumber = BadgeCounts.quotes.size() - 1;
            PageState.showAuthorImage(state, quotesImageIV, BadgeCounts.quotes.get(sequenceNumber).author);
            quoteHeadingTV.setText(BadgeCounts.quotes.get(sequenceNumber).text);
            quoteDataTV.setText(BadgeCounts.quotes.get(sequenceNumber).author);
            state.prefs.putInt(R.string.pref_key__quotes_seq_no, sequenceNumber);
        } else {
            seq_no = seq_no - 1;
            PageState.showAuthorImage(state, quotesImageIV, BadgeCounts.quotes.get(seq_no).author);
            quoteHeadingTV.setText(BadgeCounts.quotes.get(seq_no).text);
            quoteDataTV.setText(BadgeCounts.quotes.get(seq_no).author);
            // Persists the new index, so the next tap steps on from the quote now shown rather
            // than from the old one.
            state.prefs.putInt(R.string.pref_key__quotes_seq_no, seq_no);
        }
    }

    private void doNext(View view) {
        ImageView quotesImageIV = (ImageView) ((RelativeLayout)imageContainer.getChildAt(0)).getChildAt(0);
        TextView quoteHeadingTV = (TextView) ((RelativeLayout)headingContainer.getChildAt(0)).getChildAt(0);
        TextView quoteDataTV = (TextView) ((RelativeLayout)dataContainer.getChildAt(0)).getChildAt(0);

        int seq_no = state.prefs.getQuotesSeqNo();

        // Wraps from the last quote back to the first: with 5 quotes, positions 4 and above go to
        // 0. A negative stored value such as -1 falls through to the else branch and becomes 0. An
        // empty list makes get() throw on either branch.
        if (seq_no >= BadgeCounts.quotes.size() - 1) {
            PageState.showAuthorImage(state, quotesImageIV, BadgeCounts.quotes.get(0).author);
            quoteHeadingTV.setText(BadgeCounts.quotes.get(0).text);
            quoteDataTV.setText(BadgeCounts.quotes.get(0).author);
            // The wrapped position is saved as 0, matching the quote just displayed.
            state.prefs.putInt(R.string.pref_key__quotes_seq_no, 0);
        } else {
            seq_no = seq_no + 1;
            PageState.showAuthorImage(state, quotesImageIV, BadgeCounts.quotes.get(seq_no).author);
            quoteHeadingTV.setText(BadgeCounts.quotes.get(seq_no).text);
            quoteDataTV.setText(BadgeCounts.quotes.get(seq_no).author);
            state.prefs.putInt(R.string.pref_key__quotes_seq_no, seq_no);
        }
    }
}
