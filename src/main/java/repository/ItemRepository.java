package repository;

import alo360.vn.aloloader.data.local.daos.DatabaseHelper;
import alo360.vn.aloloader.data.models.entities.Layout;

import app.dao.LayoutDao;

import java.util.List;

/**
 * The Layout table: the screen layout cells of the schedule.
 */
public class ItemRepository {
    private static ItemRepository instance;
    private final DatabaseHelper db = DatabaseHelper.getInstance();
    private final LayoutDao dao = db.layoutDao();

    public static synchronized ItemRepository getInstance() {
        if (instance == null) instance = new ItemRepository();
        return instance;
    }

    /** Replaces the stored layouts by these, then runs onDone if given. */
    public void saveAll(Runnable onDone, Layout[] layouts) {
        db.runInTransaction(() -> {
            dao.clear();
            dao.insert(layouts);
        });
        if (onDone != null) onDone.run();
    }

    public List<Layout> getAll() {
        return dao.getAll();
    }
}
