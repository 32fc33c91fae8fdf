package app.dao;

import alo360.vn.aloloader.data.models.entities.ProductType;

import java.util.List;

/**
 * Declares batch insertion, full listing and clearing of ProductType records.
 */
public interface ProductTypeDao {

    long[] insert(ProductType... productTypes);

    List<ProductType> getAll();

    void clear();

}
