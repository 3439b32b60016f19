package app.pair.models;

import app.pair.constants.Constants;
import app.pair.helpers.HelperBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's settings for this app and locale: links, lists to choose from, products and prices.
 * Cached on disk between launches.
 */
public class AppConfig implements Serializable {

    public static class FeedbackReason implements Serializable {
        public String id;
        public String type;
        public String text;
        public int priority;
    }

    public static class ReportReason implements Serializable {
        public String id;
        public String value;
        public int priority;
    }

    public static class ReportReasons implements Serializable {
        public List<ReportReason> userReason;
    }

    /**
     * The coins a feature costs; feature is a Constants.CreditsFeature type value.
     */
    public static class CreditsFeatureValue implements Serializable {
        public String feature;
        public String value;
    }

    /**
     * The answers offered for each social info question.
     */
    public static class SocialInfoMeta implements Serializable {
        public List<SocialInfoType> intent, relationshipStatus, ethnicity, education, bodyType, kidsAtHome,
                wantsKids, religion, politicalViews, language, height, eyeColor, hairColor, occupation, income,
                smokes, drinks;

        /**
         * The text of the answer with this id, or null when the list has none.
         */
        public String getValueById(List<SocialInfoType> types, String id) {
            for (SocialInfoType type : types) {
                if (type.id.equals(id)) return type.value;
            }
            return null;
        }

        /**
         * The texts of the known answers among ids, in the list's order, joined by delimiter.
         */
        public String getValuesByIds(List<SocialInfoType> types, List<String> ids, String delimiter) {
            List<String> values = new ArrayList<>();
            for (SocialInfoType type : types) {
                if (ids.contains(type.id)) values.add(type.value);
            }
            return String.join(delimiter, values);
        }

        public List<SocialInfoType> getSocialInfoTypesByScopeValue(List<SocialInfoType> types, Constants.SocialInfoTypeScopeValue scope) {
            List<SocialInfoType> result = new ArrayList<>();
            for (SocialInfoType type : types) {
                if (type.scope != null && type.scope.contains(scope.getValue())) result.add(type);
            }
            return result;
        }
    }

    private String termsLink;
    private String privacyLink;
    private String safetyLink;
    private List<Interest> registrationInterests;
    public List<InAppPurchase> inAppPurchases;
    public List<String> smartReplies;
    public List<AutoReply> autoReplies;
    public List<FeedbackReason> feedbackReasons;
    public ReportReasons reportReasons;
    public SocialInfoMeta socialInfoMeta;
    private List<Gift> gifts;
    private List<CreditsFeatureValue> creditsFeatures;
    /**
     * The support account, whose chat is read-only.
     */
    private String supportProfileId;

    public String getTermsLink() {
        return termsLink;
    }

    public String getPrivacyLink() {
        return privacyLink;
    }

    public String getSafetyLink() {
        return safetyLink;
    }

    public List<Interest> getRegistrationInterests() {
        return registrationInterests;
    }

    /**
     * The reasons the contact screen lists: all but the account restore request.
     */
    public List<FeedbackReason> getVisibleFeedbackReasons() {
        List<FeedbackReason> result = new ArrayList<>();
        for (FeedbackReason reason : feedbackReasons) {
            if (!"restoreAccount".equals(reason.type)) result.add(reason);
        }
        return result;
    }

    /**
     * The cost of the feature as a number string, or null when the config does not price it.
     */
    public String getCreditsFeatureValue(Constants.CreditsFeature feature) {
        for (CreditsFeatureValue value : creditsFeatures) {
            if (value.feature.equals(feature.getTypeValue())) return value.value;
        }
        return null;
    }

    /**
     * Gifts meant for a recipient of this sex.
     */
    public List<Gift> getGiftsBySex(String sex) {
        boolean male = "male".equals(sex);
        List<Gift> result = new ArrayList<>();
        for (Gift gift : gifts) {
            if ("sendToMale".equals(gift.getType()) == male) result.add(gift);
        }
        return result;
    }

    public String getGiftUrlById(String giftId) {
        for (Gift gift : gifts) {
            if (gift.getId().equals(giftId)) return gift.getImgUrl();
        }
        return null;
    }

    /**
     * The products of both types, in the config's order, at every price level.
     */
    public List<InAppPurchase> getInAppPurchasesByTypes(HelperBase helper, Constants.PurchaseItemTypeEnum itemType, Constants.PurchaseTypeEnum purchaseType) {
        List<InAppPurchase> result = new ArrayList<>();
        for (InAppPurchase purchase : inAppPurchases) {
            if (itemType.getTypeValue().equals(purchase.type) && purchaseType.getTypeValue().equals(purchase.purchaseType)) {
                result.add(purchase);
            }
        }
        return result;
    }

    public List<InAppPurchase> getInAppPurchasesByTypesAndLevel(HelperBase helper, Constants.PurchaseItemTypeEnum itemType, Constants.PurchaseTypeEnum purchaseType, int priceLevel) {
        List<InAppPurchase> result = new ArrayList<>();
        for (InAppPurchase purchase : getInAppPurchasesByTypes(helper, itemType, purchaseType)) {
            if (purchase.priceLevel != null && purchase.priceLevel == priceLevel) result.add(purchase);
        }
        return result;
    }

    public InAppPurchase getInAppPurchaseByProductId(String productId) {
        for (InAppPurchase purchase : inAppPurchases) {
            if (purchase.inAppId.equals(productId)) return purchase;
        }
        return null;
    }

    /**
     * The upsale offer: the cheapest one when it is the discount, else the dearest.
     */
    public InAppPurchase getUpsalePurchase(boolean fromDiscount) {
        InAppPurchase result = null;
        for (InAppPurchase purchase : inAppPurchases) {
            if (Constants.PurchaseItemTypeEnum.UPSALE.getTypeValue().equals(purchase.type)
                    && (result == null || (purchase.totalPrice < result.totalPrice) == fromDiscount)) {
                result = purchase;
            }
        }
        return result;
    }

    public List<Interest> getInterestsByIds(List<String> ids) {
        List<Interest> result = new ArrayList<>();
        for (Interest interest : registrationInterests) {
            if (ids.contains(interest.getId())) result.add(interest);
        }
        return result;
    }

    public String getInterestTitleById(String id) {
        for (Interest interest : registrationInterests) {
            if (interest.getId().equals(id)) return interest.title;
        }
        return null;
    }

    public boolean isProfileSupport(String profileId) {
        return profileId != null && profileId.equals(supportProfileId);
    }
}
