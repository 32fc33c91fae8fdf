/*
 * Builds ViewPager pages that each show one image twice: a stretched background whose bitmap first
 * passes through BitmapProcessor, and a centred foreground drawn over it. The images come from the
 * path strings in the list given to the constructor or, when that list is empty, from two bundled
 * drawable ids. getCount and instantiateItem both choose the source by checking whether items is
 * empty at the time of the call. Each page is a RelativeLayout that instantiateItem adds to the
 * pager and that destroyItem later removes.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import image.BitmapProcessor;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import res.DrawableIds;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.target.Target;

public class BannerPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private final Context context;
    /**
     * Kept as the caller's own list, not a copy; instantiateItem casts each element to String, so
     * it must hold image paths.
     */
    private final ArrayList items;
    private ArrayList<Integer> fallbackIds;

    
    /**
     * fallbackIds is only built when the list is empty at construction. getCount() and instantiateItem() read it
     * whenever items is empty, and it stays null otherwise.
     */
    public BannerPagerAdapter(Context ctx, ArrayList files) {
        context = ctx;
        items = files;
        // without files, two bundled banners are shown instead
        if (items.size() == 0) {
            fallbackIds = new ArrayList<>();
            fallbackIds.add(DrawableIds.bannerFirst);
            fallbackIds.add(DrawableIds.bannerSecond);
        }
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // The page object returned by instantiateItem() is the page view itself, so identity is the match.
        return (v == obj);
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object obj) {
        ((ViewPager)container).removeView((View)obj);
    }

    @Override
    public int getCount() {
        // For example, an empty items list gives 2 pages, one per bundled banner, while three
        // paths give 3 pages.
        return (items.size() == 0 ? fallbackIds : items).size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        RelativeLayout rlt = new RelativeLayout(context);

        ImageView bg = new ImageView(context);
        // FIT_XY stretches the background to fill the page, and the FIT_CENTER foreground keeps
        // the whole image visible in front of it.
        bg.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        
        // Both branches make the same two Glide loads and differ only in the model: a path string
        // here, or a drawable resource id in the fallback branch.
        if (items.size() > 0) {
            final String path = (String)items.get(pos);

            // bg
            Glide.with(context).asBitmap().load(path)
            .listener(new RequestListener<Bitmap>() {
                    // Returning true tells Glide the listener has handled the bitmap, so Glide
                    // does not put the raw image on bg and only the processed one is shown.
                    // Returning false on failure lets Glide handle the error on bg as usual.
                    @Override
                    public boolean onResourceReady(Bitmap bm, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        bg.setImageBitmap(BitmapProcessor.process(context, bm));
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
            })
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(bg);

            // fg
            Glide.with(context).load(path)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .error(DrawableIds.imageFallback)
            .into(img);
        } else {
            // pos indexes fallbackIds here, so it is 0 or 1, matching the count getCount reports.
            final int id = fallbackIds.get(pos);
            // bg
            Glide.with(context).asBitmap().load(id)
            .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap bm, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        bg.setImageBitmap(BitmapProcessor.process(context, bm));
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
            })
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(bg);

            // fg
            Glide.with(context).load(id)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .error(DrawableIds.imageFallback)
            .into(img);
        }

        // -1 is MATCH_PARENT, so both images fill the page. bg is added first and img second, so
        // the foreground is drawn on top. The page is then inserted into the pager at child index
        // 0.
        rlt.addView(bg, new RelativeLayout.LayoutParams(-1,-1));
        rlt.addView(img, new RelativeLayout.LayoutParams(-1,-1));
        ((ViewPager)container).addView(rlt, 0);
        // The same layout is added to the container and returned, so isViewFromObject and
        // destroyItem can find and remove it.
        return rlt;
    }
}
