/*
 * Counts items into fixed buckets keyed by an age-range string and a gender string. initList
 * builds the standard set of buckets. autoIncrementCount finds a bucket through getStatisticsByID
 * and bumps its count. The object is Parcelable, and its three Parcel methods must read and write
 * the fields in the same order: id, name, gender, count.
 */
package alo360.vn.aloloader.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ObjStatistics implements Parcelable {
    /**
     * getClass() is read at run time, so a subclass instance reports its own simple name here.
     */
    public final String TAG= this.getClass().getSimpleName();

    private String id,gender,name;
    private int count;

    public ObjStatistics() {
        id ="Default";
        name ="Default";
        gender = "Male";
        count =0;
    }


    /**
     * The read order must match writeToParcel; if the two orders differ, the strings land in the
     * wrong fields.
     */
    protected ObjStatistics(Parcel in) {
        id = in.readString();
        name= in.readString();
        gender = in.readString();
        count = in.readInt();
    }

    public static final Creator<ObjStatistics> CREATOR = new Creator<ObjStatistics>() {
        @Override
        public ObjStatistics createFromParcel(Parcel in) {
            return new ObjStatistics(in);
        }

        @Override
        public ObjStatistics[] newArray(int size) {
            return new ObjStatistics[size];
        }
    };

    public ObjStatistics(String id, String name,String gender) {
        this.id = id;
        this.name=name;
        this.gender = gender;
        count =0;
    }



    /**
     * Adds one to the matching bucket only. When no bucket has both this id and this gender,
     * nothing changes and no new entry is created. For example, calling it with "16-32" and
     * "Female" bumps the second Female entry, but "20" matches nothing because ids are compared as
     * exact strings.
     */
    public static void autoIncrementCount(ArrayList<ObjStatistics> list, String idAge,String gender){
        ObjStatistics item= getStatisticsByID(list,idAge,gender);
        if(item != null){
            item.setCount(item.getCount()+1);
        }

    }

    /**
     * Linear scan that returns the first item whose id and gender both equal the arguments, or
     * null. The list must not be null, and each item's id and gender must be non-null because
     * equals is called on them.
     */
    public static ObjStatistics getStatisticsByID(ArrayList<ObjStatistics> list,String idAge,String gender){
        for( ObjStatistics item: list) {
            if(item.getId().equals(idAge) && item.getGender().equals(gender)){
                return item;
            }
        }
        return null;
    }

    /**
     * Builds twelve buckets with count zero: four age ranges crossed with the genders "Male",
     * "Female" and "Other". The names start with 1, 2 or 3 according to gender, so they stay
     * distinct across genders.
     */
    public static ArrayList<ObjStatistics> initList(){
        ArrayList<ObjStatistics> initList= new ArrayList<>();
        // Male
        initList.add(new ObjStatistics("2-15",  "1-Thiếu niên","Male"));
        initList.add(new ObjStatistics("16-32","1-Thanh niên", "Male"));
        initList.add(new ObjStatistics("33-50","1-Trung niên", "Male"));
        initList.add(new ObjStatistics("51-100","1-Người già", "Male"));

        // Female
        initList.add(new ObjStatistics("2-15",  "2-Thiếu niên","Female"));
        initList.add(new ObjStatistics("16-32","2-Thanh niên", "Female"));
        initList.add(new ObjStatistics("33-50","2-Trung niên", "Female"));
        initList.add(new ObjStatistics("51-100","2-Người già", "Female"));

        // Other
        initList.add(new ObjStatistics("2-15",  "3-Thiếu niên","Other"));
        initList.add(new ObjStatistics("16-32","3-Thanh niên", "Other"));
        initList.add(new ObjStatistics("33-50","3-Trung niên", "Other"));
        initList.add(new ObjStatistics("51-100","3-Người già", "Other"));
        return initList;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Takes ObjStatistics rather than Object, so it overloads Object.equals instead of overriding
     * it. ArrayList.contains and indexOf therefore still compare by identity. Only gender and id
     * are compared; name and count are ignored.
     */
    public boolean equals(ObjStatistics other){
        return other.getGender().equals(this.getGender()) && other.getId().equals(this.getId());
    }

    public int getCount() {
        return count;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Refills an existing instance in the same order that writeToParcel uses.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        gender = in.readString();
        count = in.readInt();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ObjStatistics{" +
                "id='" + id + '\'' +
                ", gender='" + gender + '\'' +
                ", name='" + name + '\'' +
                ", count=" + count +
                '}';
    }

    /**
     * Writes id, name, gender, count; both readers above depend on exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeInt(count);
    }
}
