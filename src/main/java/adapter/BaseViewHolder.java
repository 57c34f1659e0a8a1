/*
 * Wraps one row view of the search results so a RecyclerView adapter can hold and recycle it.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of one results row. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
