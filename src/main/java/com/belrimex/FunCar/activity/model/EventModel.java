/*
 * Carries one event's details: ids that tie it to an activity and a circle, start and end
 * addresses, start and end times as longs, a type, two planned counts, announcement text and two
 * image strings. The class implements Serializable, so instances can go through Java object
 * serialization with all of these fields. Values are only stored and returned by plain accessors,
 * with no validation or conversion.
 */
package com.belrimex.FunCar.activity.model;

import java.io.Serializable;

public class EventModel implements Serializable, Comparable<EventModel>{

    public static final String IMMESSAGE_KEY = "immessage.key";
    /**
     * Both ids are plain strings with no format check, and both are null until set.
     */
    private String activityId;
    private String circleId;
    private String eventName;
    private String addressStart;
    private String addressEnd;
    /**
     * Times are stored as raw longs with no unit conversion here; nothing enforces that timeStart
     * comes before timeEnd, and both are 0 when unset.
     */
    private long timeStart;
    private long timeEnd;
    private String activityType;
    /**
     * planNumbers and carPlanNumbers are independent ints that default to 0; no code ties one to
     * the other.
     */
    private int planNumbers;
    private int carPlanNumbers;
    private String announcements;
    private String activityPoster;
    /**
     * activityPoster and activityCover are separate fields; neither getter falls back to the other
     * when its own value is null.
     */
    private String activityCover;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getAddressStart() {
        return addressStart;
    }

    public void setAddressStart(String addressStart) {
        this.addressStart = addressStart;
    }

    public String getAddressEnd() {
        return addressEnd;
    }

    public void setAddressEnd(String addressEnd) {
        this.addressEnd = addressEnd;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public int getPlanNumbers() {
        return planNumbers;
    }

    public void setPlanNumbers(int planNumbers) {
        this.planNumbers = planNumbers;
    }

    public int getCarPlanNumbers() {
        return carPlanNumbers;
    }

    public void setCarPlanNumbers(int carPlanNumbers) {
        this.carPlanNumbers = carPlanNumbers;
    }

    public String getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(String announcements) {
        this.announcements = announcements;
    }

    public String getActivityPoster() {
        return activityPoster;
    }

    public void setActivityPoster(String activityPoster) {
        this.activityPoster = activityPoster;
    }

    public String getActivityCover() {
        return activityCover;
    }

    public void setActivityCover(String activityCover) {
        this.activityCover = activityCover;
    }

    @Override
    public int compareTo(EventModel another) {
        return 0;
    }

}
