/*
 * Collects the filters of a people-around search through setters only, for a serializer to read;
 * no getter or logic here reads the fields. Each list setter keeps the caller's list itself, so
 * changing that list later also changes what gets sent.
 */
package app.pair.models;

import java.util.List;

/**
 * Variables of the people-around search; Gson writes each field under its own name.
 */
public class FindParameters {

    private List<String> excludeIds;
    /**
     * This is an int, so it is sent as 0 if never set. The same holds for ageFrom, ageTo and
     * distance, and the booleans default to false.
     */
    private int first;
    private boolean excludeBlocks;
    private boolean excludeLikes;
    private String sex;
    private boolean sexAll;
    private int ageFrom;
    private int ageTo;
    private String cityId;
    private int distance;
    /**
     * Each filter list, like excludeIds, is omitted when null under Gson's default settings, while
     * an empty list is sent as an empty array.
     */
    private List<String> relationshipStatus;
    private List<String> intent;
    private List<String> bodyType;
    private List<String> eyeColor;
    private List<String> hairColor;
    private List<String> ethnicity;
    private List<String> religion;
    private List<String> education;
    private List<String> smokes;
    private List<String> politicalViews;
    private List<String> drinks;
    private List<String> kidsAtHome;
    private List<String> wantsKids;
    /**
     * Boxed, unlike the age bounds, so an unset height stays null. Under Gson's default settings
     * it is then left out of the JSON instead of being sent as 0.
     */
    private Integer heightFrom;
    private Integer heightTo;

    public void setExcludeIds(List<String> excludeIds) {
        this.excludeIds = excludeIds;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setExcludeBlocks(boolean excludeBlocks) {
        this.excludeBlocks = excludeBlocks;
    }

    public void setExcludeLikes(boolean excludeLikes) {
        this.excludeLikes = excludeLikes;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSexAll(boolean sexAll) {
        this.sexAll = sexAll;
    }

    public void setAgeFrom(int ageFrom) {
        this.ageFrom = ageFrom;
    }

    public void setAgeTo(int ageTo) {
        this.ageTo = ageTo;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setRelationshipStatus(List<String> relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public void setIntent(List<String> intent) {
        this.intent = intent;
    }

    public void setBodyType(List<String> bodyType) {
        this.bodyType = bodyType;
    }

    public void setEyeColor(List<String> eyeColor) {
        this.eyeColor = eyeColor;
    }

    public void setHairColor(List<String> hairColor) {
        this.hairColor = hairColor;
    }

    public void setEthnicity(List<String> ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setReligion(List<String> religion) {
        this.religion = religion;
    }

    public void setEducation(List<String> education) {
        this.education = education;
    }

    public void setSmokes(List<String> smokes) {
        this.smokes = smokes;
    }

    public void setPoliticalViews(List<String> politicalViews) {
        this.politicalViews = politicalViews;
    }

    public void setDrinks(List<String> drinks) {
        this.drinks = drinks;
    }

    public void setKidsAtHome(List<String> kidsAtHome) {
        this.kidsAtHome = kidsAtHome;
    }

    public void setWantsKids(List<String> wantsKids) {
        this.wantsKids = wantsKids;
    }

    public void setHeightFrom(Integer heightFrom) {
        this.heightFrom = heightFrom;
    }

    public void setHeightTo(Integer heightTo) {
        this.heightTo = heightTo;
    }
}
