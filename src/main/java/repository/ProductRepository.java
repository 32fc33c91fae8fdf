package repository;

import alo360.vn.aloloader.data.local.daos.DatabaseHelper;
import alo360.vn.aloloader.data.models.entities.Product;

import app.dao.ProductDao;

import java.util.ArrayList;

/**
 * The Product table: the catalogue of all product categories.
 */
public class ProductRepository {
    private static ProductRepository instance;
    private final DatabaseHelper db = DatabaseHelper.getInstance();
    private final ProductDao dao = db.productDao();

    public static synchronized ProductRepository getInstance() {
        if (instance == null) instance = new ProductRepository();
        return instance;
    }

    /**
     * Stores these products, first removing the stored ones when clear is set (the insert skips
     * rows whose key is already stored), then runs onDone if given.
     */
    public void saveAll(boolean clear, Runnable onDone, ArrayList<Product> products) {
        db.runInTransaction(() -> {
            if (clear) dao.clear();
            dao.insert(products.toArray(new Product[0]));
        });
        if (onDone != null) onDone.run();
    }
}
