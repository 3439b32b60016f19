/*
 * Holds one user's account data and converts it to and from an Android Parcel. Experiment
 * membership is worked out by scanning the experiments list for fixed names. Those checks decide
 * whether getIsVip reports VIP and whether coin changes apply. Coin prices are read from
 * Data.APP_CONFIG as strings and parsed on every call. getFindParameters turns searchSettings into
 * a FindParameters query. The Parcel constructor must read every field in exactly the order
 * writeToParcel writes it.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.managers.pageable_lists.People;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All fields are public and most also have accessors, so direct assignment and setters change the
 * same state. Serializable uses default Java serialization, which covers every non-transient
 * field, including the nested model objects.
 */
public class Profile implements Serializable, Parcelable {

    public String firstName;

    public String sex;

    public Integer fullYears;

    public City city;

    public SocialInfo socialInfo;

    public String ownWords;

    /**
     * Sent through a Parcel with writeStringList and read back with createStringArrayList, which
     * rebuilds the list as an ArrayList.
     */
    public List<String> interests;

    public Photos photos;

    public String id;

    public String dbId;

    public String email;

    public Integer rating;

    public String birthdate;

    public Boolean isVip;

    public Upsale upsale;

    /**
     * The isUserIn...Model checks scan this list by experiment name. Its contents therefore
     * control VIP reporting and whether coin changes apply.
     */
    public List<Experiment> experiments;

    public VipSubscription vipSubscription;

    public String lookingFor;

    public Integer seekingAgeFrom;

    public Integer seekingAgeTo;

    public Boolean hasActiveCoinsSubscription;

    public Integer lastDayGiftsCount;

    public String autoreply;

    public String attribution;

    public String resolveAttribution;

    public String campaign;

    public Boolean isFromGoogle;

    public Boolean isFromIAd;

    public PhotoDeletionReason photoDeletionReason;

    public Integer vipDaysCount;

    public Integer vipExpiresDate;

    /**
     * Every search filter copied by getFindParameters comes from this object, including the city
     * id taken from its nested City.
     */
    public SearchSettings searchSettings;

    public List<Ads> ads;

    public Counters counters;

    public Integer nextGiftDt;

    public Integer nextLikeDt;

    public Integer appRatedDt;

    public Integer finishedRegistrationDt;

    public UserPreferences preferences;

    public Boolean usedTrial;

    public Boolean rwExp;

    public Boolean deactivated;

    public Boolean haveAutoEmail;

    public Boolean hidden;

    public Boolean agreementsAccepted;

    public Boolean freeCoinsIsAvailable;

    /**
     * Only incrementCoins and decrementCoins change this balance, apart from the setter and direct
     * assignment. Both take their amounts from the app config.
     */
    public Integer coins;

    public Integer freeMessagesLeft;

    public Boolean freeMessagesUsed;

    public List<StripeCard> stripeCards;

    public static final String FILE_NAME_SAVED_INSTANCE = "ProfileSavedInstance";

    public Profile() {}

    public String getFirstName() {
        return firstName;
    }
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSex() {
        return sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }

    public Integer getFullYears() {
        return fullYears;
    }
    public void setFullYears(Integer fullYears) {
        this.fullYears = fullYears;
    }

    public City getCity() {
        return city;
    }
    public void setCity(City city) {
        this.city = city;
    }

    public SocialInfo getSocialInfo() {
        return socialInfo;
    }

    public String getOwnWords() {
        return ownWords;
    }
    public void setOwnWords(String ownWords) {
        this.ownWords = ownWords;
    }

    public List<String> getInterests() {
        return interests;
    }
    public void setInterests(List<String> interests) {
        this.interests = interests;
    }

    /**
     * The price comes from the app config as a string and is parsed on each call. For example,
     * with coins 10 and a configured value "5", 10 >= 5 gives true. A value of "12" gives false. A
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public boolean hasUserEnoughCoins(Constants.CreditsFeature feature) {
        return coins >= Integer.parseInt(Data.APP_CONFIG.getCreditsFeatureValue(feature));
    }

    public Photos getPhotos() {
        return photos;
    }
    public void setPhotos(Photos photos) {
        this.photos = photos;
    }

    public boolean hasPhotos() {
        return photos != null && photos.getEdges() != null && !photos.getEdges().isEmpty();
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getDbId() {
        return dbId;
    }

    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Membership in the "credits.v2.exp" experiment makes this return true whatever isVip holds.
     * The || short-circuits, so isVip is read only when that experiment is absent.
     */
    public Boolean getIsVip() {
        return isUserInCreditsV2Model() || isVip;
    }
    public void setIsVip(Boolean isVip) {
        this.isVip = isVip;
    }

    public Upsale getUpsale() {
        return upsale;
    }
    public void setUpsale(Upsale upsale) {
        this.upsale = upsale;
    }

    public List<Experiment> getExperiments() {
        return experiments;
    }

    /**
     * Stops at the first experiment whose name equals the fixed string exactly. The match is
     * case-sensitive, and an empty list gives false. The four methods below follow the same
     * pattern with their own names.
     */
    public boolean isUserInPromoModel() {
        for (Experiment experiment: experiments) {
            if (experiment.getName().equals("6mPromo.exp"))
                return true;
        }

        return false;
    }

    public boolean isUserInDm697Model() {
        for (Experiment experiment: experiments) {
            if (experiment.getName().equals("just.google.exp.3"))
                return true;
        }

        return false;
    }

    public boolean isUserInCreditsModel() {
        for (Experiment experiment: experiments) {
            if (experiment.getName().equals("credits.exp"))
                return true;
        }

        return false;
    }

    public boolean isUserInCreditsV2Model() {
        for (Experiment experiment: experiments) {
            if (experiment.getName().equals("credits.v2.exp"))
                return true;
        }

        return false;
    }

    public boolean isUserInHybridModel() {
        for (Experiment experiment: experiments) {
            if (experiment.getName().equals("hybrid.model.exp"))
                return true;
        }

        return false;
    }

    public VipSubscription getVipSubscription() {
        return vipSubscription;
    }
    public void setVipSubscription(VipSubscription vipSubscription) {
        this.vipSubscription = vipSubscription;
    }

    public String getLookingFor() {
        return lookingFor;
    }
    public void setLookingFor(String lookingFor) {
        this.lookingFor = lookingFor;
    }

    public Integer getSeekingAgeFrom() {
        return seekingAgeFrom;
    }

    public Integer getSeekingAgeTo() {
        return seekingAgeTo;
    }

    public String getAutoreply() {
        return autoreply;
    }
    public void setAutoreply(String autoreply) {
        this.autoreply = autoreply;
    }

    /**
     * Case-insensitive match of attribution against a fixed set of four values. A null attribution
     * gives false because of the first check.
     */
    public boolean isSexualDifferentiationAttribution1() {
        return attribution != null && (attribution.equalsIgnoreCase("liftoff_int") ||
                attribution.equalsIgnoreCase("googleadwords_int") ||
                attribution.equalsIgnoreCase("moloco_int") ||
                attribution.equalsIgnoreCase("unityads_int"));
    }

    /**
     * Matches only one value, and that value is also in the set used by
     * isSexualDifferentiationAttribution1.
     */
    public boolean isSexualDifferentiationAttribution2() {
        return attribution != null && attribution.equalsIgnoreCase("liftoff_int");
    }

    /**
     * Shares three values with isSexualDifferentiationAttribution1 but swaps out the value matched
     * by isSexualDifferentiationAttribution2 for a different fourth one.
     */
    public boolean isSexualDifferentiationAttribution3() {
        return attribution != null && (attribution.equalsIgnoreCase("googleadwords_int") ||
                attribution.equalsIgnoreCase("moloco_int") ||
                attribution.equalsIgnoreCase("unityads_int") ||
                attribution.equalsIgnoreCase("applovin_int"));
    }

    /**
     * The campaign is lower-cased before a substring test, so "Promo_DM950_x" gives true. The
     * marker can sit anywhere in the string.
     */
    public boolean isUserInDm950Campaign() {
        return campaign != null && campaign.toLowerCase().contains("dm950");
    }

    public Boolean getUsedTrial() {
        return usedTrial;
    }
    public void setUsedTrial(Boolean usedTrial) {
        this.usedTrial = usedTrial;
    }

    public Boolean getRwExp() {
        return rwExp;
    }

    public PhotoDeletionReason getPhotoDeletionReason() {
        return photoDeletionReason;
    }

    public Integer getVipDaysCount() {
        return vipDaysCount;
    }

    public Integer getVipExpiresDate() {
        return vipExpiresDate;
    }
    public void setVipExpiresDate(Integer vipExpiresDate) {
        this.vipExpiresDate = vipExpiresDate;
    }

    /**
     * Returns the first entry whose placement string equals the enum's type value, or null if none
     * matches. If two entries share a placement, the later ones are never returned.
     */
    public Ads getAdsByType(Constants.AdsPlacement placement){
        for (Ads a: ads) {
            if(a.getPlacement().equals(placement.getTypeValue())){
                return a;
            }
        }

        return null;
    }

    public Counters getCounters() {
        return counters;
    }
    public void setCounters(Counters counters) {
        this.counters = counters;
    }

    public Integer getNextGiftDt() {
        return nextGiftDt;
    }
    public void setNextGiftDt(Integer nextGiftDt) {
        this.nextGiftDt = nextGiftDt;
    }

    public Integer getNextLikeDt() {
        return nextLikeDt;
    }
    public void setNextLikeDt(Integer nextLikeDt) {
        this.nextLikeDt = nextLikeDt;
    }

    public Integer getAppRatedDt() {
        return appRatedDt;
    }

    public Integer getFinishedRegistrationDt() {
        return finishedRegistrationDt;
    }
    public void setFinishedRegistrationDt(Integer finishedRegistrationDt) {
        this.finishedRegistrationDt = finishedRegistrationDt;
    }

    public UserPreferences getPreferences() {
        return preferences;
    }

    public Integer getCoins() {
        return coins;
    }
    public void setCoins(Integer coins) {
        this.coins = coins;
    }

    /**
     * Applies only when the user is in at least one of the three credit-related experiments;
     * otherwise the call does nothing. With coins 20 and a configured value "3", coins becomes 23.
     */
    public void incrementCoins(Constants.CreditsFeature feature) {
        if (isUserInCreditsModel() || isUserInCreditsV2Model() || isUserInHybridModel())
            coins = coins + Integer.parseInt(Data.APP_CONFIG.getCreditsFeatureValue(feature));
    }

    /**
     * Uses the same experiment gate as incrementCoins. With coins 20 and a configured value "3",
     * coins becomes 17.
     */
    public void decrementCoins(Constants.CreditsFeature feature) {
        if (isUserInCreditsModel() || isUserInCreditsV2Model() || isUserInHybridModel())
            coins = coins - Integer.parseInt(Data.APP_CONFIG.getCreditsFeatureValue(feature));
    }

    public Integer getFreeMessagesLeft() {
        return freeMessagesLeft;
    }
    public void setFreeMessagesLeft(Integer freeMessagesLeft) {
        this.freeMessagesLeft = freeMessagesLeft;
    }

    public Boolean getFreeMessagesUsed() {
        return freeMessagesUsed;
    }
    public void setFreeMessagesUsed(Boolean freeMessagesUsed) {
        this.freeMessagesUsed = freeMessagesUsed;
    }

    /**
     * Uses Constants.REQUEST_LIMIT as the page size.
     */
    public FindParameters getFindParameters(boolean includeExcludeIds) {
        return getFindParameters(Constants.REQUEST_LIMIT, includeExcludeIds);
    }

    /**
     * Builds a new FindParameters for each call. Every filter is copied from searchSettings as it
     * stands now, so later changes to searchSettings do not affect a query already built.
     */
    public FindParameters getFindParameters(int first, boolean includeExcludeIds) {
        FindParameters params = new FindParameters();

        // The excluded ids come from the shared people-around list held by People. They are added
        // only when asked for, so the query skips profiles already loaded there.
        if (includeExcludeIds)
            params.setExcludeIds(People.getPeopleAroundProfiles().getExcludeIds());

        // first is the number of results requested; the one-argument overload passes
        // Constants.REQUEST_LIMIT.
        params.setFirst(first);
        // Blocks and likes are never excluded here, whatever searchSettings holds.
        params.setExcludeBlocks(false);
        params.setExcludeLikes(false);

        params.setSex(searchSettings.getSex());
        params.setSexAll(searchSettings.getSexAll());

        params.setAgeFrom(searchSettings.getAgeFrom());
        params.setAgeTo(searchSettings.getAgeTo());

        // Only the city's id is sent, not the whole City object.
        params.setCityId(searchSettings.getCity().getId());

        params.setDistance(searchSettings.getDistance());

        params.setRelationshipStatus(searchSettings.getRelationshipStatus());
        params.setIntent(searchSettings.getIntent());

        params.setBodyType(searchSettings.getBodyType());
        params.setEyeColor(searchSettings.getEyeColor());

        params.setHairColor(searchSettings.getHairColor());
        params.setHeightFrom(searchSettings.getHeightFrom());
        params.setHeightTo(searchSettings.getHeightTo());

        params.setEthnicity(searchSettings.getEthnicity());
        params.setReligion(searchSettings.getReligion());
        params.setEducation(searchSettings.getEducation());

        params.setSmokes(searchSettings.getSmokes());
        params.setPoliticalViews(searchSettings.getPoliticalViews());

        params.setDrinks(searchSettings.getDrinks());

        params.setKidsAtHome(searchSettings.getKidsAtHome());
        params.setWantsKids(searchSettings.getWantsKids());

        return params;
    }

    public List<StripeCard> getStripeCards() {
        return stripeCards;
    }
    public void setStripeCards(List<StripeCard> stripeCards) {
        this.stripeCards = stripeCards;
    }

    /**
     * A null stripeCards list gives null, not an empty list. Otherwise each card is passed through
     * StripeCard's card-taking constructor into a new ArrayList, so adding or removing entries in
     * the result leaves stripeCards unchanged.
     */
    public List<StripeCard> getClonedStripeCards() {
        List<StripeCard> clonedCards = null;

        if (stripeCards != null) {
            clonedCards = new ArrayList<>();

            for (StripeCard card: stripeCards) {
                StripeCard clonedCard = new StripeCard(card);
                clonedCards.add(clonedCard);
            }
        }

        return clonedCards;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Adding, removing or reordering a
     * field on one side without the other shifts every later read.
     */
    protected Profile(Parcel in) {
        firstName = in.readString();
        sex = in.readString();
        // A nullable Integer is stored as a presence byte: 0 means null, and anything else means
        // an int follows.
        if (in.readByte() == 0) {
            fullYears = null;
        } else {
            fullYears = in.readInt();
        }
        city = in.readParcelable(City.class.getClassLoader());
        socialInfo = in.readParcelable(SocialInfo.class.getClassLoader());
        ownWords = in.readString();
        interests = in.createStringArrayList();
        photos = in.readParcelable(Photos.class.getClassLoader());
        id = in.readString();
        dbId = in.readString();
        email = in.readString();
        if (in.readByte() == 0) {
            rating = null;
        } else {
            rating = in.readInt();
        }
        birthdate = in.readString();
        byte tmpIsVip = in.readByte();
        // A nullable Boolean is stored as one byte: 0 means null, 1 means true, and any other
        // value, 2 as written, means false.
        isVip = tmpIsVip == 0 ? null : tmpIsVip == 1;
        upsale = in.readParcelable(Upsale.class.getClassLoader());
        // Experiment.CREATOR must match the writeTypedList call in writeToParcel. A null list
        // written there comes back as null here.
        experiments = in.createTypedArrayList(Experiment.CREATOR);
        vipSubscription = in.readParcelable(VipSubscription.class.getClassLoader());
        lookingFor = in.readString();
        if (in.readByte() == 0) {
            seekingAgeFrom = null;
        } else {
            seekingAgeFrom = in.readInt();
        }
        if (in.readByte() == 0) {
            seekingAgeTo = null;
        } else {
            seekingAgeTo = in.readInt();
        }
        byte tmpHasActiveCoinsSubscription = in.readByte();
        hasActiveCoinsSubscription = tmpHasActiveCoinsSubscription == 0 ? null : tmpHasActiveCoinsSubscription == 1;
        if (in.readByte() == 0) {
            lastDayGiftsCount = null;
        } else {
            lastDayGiftsCount = in.readInt();
        }
        autoreply = in.readString();
        attribution = in.readString();
        resolveAttribution = in.readString();
        campaign = in.readString();
        byte tmpIsFromGoogle = in.readByte();
        isFromGoogle = tmpIsFromGoogle == 0 ? null : tmpIsFromGoogle == 1;
        byte tmpIsFromIAd = in.readByte();
        isFromIAd = tmpIsFromIAd == 0 ? null : tmpIsFromIAd == 1;
        photoDeletionReason = in.readParcelable(PhotoDeletionReason.class.getClassLoader());
        if (in.readByte() == 0) {
            vipDaysCount = null;
        } else {
            vipDaysCount = in.readInt();
        }
        if (in.readByte() == 0) {
            vipExpiresDate = null;
        } else {
            vipExpiresDate = in.readInt();
        }
        // SearchSettings is read through its own Parcelable code and its class loader, as the
        // other nested models are.
        searchSettings = in.readParcelable(SearchSettings.class.getClassLoader());
        ads = in.createTypedArrayList(Ads.CREATOR);
        counters = in.readParcelable(Counters.class.getClassLoader());
        if (in.readByte() == 0) {
            nextGiftDt = null;
        } else {
            nextGiftDt = in.readInt();
        }
        if (in.readByte() == 0) {
            nextLikeDt = null;
        } else {
            nextLikeDt = in.readInt();
        }
        if (in.readByte() == 0) {
            appRatedDt = null;
        } else {
            appRatedDt = in.readInt();
        }
        if (in.readByte() == 0) {
            finishedRegistrationDt = null;
        } else {
            finishedRegistrationDt = in.readInt();
        }
        preferences = in.readParcelable(UserPreferences.class.getClassLoader());
        byte tmpUsedTrial = in.readByte();
        usedTrial = tmpUsedTrial == 0 ? null : tmpUsedTrial == 1;

        // These six bytes are read first and converted afterwards. The read order still matches
        // the six writeByte calls for rwExp through freeCoinsIsAvailable.
        byte tmpRwExp = in.readByte();
        byte tmpDeactivated = in.readByte();
        byte tmpHaveAutoEmail = in.readByte();
        byte tmpHidden = in.readByte();
        byte tmpAgreementsAccepted = in.readByte();
        byte tmpfreeCoinsIsAvailable = in.readByte();

        rwExp = tmpRwExp == 0 ? null : tmpRwExp == 1;
        deactivated = tmpDeactivated == 0 ? null : tmpDeactivated == 1;
        haveAutoEmail = tmpHaveAutoEmail == 0 ? null : tmpHaveAutoEmail == 1;
        hidden = tmpHidden == 0 ? null : tmpHidden == 1;
        agreementsAccepted = tmpAgreementsAccepted == 0 ? null : tmpAgreementsAccepted == 1;
        freeCoinsIsAvailable = tmpfreeCoinsIsAvailable == 0 ? null : tmpfreeCoinsIsAvailable == 1;

        // The coins presence byte comes straight after the six flag bytes above, matching
        // writeToParcel.
        if (in.readByte() == 0) coins = null;
        else coins = in.readInt();

        if (in.readByte() == 0) freeMessagesLeft = null;
        else freeMessagesLeft = in.readInt();

        byte tmpFreeMessagesUsed = in.readByte();
        freeMessagesUsed = tmpFreeMessagesUsed == 0 ? null : tmpFreeMessagesUsed == 1;

        // Read last because stripeCards is the last value written.
        stripeCards = in.createTypedArrayList(StripeCard.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(sex);
        // Writes the presence byte 0 for null. Otherwise it writes 1 and then the value, which the
        // constructor reads as two items.
        if (fullYears == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(fullYears);
        }
        dest.writeParcelable(city, flags);
        dest.writeParcelable(socialInfo, flags);
        dest.writeString(ownWords);
        dest.writeStringList(interests);
        dest.writeParcelable(photos, flags);
        dest.writeString(id);
        dest.writeString(dbId);
        dest.writeString(email);
        if (rating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rating);
        }
        dest.writeString(birthdate);
        // Tri-state encoding: null becomes 0, true becomes 1 and false becomes 2. For example, a
        // false isVip writes 2, and the reader turns that back into false because 2 is neither 0
        // nor 1.
        dest.writeByte((byte) (isVip == null ? 0 : isVip ? 1 : 2));
        dest.writeParcelable(upsale, flags);
        // A typed list is written without class names, so the reader must supply
        // Experiment.CREATOR to rebuild it.
        dest.writeTypedList(experiments);
        dest.writeParcelable(vipSubscription, flags);
        dest.writeString(lookingFor);
        if (seekingAgeFrom == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(seekingAgeFrom);
        }
        if (seekingAgeTo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(seekingAgeTo);
        }
        dest.writeByte((byte) (hasActiveCoinsSubscription == null ? 0 : hasActiveCoinsSubscription ? 1 : 2));
        if (lastDayGiftsCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(lastDayGiftsCount);
        }
        dest.writeString(autoreply);
        dest.writeString(attribution);
        dest.writeString(resolveAttribution);
        dest.writeString(campaign);
        dest.writeByte((byte) (isFromGoogle == null ? 0 : isFromGoogle ? 1 : 2));
        dest.writeByte((byte) (isFromIAd == null ? 0 : isFromIAd ? 1 : 2));
        dest.writeParcelable(photoDeletionReason, flags);
        if (vipDaysCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vipDaysCount);
        }
        if (vipExpiresDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vipExpiresDate);
        }
        dest.writeParcelable(searchSettings, flags);
        dest.writeTypedList(ads);
        dest.writeParcelable(counters, flags);
        if (nextGiftDt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(nextGiftDt);
        }
        if (nextLikeDt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(nextLikeDt);
        }
        if (appRatedDt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(appRatedDt);
        }
        if (finishedRegistrationDt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(finishedRegistrationDt);
        }
        dest.writeParcelable(preferences, flags);
        dest.writeByte((byte) (usedTrial == null ? 0 : usedTrial ? 1 : 2));

        // These six flag bytes are written in this order, which the constructor reads back as one
        // block.
        dest.writeByte((byte) (rwExp == null ? 0 : rwExp ? 1 : 2));
        dest.writeByte((byte) (deactivated == null ? 0 : deactivated ? 1 : 2));
        dest.writeByte((byte) (haveAutoEmail == null ? 0 : haveAutoEmail ? 1 : 2));
        dest.writeByte((byte) (hidden == null ? 0 : hidden ? 1 : 2));
        dest.writeByte((byte) (agreementsAccepted == null ? 0 : agreementsAccepted ? 1 : 2));
        dest.writeByte((byte) (freeCoinsIsAvailable == null ? 0 : freeCoinsIsAvailable ? 1 : 2));

        if (coins == null) dest.writeByte((byte) 0);
        else {
            dest.writeByte((byte) 1);
            dest.writeInt(coins);
        }

        if (freeMessagesLeft == null) dest.writeByte((byte) 0);
        else {
            dest.writeByte((byte) 1);
            dest.writeInt(freeMessagesLeft);
        }

        dest.writeByte((byte) (freeMessagesUsed == null ? 0 : freeMessagesUsed ? 1 : 2));

        // Kept last to match the final read in the Parcel constructor.
        dest.writeTypedList(stripeCards);
    }

    /**
     * The Android Parcelable contract needs this static CREATOR field, and the platform looks it
     * up by name. It builds a Profile through the Parcel constructor.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the platform fills.
            return new Profile[size];
        }
    };
}
