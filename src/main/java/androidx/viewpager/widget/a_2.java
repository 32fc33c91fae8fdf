package androidx.viewpager.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class for the pager adapters. Subclasses must implement a, d, g and h; all other hooks do
 * nothing unless overridden.
 */
public abstract class a_2 {
    private DataSetObserver b_4;
    private final DataSetObservable a_5 = new DataSetObservable();

    public void b(View view) {
    }

    /**
     * Each ViewGroup overload forwards to its View overload, so overriding the View form also
     * covers calls made with a container.
     */
    public void c(ViewGroup group) {
        b(group);
    }

    public int e(Object item) {
        return -1;
    }

    public float f(int position) {
        return 1.0f;
    }

    public void i(Parcelable parcelable, ClassLoader loader) {
    }

    public Parcelable j() {
        return null;
    }

    public void k(View view, int position, Object item) {
    }

    public void l(ViewGroup group, int position, Object item) {
        k(group, position, item);
    }

    /**
     * The single observer is replaced, not added to, under a lock on this adapter.
     */
    void m(DataSetObserver observer) {
        synchronized (this) {
            this.b_4 = observer;
        }
    }

    public void n(View view) {
    }

    public void o(ViewGroup group) {
        n(group);
    }

    public abstract void a(ViewGroup container, int position, Object item);

    public abstract int d();

    public abstract Object g(ViewGroup container, int position);

    public abstract boolean h(View view, Object item);
}
