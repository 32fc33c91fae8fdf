package app.dao;

import alo360.vn.aloloader.data.models.entities.Product;

/**
 * Declares batch insert, clearing, and a single-product lookup by type id.
 */
public interface ProductDao {

    long[] insert(Product... products);

    void clear();

    Product findByTypeId(String typeId);

}
