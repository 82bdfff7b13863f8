/*
 * Holds one event's details plus the inherited reply envelope, and makes them Parcelable so the
 * object can travel in an Intent. writeToParcel and the Parcel constructor mirror each other field
 * by field, and CREATOR is what Android calls to rebuild the object on the receiving side. status
 * and errorCode are not written, so a rebuilt copy has both null. A new field must go at the same
 * position in both methods.
 */
package com.belrimex.FunCar.activity.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One event's details, passed between screens as a Parcelable. member tells whether the signed-in
 * user has joined; permission is read only then (1 is a plain member). route holds the stops,
 * cityName/cityCode the departure and cityNames the destinations, circleId the circles it is shared
 * with (none: shared with all). Prices are fen, counts and times (epoch ms) are text as sent.
 */
public class XmlEventRecruitModel extends XmlRequestModel implements Parcelable {

    /**
     * Written as one byte, 1 or 0, and read back as true for any nonzero byte.
     */
    private boolean member;
    /**
     * A primitive, so it is 0 until set, and a 0 that was never set looks the same as a 0 that was
     * sent.
     */
    private int permission;
    private String adminId;
    private String adminNickname;
    private String adminAvatar;
    private String activityId;
    private String activityName;
    private String activityPoster;
    /**
     * Fen as text: "12800" is 128.00 yuan, so parse it before any arithmetic.
     */
    private String univalence;
    private String univalence_child;
    /**
     * Each stop is written with writeTypedList and rebuilt through CreateRouteModel.CREATOR, so
     * that class must stay Parcelable.
     */
    private List<CreateRouteModel> route;
    private String child_standard;
    /**
     * Counts as text: with max_number "30" and attended_number "12", parsing both gives 18 places
     * left.
     */
    private String max_number;
    private String attended_number;
    private String announcements;
    private String announcements_info;
    /**
     * Epoch milliseconds as text, e.g. "1700000000000"; use Long.parseLong, because the value
     * overflows an int.
     */
    private String activityBeginTime;
    private String activityEndTime;
    private String cityName;
    private String cityCode;
    private List<String> cityNames;
    private String activityNumber;
    private String activityStatus;
    /**
     * Written as a string list; a null list comes back null from the Parcel, not empty.
     */
    private List<String> circleId;

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getAdminNickname() {
        return adminNickname;
    }

    public void setAdminNickname(String adminNickname) {
        this.adminNickname = adminNickname;
    }

    public String getAdminAvatar() {
        return adminAvatar;
    }

    public void setAdminAvatar(String adminAvatar) {
        this.adminAvatar = adminAvatar;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityPoster() {
        return activityPoster;
    }

    public void setActivityPoster(String activityPoster) {
        this.activityPoster = activityPoster;
    }

    public String getUnivalence() {
        return univalence;
    }

    public void setUnivalence(String univalence) {
        this.univalence = univalence;
    }

    public String getUnivalence_child() {
        return univalence_child;
    }

    public void setUnivalence_child(String univalence_child) {
        this.univalence_child = univalence_child;
    }

    public List<CreateRouteModel> getRoute() {
        return route;
    }

    public void setRoute(List<CreateRouteModel> route) {
        this.route = route;
    }

    public String getChild_standard() {
        return child_standard;
    }

    public void setChild_standard(String child_standard) {
        this.child_standard = child_standard;
    }

    public String getMax_number() {
        return max_number;
    }

    public void setMax_number(String max_number) {
        this.max_number = max_number;
    }

    public String getAttended_number() {
        return attended_number;
    }

    public void setAttended_number(String attended_number) {
        this.attended_number = attended_number;
    }

    public String getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(String announcements) {
        this.announcements = announcements;
    }

    public String getAnnouncements_info() {
        return announcements_info;
    }

    public void setAnnouncements_info(String announcements_info) {
        this.announcements_info = announcements_info;
    }

    public String getActivityBeginTime() {
        return activityBeginTime;
    }

    public void setActivityBeginTime(String activityBeginTime) {
        this.activityBeginTime = activityBeginTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<String> getCityNames() {
        return cityNames;
    }

    public void setCityNames(List<String> cityNames) {
        this.cityNames = cityNames;
    }

    public String getActivityNumber() {
        return activityNumber;
    }

    public void setActivityNumber(String activityNumber) {
        this.activityNumber = activityNumber;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public List<String> getCircleId() {
        return circleId;
    }

    public void setCircleId(List<String> circleId) {
        this.circleId = circleId;
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the event fields only, not the reply envelope; the Parcel constructor reads them back
     * in this same order. Lists come back as ArrayLists (callers cast them so).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the boolean as 1 or 0 in a single byte.
        dest.writeByte((byte) (member ? 1 : 0));
        dest.writeInt(permission);
        dest.writeString(adminId);
        dest.writeString(adminNickname);
        dest.writeString(adminAvatar);
        dest.writeString(activityId);
        dest.writeString(activityName);
        dest.writeString(activityPoster);
        dest.writeString(univalence);
        dest.writeString(univalence_child);
        // A null route is written as length -1 and comes back null; an empty one comes back as an
        // empty ArrayList.
        dest.writeTypedList(route);
        dest.writeString(child_standard);
        dest.writeString(max_number);
        dest.writeString(attended_number);
        dest.writeString(announcements);
        dest.writeString(announcements_info);
        dest.writeString(activityBeginTime);
        dest.writeString(activityEndTime);
        dest.writeString(cityName);
        dest.writeString(cityCode);
        // Same null handling as route: null stays null and a list comes back as an ArrayList.
        dest.writeStringList(cityNames);
        dest.writeString(activityNumber);
        dest.writeString(activityStatus);
        dest.writeStringList(circleId);
    }

    /**
     * No-argument constructor for building the model through setters; every field starts null,
     * false or 0.
     */
    public XmlEventRecruitModel() {
    }

    /**
     * Parcel values carry no names, so every read must follow the write order exactly; two swapped
     * strings would land silently in each other's fields.
     */
    protected XmlEventRecruitModel(Parcel in) {
        member = in.readByte() != 0;
        permission = in.readInt();
        adminId = in.readString();
        adminNickname = in.readString();
        adminAvatar = in.readString();
        activityId = in.readString();
        activityName = in.readString();
        activityPoster = in.readString();
        univalence = in.readString();
        univalence_child = in.readString();
        // Rebuilds each stop with CreateRouteModel.CREATOR; gives an ArrayList, or null when null
        // was written.
        route = in.createTypedArrayList(CreateRouteModel.CREATOR);
        child_standard = in.readString();
        max_number = in.readString();
        attended_number = in.readString();
        announcements = in.readString();
        announcements_info = in.readString();
        activityBeginTime = in.readString();
        activityEndTime = in.readString();
        cityName = in.readString();
        cityCode = in.readString();
        cityNames = in.createStringArrayList();
        activityNumber = in.readString();
        activityStatus = in.readString();
        circleId = in.createStringArrayList();
    }

    /**
     * Android looks up this public static field by name when unparceling; without it, reading the
     * object from an Intent fails.
     */
    public static final Creator<XmlEventRecruitModel> CREATOR = new Creator<XmlEventRecruitModel>() {
        @Override
        public XmlEventRecruitModel createFromParcel(Parcel source) {
            return new XmlEventRecruitModel(source);
        }

        @Override
        public XmlEventRecruitModel[] newArray(int size) {
            // Used for arrays of this type; it only sizes the array, so every entry starts null.
            return new XmlEventRecruitModel[size];
        }
    };
}
