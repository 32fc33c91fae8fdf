/*
 * Lists product types as selectable rows, with an all-products entry always at index 0. A parallel
 * list of SelectableItem flags records which row is highlighted, and each reset selects row 0. The
 * constructor calls reload, which takes the types from ProductTypeRepository, while setTypes uses
 * a caller's list instead. Tapping a row moves the selection through select, recolours the tapped
 * row, and then tells the optional TypeSelectedListener.
 */
package app.ui.adapter;

import alo360.vn.aloloader.data.models.entities.ProductType;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SimpleTextBinding;

import java.util.ArrayList;

import repository.ProductTypeRepository;

import res.ColorIds;
import res.StringIds;

import app.device.AppHelper;

public class ProductTypeAdapter extends RecyclerView.Adapter<ProductTypeAdapter.TypeViewHolder> {
    private final ArrayList<ProductType> types;
    /**
     * Parallels types index by index, because onBindViewHolder reads both lists at the same
     * position; reload and setTypes always rebuild the two together.
     */
    private ArrayList<SelectableItem> selections;

    // listeners
    private TypeSelectedListener listener;

    public ProductTypeAdapter() {
        types = new ArrayList<>();
        selections = new ArrayList<>();
        reload();
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleTextBinding binding = SimpleTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TypeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        holder.bindType(types.get(position), selections.get(position));
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    /*
     *  Method helper
     */

    private int findSelectedIndex() {
        for (int i = 0; i < selections.size(); i++) {
            if (selections.get(i).isSelected()) return i;
        }
        return -1;
    }

    // one entry per type, with the first one selected
    private void resetSelections(int size) {
        if (selections == null) {
            selections = new ArrayList<>();
        }
        selections.clear();
        for (int i = 0; i < size; i++) {
            selections.add(new SelectableItem(i == 0));
        }
    }

    public void reload() {
        types.clear();
        selections.clear();
        // The all-products row has a fixed type key and a label in the current app language. For
        // example, a repository with 4 types gives 5 rows, with flags true, false, false, false,
        // false.
        types.add(new ProductType("[@All@Product]", AppHelper.getStringInLanguage(StringIds.allProducts)));
        types.addAll(ProductTypeRepository.getInstance().getTypes());
        resetSelections(types.size());
        notifyDataSetChanged();
    }

    /*
     *  Getter & Setter
     */

    public ArrayList getTypes() {
        return types;
    }
    
    /**
     * Rebuilds the list the same way reload does, but uses the caller's types after the
     * all-products row instead of the repository's.
     */
    public void setTypes(ArrayList src) {
        types.clear();
        selections.clear();
        types.add(new ProductType("[@All@Product]", AppHelper.getStringInLanguage(StringIds.allProducts)));
        types.addAll(src);
        resetSelections(types.size());
        notifyDataSetChanged();
    }

    public void setListener(TypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Only the first selected entry is cleared, and only its row is passed to notifyItemChanged.
     * index must be within range, or get() throws.
     */
    public void select(int index) {
        for (int i = 0; i < selections.size(); i++) {
            if (selections.get(i).isSelected()) {
                selections.get(i).setSelected(false);
                notifyItemChanged(i);
                break;
            }
        }
        selections.get(index).setSelected(true);
    }
    
    /*
     *  Inner class
     */

    public class TypeViewHolder extends RecyclerView.ViewHolder {
        private final SimpleTextBinding binding;

        
        public TypeViewHolder(SimpleTextBinding itemViewBinding) {
            super(itemViewBinding.getRoot());
            binding = itemViewBinding;
        }

        /**
         * For example, with row 0 selected, a tap on row 2 clears row 0, redraws it, and marks row
         * 2. A tap on the row that is already selected skips all of that but still notifies the
         * listener.
         */
        private void onTypeClicked(ProductType item, View v) {
            AppHelper.avoidDoubleTap(v);
            final int pos = getBindingAdapterPosition();
            
            if (findSelectedIndex() != pos) {
                select(pos);
                // The tapped row is recoloured here directly, because select() only passes the old
                // row to notifyItemChanged.
                binding.content.setBackgroundResource(ColorIds.accent);
                binding.label.setTextColor(AppHelper.getColor(ColorIds.neutral));
            }
            
            if (listener != null) {
                listener.onTypeSelected(item, pos);
            }
        }

        public void bindType(ProductType item, SelectableItem select) {
            // A selected row shows an accent background with neutral text, and every other row
            // shows the reverse.
            binding.content.setBackgroundResource(select.isSelected() ? ColorIds.accent : ColorIds.neutral);
            binding.label.setText(item.getTypeName());
            
            binding.label.setTextColor(AppHelper.getColor(select.isSelected() ? ColorIds.neutral : ColorIds.accent));

            // Replaced on every bind, so a recycled row reports the type it now shows.
            binding.content.setOnClickListener((v) -> onTypeClicked(item, v));
        }
    }

    public interface TypeSelectedListener {
        void onTypeSelected(ProductType item, int pos);
    }

    /**
     * A mutable selected flag kept for one row.
     */
    private class SelectableItem {
        private boolean selected;

        
        public SelectableItem(boolean f) {
            selected = f;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean src) {
            selected = src;
        }
    }
}
