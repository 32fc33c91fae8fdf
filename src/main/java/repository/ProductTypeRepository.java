package repository;

import alo360.vn.aloloader.data.local.daos.DatabaseHelper;
import alo360.vn.aloloader.data.models.entities.ProductType;

import app.dao.ProductTypeDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The ProductType table: the product categories.
 */
public class ProductTypeRepository {
    private static ProductTypeRepository instance;
    private final DatabaseHelper db = DatabaseHelper.getInstance();
    private final ProductTypeDao dao = db.productTypeDao();

    public static synchronized ProductTypeRepository getInstance() {
        if (instance == null) instance = new ProductTypeRepository();
        return instance;
    }

    /**
     * Stores these categories, first removing the stored ones when clear is set (the insert skips
     * rows whose key is already stored), then runs onDone if given.
     */
    public void saveAll(boolean clear, Runnable onDone, ArrayList<ProductType> types) {
        db.runInTransaction(() -> {
            if (clear) dao.clear();
            dao.insert(types.toArray(new ProductType[0]));
        });
        if (onDone != null) onDone.run();
    }

    public List<ProductType> getTypes() {
        return dao.getAll();
    }
}
