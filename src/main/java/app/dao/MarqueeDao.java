/*
 * Declares batch insert, single-record lookup and clearing for DataMarquee records.
 */
package app.dao;

import alo360.vn.aloloader.data.models.entities.DataMarquee;

public interface MarqueeDao {

    long[] insert(DataMarquee... dataMarquee);

    DataMarquee getMarquee();

    void clear();

}
