/*
 * Declares batch insertion, full retrieval and deletion of all Layout records.
 */
package app.dao;

import alo360.vn.aloloader.data.models.entities.Layout;

import java.util.List;

public interface LayoutDao {

    long[] insert(Layout... layout);

    List<Layout> getAll();

    void clear();

}
