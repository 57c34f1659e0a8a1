/*
 * Handles taps on the quote page's copy and share buttons; both act on the quote whose index comes
 * from the stored quotes sequence number. An action of 0 copies the quote text to the clipboard
 * and shows a short toast, and any other value opens a system chooser that sends the text and
 * author as plain text.
 */
package app.quotes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import common.BadgeCounts;
import common.PageState;

import com.lwsipl.innovational.launcher.R;

public final class QuoteActionListener implements View.OnClickListener {
    public final int action;
    public final PageState state;

    public QuoteActionListener(PageState state, int action) {
        this.action = action;
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                doCopyQuote(view);
                break;
            default:
                doShareQuote(view);
                break;
        }
    }

    private void doShareQuote(View view) {
        int seq_no = state.prefs.getQuotesSeqNo();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The shared text is the quote followed by " - " and its author; an index outside the
        // quotes list makes get() throw before the chooser opens.
        sendIntent.putExtra(Intent.EXTRA_TEXT, BadgeCounts.quotes.get(seq_no).text + " - " + BadgeCounts.quotes.get(seq_no).author);
        state.context.startActivity(Intent.createChooser(sendIntent, "Share via"));

    }

    private void doCopyQuote(View view) {

        int seq_no = state.prefs.getQuotesSeqNo();
        ClipboardManager clipboard = (ClipboardManager) state.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the text is copied, without the author; the empty-string prefix turns a null text
        // into the string "null".
        ClipData clip = ClipData.newPlainText("message", "" + BadgeCounts.quotes.get(seq_no).text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(state.context, state.context.getResources().getString(R.string.copied), Toast.LENGTH_SHORT).show();
    }
}
