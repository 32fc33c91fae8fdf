/*
 * Mutable record for one detected face: an id, an integer age and gender code, start and end
 * times, a browsing duration and an ads id. Nothing here derives the duration from the two times.
 * Each value is stored exactly as it is passed in or set.
 */
package alo360.vn.aloloader.data.models;

public class MyFaceDetect {
    public static final String TAG = "MyFaceDetect";

    private int id, age, gender, adsID;

    private long startTime, endTime, browsingDuration;

    /**
     * Short form for a new detection: start time, end time, duration and ads id all begin at zero
     * and are meant to be filled in later through the setters.
     */
    public MyFaceDetect(int id, int age, int gender) {
        this.id = id;
        this.age = age;
        this.gender = gender;
        this.startTime = 0;
        this.endTime = 0;
        this.browsingDuration = 0;
        this.adsID = 0;
    }

    public MyFaceDetect(int id, int age, int gender, long startTime, long endTime, long browsingDuration, int adsID) {
        this.id = id;
        this.age = age;
        this.gender = gender;
        this.startTime = startTime;
        this.endTime = endTime;
        this.browsingDuration = browsingDuration;
        this.adsID = adsID;
    }

    /**
     * Leaves every field at the Java default of zero.
     */
    public MyFaceDetect() {
    }

    public int getAdsID() {
        return adsID;
    }

    public int getAge() {
        return age;
    }

    public long getBrowsingDuration() {
        return browsingDuration;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Maps gender code 0 to "Female" and 1 to "Male". Any other value, such as 2 or -1, yields
     * "Unknown".
     */
    public String getStrGender(){
        if(getGender() ==0){
            return "Female";
        }
        else if (getGender() ==1){
            return "Male";
        }
        return "Unknown";
    }

    public void setAdsID(int adsID) {
        this.adsID = adsID;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBrowsingDuration(long browsingDuration) {
        this.browsingDuration = browsingDuration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


}
