package alo360.vn.aloloader.data.models.sequence;

import alo360.vn.aloloader.data.models.entities.DataMarquee;
import alo360.vn.aloloader.data.models.entities.Layout;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataSchedule {
    public static final String TAG = "DataSchedule";

    @Expose
    @SerializedName("DataNameCard")
    private List<NameCard> nameCards;

    @Expose
    @SerializedName("DataMarquee")
    private DataMarquee dataMarquee;

    /**
     * A plain int, so a missing key leaves 0.
     */
    @Expose
    @SerializedName("LayoutStyle")
    private int layoutStyle;

    @Expose
    @SerializedName("DataLayout")
    private List<Layout> dataLayout;

    @Expose
    @SerializedName("ListSequence")
    private List<DataSequence> listSequence;

    /**
     * Explicit nulls, the same as the field defaults. The getters' fallbacks cover them.
     */
    public DataSchedule() {
        dataLayout = null;
        listSequence = null;
    }

    public DataSchedule(List<NameCard> nameCards, DataMarquee dataMarquee, int layoutStyle, List<Layout> dataLayout, List<DataSequence> listSequence) {
        this.nameCards = nameCards;
        this.dataMarquee = dataMarquee;
        this.layoutStyle = layoutStyle;
        this.dataLayout = dataLayout;
        this.listSequence = listSequence;
    }

    /**
     * Copies the layouts into a new array sized to the list, so changing the array leaves the list
     * alone. With no layouts it returns a zero-length array.
     */
    public Layout[] getArrDataLayout() {
        if(dataLayout == null) {
            return new Layout[0];
        }
        return dataLayout.toArray(new Layout[dataLayout.size()]);
    }

    /**
     * The empty list for null is new on each call and never stored, so adding to it does not
     * change this schedule.
     */
    public List<Layout> getDataLayout() {
        if (dataLayout == null) {
            return new ArrayList<>();
        }
        return dataLayout;
    }

    /**
     * With no marquee, each call builds a new DataMarquee, so two calls return different objects,
     * and changes to one are lost.
     */
    public DataMarquee getDataMarquee() {
        if (dataMarquee == null) {
            return new DataMarquee();
        }
        return dataMarquee;
    }

    public int getLayoutStyle() {
        return layoutStyle;
    }

    public List<DataSequence> getListSequence() {
        if (listSequence == null) {
            return new ArrayList<>();
        }
        return listSequence;
    }

    public List<NameCard> getNameCards() {
        return nameCards;
    }

    public void setDataLayout(List<Layout> dataLayout) {
        this.dataLayout = dataLayout;
    }

    public void setDataMarquee(DataMarquee dataMarquee) {
        this.dataMarquee = dataMarquee;
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public void setListSequence(List<DataSequence> listSequence) {
        this.listSequence = listSequence;
    }

    public void setNameCards(List<NameCard> nameCards) {
        this.nameCards = nameCards;
    }
}
