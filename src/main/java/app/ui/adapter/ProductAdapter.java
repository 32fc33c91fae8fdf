/*
 * Fills a RecyclerView grid with square product tiles. Each tile shows a processed background and
 * a fitted foreground loaded from the product's image URL, the product name, and price text whose
 * layout depends on the price and the discount. setProducts replaces the adapter's own list. A tap
 * on a tile passes through ProductViewHolder.handleClick to the optional ItemClickListener
 * together with the tile's current adapter position.
 */
package app.ui.adapter;

import alo360.vn.aloloader.data.models.entities.Product;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import databinding.ProductItemBinding;

import image.BitmapProcessor;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import res.ColorIds;
import res.DrawableIds;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.target.Target;

import app.device.AppHelper;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    /**
     * The adapter owns this list; setProducts copies the caller's elements into it rather than
     * keeping the caller's list.
     */
    private final ArrayList<Product> products;

    // props
    private final int itemSize;

    // listeners
    private ItemClickListener listener;
    
    public ProductAdapter(int size) {
        products = new ArrayList<>();
        itemSize = size;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductItemBinding binding = ProductItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ProductViewHolder holder = new ProductViewHolder(binding);
        // square items sized to the column width
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // For example, an itemSize of 310 makes each tile 310 by 310, whatever the inflated layout
        // asked for.
        params.width = params.height = itemSize;
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /*
     *  Getter & Setter
     */
    
    public void setProducts(ArrayList src) {
        products.clear();
        products.addAll(src);
        // The whole new list is reported as inserted starting at position 0, so 4 products notify
        // the range 0 to 3.
        notifyItemRangeInserted(0, products.size());
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /*
     *  Inner class
     */

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private final ProductItemBinding binding;

        
        public ProductViewHolder(ProductItemBinding itemViewBinding) {
            super(itemViewBinding.getRoot());
            binding = itemViewBinding;
        }

        /**
         * The position is read when the tap happens, not when the tile was bound, so it reflects
         * where the tile sits in the list at that moment.
         */
        private void handleClick(View v) {
            AppHelper.avoidDoubleTap(v);
            if (listener != null) {
                listener.onItemClick(getBindingAdapterPosition());
            }
        }
        
        public void bind(Product item) {
            Context context = binding.getRoot().getContext();
            String urlImage = item.getURLImage();
            
            // With an empty URL no image is loaded, and the else branch clears both image views.
            if (!urlImage.isEmpty()) {
                // The background falls back to backgroundFallback on error. Its listener returns
                // true, so only the bitmap processed by BitmapProcessor is placed on the view,
                // never the raw one.
                Glide.with(context)
                .asBitmap().load(urlImage)
                .error(DrawableIds.backgroundFallback)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap bm, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        binding.background.setImageBitmap(BitmapProcessor.process(context, bm));
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) { return false; }
                })
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(binding.background);
                
                // The foreground loads the same URL unprocessed and shows imageFallback if the
                // load fails.
                Glide.with(context)
                .asBitmap().load(urlImage)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(DrawableIds.imageFallback)
                .into(binding.image);
            } else {
                // A recycled tile drops the pictures of the product it showed before.
                Glide.with(context).clear(binding.background);
                Glide.with(context).clear(binding.image);
            }

            binding.name.setText(item.getProductName());
            
            // A price of zero or less hides the price, the old price and the discount together, so
            // the tile shows only its name.
            if (item.getPrice() > 0) {
                binding.price.setVisibility(View.VISIBLE);
                // For example, a price of 100000 with a discount of 20 shows the discount label
                // "-20%", shows getPriceAfter in the price field, and shows 100000 struck through
                // in the old-price field.
                if (item.getDiscount() == 0) {
                    binding.oldPrice.setVisibility(View.GONE);
                    binding.discount.setVisibility(View.GONE);
                    binding.price.setText(item.formatCurrency(item.getPrice(), true));
                    binding.price.setTextColor(AppHelper.getColor(ColorIds.priceText));
                } else {
                    binding.oldPrice.setVisibility(View.VISIBLE);
                    binding.discount.setVisibility(View.VISIBLE);
                    binding.discount.setText("-"+item.getDiscount()+"%");
                    binding.price.setText(item.formatCurrency(item.getPriceAfter(), true));

                    binding.oldPrice.setText(item.formatCurrency(item.getPrice(), true));
                    binding.oldPrice.setTextColor(AppHelper.getColor(ColorIds.oldPriceText));

                    binding.price.setTextColor(AppHelper.getColor(ColorIds.priceText));
                    // setPaintFlags replaces all of the view's paint flags with just strikethrough
                    // and anti-aliasing.
                    binding.oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
            } else {
                binding.oldPrice.setVisibility(View.GONE);
                binding.discount.setVisibility(View.GONE);
                binding.price.setVisibility(View.GONE);
            }

            // Setting the listener on every bind replaces the one left over from the product this
            // recycled tile showed before.
            binding.clickArea.setOnClickListener((v) -> handleClick(v));
        }
    }

    /**
     * Receives the adapter position of the tile that was tapped.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
