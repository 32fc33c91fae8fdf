package repository;

import alo360.vn.aloloader.data.local.daos.DatabaseHelper;
import alo360.vn.aloloader.data.models.entities.DataMarquee;

import app.dao.MarqueeDao;

/**
 * The Marquee table: the one scrolling-text setting of the schedule.
 */
public class MarqueeRepository {
    private static MarqueeRepository instance;
    private final DatabaseHelper db = DatabaseHelper.getInstance();
    private final MarqueeDao dao = db.marqueeDao();

    public static synchronized MarqueeRepository getInstance() {
        if (instance == null) instance = new MarqueeRepository();
        return instance;
    }

    /** Replaces the stored marquee by this one, then runs onDone if given. */
    public void saveAll(Runnable onDone, DataMarquee marquee) {
        db.runInTransaction(() -> {
            dao.clear();
            dao.insert(marquee);
        });
        if (onDone != null) onDone.run();
    }

    /** The stored marquee, or null when there is none. */
    public DataMarquee getMarquee() {
        return dao.getMarquee();
    }
}
