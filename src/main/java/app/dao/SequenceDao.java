/*
 * Declares insert, full listing, lookup of one or all Sequences by name, and clearing.
 */
package app.dao;

import alo360.vn.aloloader.data.models.entities.Sequence;

import java.util.List;

public interface SequenceDao {

    long[] insert(Sequence... sequence);

    List<Sequence> getAll();

    Sequence findByName(String name);

    List<Sequence> findAllByName(String name);

    void clear();

}
