/*
 * Sorts product types by name with a locale-aware Collator, through one shared instance, and
 * returns a new list.
 */
package sorting;

import alo360.vn.aloloader.data.models.entities.ProductType;

import java.text.Collator;
import java.util.ArrayList;

/**
 * Orders product types by name, as the reader's language orders words.
 */
public final class ProductSorter {
    private static final ProductSorter INSTANCE = new ProductSorter();

    private ProductSorter() {
    }

    public static ProductSorter getInstance() {
        return INSTANCE;
    }

    public ArrayList<ProductType> sort(ArrayList<ProductType> types) {
        // The list is copied so the caller's list keeps its order.
        ArrayList<ProductType> sorted = new ArrayList<>(types);
        Collator collator = Collator.getInstance();
        // String.valueOf makes a null name compare as the text "null" instead of throwing.
        sorted.sort((a, b) -> collator.compare(String.valueOf(a.getTypeName()), String.valueOf(b.getTypeName())));
        return sorted;
    }
}
