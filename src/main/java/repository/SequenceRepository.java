package repository;

import alo360.vn.aloloader.data.local.daos.DatabaseHelper;
import alo360.vn.aloloader.data.models.entities.Sequence;
import alo360.vn.aloloader.data.models.entities.SequenceFile;

import app.dao.FileDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The Files table: every file of the schedule, tagged with the id of its sequence. A file plays
 * between its start and end time (SequenceFile.getCalendarStartTime/EndTime).
 */
public class SequenceRepository {
    private static SequenceRepository instance;
    private final DatabaseHelper db = DatabaseHelper.getInstance();
    private final FileDao dao = db.fileDao();

    public static synchronized SequenceRepository getInstance() {
        if (instance == null) instance = new SequenceRepository();
        return instance;
    }

    /**
     * Replaces the stored files by these (the insert skips rows whose key is already stored, so
     * the table is emptied first), then runs onDone if given.
     */
    public void saveAll(Runnable onDone, ArrayList<SequenceFile> files) {
        db.runInTransaction(() -> {
            dao.deleteAll();
            dao.insert(files.toArray(new SequenceFile[0]));
        });
        if (onDone != null) onDone.run();
    }

    /** All stored files, by sortID. A file in two sequences appears twice. */
    public List<SequenceFile> getSequences() {
        return dao.getAll();
    }

    /** The files of every sequence of this type that play now, by sortID within a sequence. */
    public List<SequenceFile> getSequences(String type) {
        return playingNow(filesOfType(type));
    }

    /** When the next file of this sequence type starts (epoch ms), -1 when none is to come. */
    public long getExpiry(String type) {
        return nextStart(filesOfType(type));
    }

    /** The files of sequence seqId that play now, by sortID. */
    public List<SequenceFile> getFiles(String seqId) {
        return playingNow(dao.getFilesBySequence(seqId));
    }

    /** When the next file of sequence seqId starts (epoch ms), -1 when none is to come. */
    public long getNextStartTime(String seqId) {
        return nextStart(dao.getFilesBySequence(seqId));
    }

    /**
     * How many stored rows file id has (one per sequence that holds it), 0 when it is not stored: the
     * download step adds these up against getSequences().size().
     */
    public int getRowCount(int id) {
        int rows = 0;
        for (SequenceFile file : dao.getAll()) {
            if (file.getId() == id) rows++;
        }
        return rows;
    }

    /** Records where file id was downloaded to, in every sequence that holds it. */
    public void saveLocalPath(int id, String localPath) {
        dao.updateLocalPath(id, localPath);
    }

    private List<SequenceFile> filesOfType(String type) {
        List<SequenceFile> files = new ArrayList<>();
        for (Sequence sequence : db.sequenceDao().findAllByName(type)) {
            files.addAll(dao.getFilesBySequence(sequence.getSequenceID()));
        }
        return files;
    }

    private static List<SequenceFile> playingNow(List<SequenceFile> files) {
        Calendar now = Calendar.getInstance();
        List<SequenceFile> result = new ArrayList<>();
        for (SequenceFile file : files) {
            if (!now.before(file.getCalendarStartTime()) && !now.after(file.getCalendarEndTime())) result.add(file);
        }
        return result;
    }

    private static long nextStart(List<SequenceFile> files) {
        long now = System.currentTimeMillis();
        long next = -1;
        for (SequenceFile file : files) {
            long start = file.getCalendarStartTime().getTimeInMillis();
            if (start > now && (next == -1 || start < next)) next = start;
        }
        return next;
    }
}
