package u1;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/** A PagerAdapter in short names: a destroys, b counts, c is told of updates, d builds, e matches. */
public abstract class a_2 extends PagerAdapter {

    public abstract void a(ViewGroup container, Object object);

    public abstract int b();

    public abstract void c();

    public abstract Object d(ViewGroup container, int position);

    public abstract boolean e(View view, Object object);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, object);
    }

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        c();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return d(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return e(view, object);
    }
}
