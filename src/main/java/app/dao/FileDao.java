package app.dao;

import alo360.vn.aloloader.data.models.entities.SequenceFile;

import java.util.List;

/**
 * Files are keyed by id together with sequence ID. getFile needs both, while updateLocalPath takes
 * only the id.
 */
public interface FileDao {
    //insert
    long[] insert(SequenceFile... file);

    //update
    int update(SequenceFile... file);
    //delete
    int delete(SequenceFile... file);
    //delete All
    void deleteAll();

    //get ALL
    List<SequenceFile> getAll();

    //get file by id
    SequenceFile getFile(int id, String seqId);

    //get file by sequence
    List<SequenceFile> getFilesBySequence(String seqId);

    //update link offline
    void updateLocalPath(int id, String localPath);
}
