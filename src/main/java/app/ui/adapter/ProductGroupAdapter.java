/*
 * Shows each ProductGroup as a row with a label and a nested product grid. Every bind builds a new
 * ProductAdapter and GridLayoutManager, and takes their column count and tile size from a screen
 * width read once in the constructor. A product tap goes from the inner adapter's listener to
 * dispatchProductClick, which looks up the product and forwards it with its group and product
 * positions. Tapping the label animates the grid closed or open, and each bind first restores the
 * expanded state.
 */
package app.ui.adapter;

import alo360.vn.aloloader.data.models.entities.Product;
import alo360.vn.aloloader.data.models.product.ProductGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecyclerScreenBinding;

import java.util.ArrayList;

import app.device.AppController;
import app.device.AppHelper;

public class ProductGroupAdapter extends RecyclerView.Adapter<ProductGroupAdapter.GroupViewHolder> {
    /**
     * Replaced as a whole by setGroups or emptied by clear; each change redraws every row through
     * notifyDataSetChanged.
     */
    private final ArrayList<ProductGroup> groups;
    private final int screenWidth;
    
    // listeners
    private ProductClickListener listener;

    
    public ProductGroupAdapter() {
        // The screen width is compared against 720–2160 and divided by the column count to size
        // the tiles.
        screenWidth = AppController.getInstance().getResolution(1);
        groups = new ArrayList<>();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerScreenBinding binding = RecyclerScreenBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new GroupViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.bindGroup(groups.get(position));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void clear() {
        groups.clear();
        notifyDataSetChanged();
    }

    /*
     *  Getter & Setter
     */

    public void setGroups(ArrayList src) {
        groups.clear();
        groups.addAll(src);
        notifyDataSetChanged();
    }

    public void setListener(ProductClickListener listener) {
        this.listener = listener;
    }

    /*
     *  Inner class
     */

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerScreenBinding binding;

        
        public GroupViewHolder(RecyclerScreenBinding itemViewBinding) {
            super(itemViewBinding.getRoot());
            binding = itemViewBinding;
        }

        /**
         * productPos indexes the same product list that bindGroup handed to the inner adapter, so
         * the two positions refer to the same product.
         */
        private void dispatchProductClick(ProductGroup group, int groupPos, int productPos) {
            if (listener != null) {
                listener.onProductClick(group.getProductList().get(productPos), groupPos, productPos);
            }
        }
        
        public void bindGroup(ProductGroup item) {
            Context context = binding.getRoot().getContext();
            // Captured at bind time and kept by the click lambda below, so taps report the
            // position the row had when it was last bound.
            final int groupPos = getBindingAdapterPosition();
            final View constraint = binding.recyclerView;
            final View label = binding.label;

            // A recycled row may still be GONE, or shrunk by a collapse still running, from
            // another group, so binding stops that collapse and expands it again.
            constraint.clearAnimation();
            constraint.animate().cancel();
            // A row that is already fully shown starts no animation; only a hidden or part-scaled
            // row animates back to full height over 500 ms.
            if (constraint.getVisibility() == View.GONE || constraint.getScaleY() != 1f) {
                constraint.animate().scaleY(1f).translationY(0f)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .withStartAction(() -> { constraint.setVisibility(View.VISIBLE); })
                .withEndAction(() -> { constraint.setVisibility(View.VISIBLE); })
                .start();
            }

            // Worked values: a width of 1080 gives 3 columns with tiles 1080/3-50 = 310 px, 1620
            // gives 5 columns with tiles 274 px, 2160 gives 6 columns with tiles 310 px, and 600
            // gives 1 column with tiles 550 px.
            int span;

            // wider screens get more columns
            if (screenWidth >= 2160) {
                span = 6;
            } else if (screenWidth >= 1620) {
                span = 5;
            } else if (screenWidth >= 1080) {
                span = 3;
            } else if (screenWidth >= 720) {
                span = 2;
            } else {
                span = 1;
            }

            // This tile size becomes both the width and the height of every product tile in this
            // row.
            ProductAdapter adapter = new ProductAdapter(screenWidth / span - 50);
            GridLayoutManager layoutManager = new GridLayoutManager(context, span);
            
            // Called before the adapter is attached, so the RecyclerView picks up the full product
            // list when setAdapter runs.
            adapter.setProducts(item.getProductList());

            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setHasFixedSize(true);

            binding.recyclerView.setAdapter(adapter);
            adapter.setListener((productPos) -> dispatchProductClick(item, groupPos, productPos));

            // tapping the label collapses or expands the product list
            binding.label.setOnClickListener((v) -> {
                // The 500 ms tap guard matches the 500 ms animation length, so a second tap cannot
                // start while a fold is still running.
                AppHelper.avoidDoubleTapWithDelay(label, 500);
                // During a collapse the grid stays VISIBLE until the end action runs, so this flag
                // switches to false only after the fold has finished.
                final boolean visible = constraint.getVisibility() == View.VISIBLE;
                constraint.clearAnimation();
                if (visible) {
                    // Scaling to 0 shrinks the grid about its centre, and shifting it up by half
                    // its height moves that point to the top edge. Unary minus binds before the
                    // shift, so a height of 600 gives -300 and a height of 601 gives -301.
                    constraint.animate().scaleY(0f).translationY(-constraint.getHeight() >> 1)
                    .setDuration(500)
                    .setInterpolator(new AccelerateInterpolator())
                    .withStartAction(() -> { constraint.setVisibility(View.VISIBLE); })
                    .withEndAction(() -> { constraint.setVisibility(View.GONE); })
                    .start();
                } else {
                    constraint.animate().scaleY(1f).translationY(0f)
                    .setDuration(500)
                    .setInterpolator(new DecelerateInterpolator())
                    .withStartAction(() -> { constraint.setVisibility(View.VISIBLE); })
                    .withEndAction(() -> { constraint.setVisibility(View.VISIBLE); })
                    .start();
                }
            });

            // The label is hidden only when the adapter holds exactly one group and that group's
            // groupNameEqualsOther is true. Otherwise it reads, for example, "Drinks  (12)" for a
            // group of 12 products.
            if (groups.size() == 1 && groups.get(0).groupNameEqualsOther()) {
                binding.label.setVisibility(View.GONE);
            } else {
                binding.label.setVisibility(View.VISIBLE);
                binding.label.setText(
                    item.getGroupName()
                    +"  ("
                    +item.getProductList().size()
                    +")"
                );
            }

        }
    }

    /**
     * Receives the tapped product, the position of its group, and the product's index within that
     * group.
     */
    public interface ProductClickListener {
        void onProductClick(Product item, int groupPosition, int productPosition);
    }
}
