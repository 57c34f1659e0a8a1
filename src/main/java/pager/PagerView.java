package pager;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/** The launcher's pager: a ViewPager. */
public class PagerView extends ViewPager {
    public PagerView(Context context) {
        super(context);
    }
}
