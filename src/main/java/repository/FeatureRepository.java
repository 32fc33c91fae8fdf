package repository;

import alo360.vn.aloloader.data.local.daos.DatabaseHelper;
import alo360.vn.aloloader.data.models.entities.Sequence;

import app.dao.SequenceDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The Sequence table: the schedule's sequences, each with a type such as "Default" or "Audio".
 */
public class FeatureRepository {
    private static FeatureRepository instance;
    private final DatabaseHelper db = DatabaseHelper.getInstance();
    private final SequenceDao dao = db.sequenceDao();

    public static synchronized FeatureRepository getInstance() {
        if (instance == null) instance = new FeatureRepository();
        return instance;
    }

    /**
     * Stores these sequences, first removing the stored ones when clear is set (the insert skips
     * rows whose key is already stored), then runs onDone if given.
     */
    public void saveAll(boolean clear, Runnable onDone, ArrayList<Sequence> sequences) {
        db.runInTransaction(() -> {
            if (clear) dao.clear();
            dao.insert(sequences.toArray(new Sequence[0]));
        });
        if (onDone != null) onDone.run();
    }

    public List<Sequence> getAll() {
        return dao.getAll();
    }

    /** The sequence with this id, null when none is stored. */
    public Sequence findById(String sequenceId) {
        return dao.findByName(sequenceId);
    }

    /** The first sequence of this type; an empty Sequence (id "") when there is none. */
    public Sequence findByType(String type) {
        List<Sequence> sequences = dao.findAllByName(type);
        return sequences.isEmpty() ? new Sequence() : sequences.get(0);
    }
}
