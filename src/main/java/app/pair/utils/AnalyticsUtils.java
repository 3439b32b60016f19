/*
 * Reports app lifecycle, onboarding, purchase, chat and settings events to three analytics
 * backends: AppsFlyer, Facebook App Events and Amplitude. Each public send method decides which
 * backends receive an event and builds each payload in that backend's own shape: a Map for
 * AppsFlyer, a Bundle for Facebook and a JSONObject for Amplitude. Every Amplitude logEvent call
 * goes through a trackAmplitudeEvent overload, and each overload first calls
 * setAmplitudeViewerProperties. That method rebuilds the user properties from the shared
 * Data.PROFILE and the Data.AF_* attribution fields. Many senders read Data.PROFILE or
 * Data.APP_CONFIG directly, so they expect those to be loaded before they are called. A
 * JSONException is printed, and the Amplitude event built in that try block is not sent.
 */
package app.pair.utils;

import android.net.Uri;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import app.pair.App;
import app.pair.anal.AnalUtil;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.models.City;
import app.pair.models.Experiment;
import app.pair.models.Gift;
import app.pair.models.InAppPurchase;
import app.pair.models.Messages;
import app.pair.models.MessagesEdge;
import app.pair.models.PeopleAroundProfile;
import app.pair.models.Photos;
import app.pair.models.PhotosEdge;
import app.pair.models.Profile;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.amplitude.api.Revenue;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, and the only field is a constant, so callers use the class without
 * creating an instance; any state it reads lives in Data.
 */
public final class AnalyticsUtils {
    /**
     * Currency code used as a Currency object in the AppsFlyer and Facebook purchase payloads and
     * as a plain string in the Facebook checkout bundle, so every money value these methods send
     * is labelled US dollars.
     */
    private static final String CURRENCY = "USD";

    /**
     * Passes a null bundle, so the QA log line shows only the event name, for example "Event name
     * = photo_upload".
     */
    private static void trackFacebookEvent(String eventName) {
        trackFacebookEvent(eventName, null);
    }

    /**
     * A new logger is created from the application context on each call. The event is logged
     * before anything else, so QA logging never delays or blocks the real send. In QA analytics
     * builds (either of the two flags) the name and any bundle also go to logcat under the tag
     * FacebookAnalyticsEvent.
     */
    private static void trackFacebookEvent(String eventName, Bundle eventBundle) {
        AppEventsLogger facebookLogger =
                AppEventsLogger.newLogger(App.getContext());
        facebookLogger.logEvent(eventName, eventBundle);
        if (BuildTypeUtil.isQaAnalytics() || BuildTypeUtil.isQaStageAnalytics()) {
            StringBuilder builder = new StringBuilder();
            builder.append("Event name = ");
            builder.append(eventName);
            if (eventBundle != null) {
                builder
                        .append(", Event bundle = ")
                        .append(eventBundle);
            }
            Log.i("FacebookAnalyticsEvent", builder.toString());
        }
    }

    /**
     * Logs a purchase of the given amount in USD with the content bundle attached. A
     * NetworkOnMainThreadException thrown by logPurchase or by the QA logging is caught and
     * ignored. When logPurchase itself throws, the purchase is not recorded and no QA line is
     * written.
     */
    private static void trackFacebookPurchase(float value, Bundle eventBundle) {
        try {
            AppEventsLogger facebookLogger = AppEventsLogger.newLogger(App.getContext());
            facebookLogger.logPurchase(new BigDecimal(value), Currency.getInstance(CURRENCY), eventBundle);
            if (BuildTypeUtil.isQaAnalytics() || BuildTypeUtil.isQaStageAnalytics()) {
                StringBuilder builder = new StringBuilder();
                builder.append("Purchase amount = ");
                builder.append(value);
                if (eventBundle != null) {
                    builder
                            .append(", Purchase bundle = ")
                            .append(eventBundle);
                }
                Log.i("FacebookAnalyticsPurchase", builder.toString());
            }
        } catch (NetworkOnMainThreadException e) {}
    }

    private static void trackAppsFlyerEvent(String eventName) {
        trackAppsFlyerEvent(eventName, null);
    }

    /**
     * eventData may be null, which is what the one-argument overload passes for events that carry
     * no parameters.
     */
    private static void trackAppsFlyerEvent(String eventName, Map<String, Object> eventData) {
        AppsFlyerLib.getInstance().logEvent(App.getContext(), eventName, eventData);
    }

    /**
     * Uses the profile's database id as the AppsFlyer customer id; Data.PROFILE must be set before
     * this is called.
     */
    public static void setAppsFlyerViewerProperties() {
        AppsFlyerLib.getInstance().setCustomerUserId(Data.PROFILE.getDbId());
    }

    /**
     * Every overload refreshes user properties before logging, so the event is tied to the current
     * profile's id and attributes even when they have changed since the last event.
     */
    private static void trackAmplitudeEvent(String eventName) {
        setAmplitudeViewerProperties(null);
        Amplitude.getInstance()
                .logEvent(eventName);
    }

    private static void trackAmplitudeEvent(String eventName, JSONObject eventData) {
        setAmplitudeViewerProperties(null);
        Amplitude.getInstance()
                .logEvent(eventName, eventData);
    }

    /**
     * Only overload that passes a reactivation flag. The other overloads pass null, so their
     * Identify carries no reactivationReg value.
     */
    private static void trackAmplitudeEvent(String eventName, JSONObject eventData, Boolean reactivationCompleteRegistration) {
        setAmplitudeViewerProperties(reactivationCompleteRegistration);
        Amplitude.getInstance()
                .logEvent(eventName, eventData);
    }

    /**
     * Builds a payload with a single string key, for example ("result", "skip"). The logEvent call
     * sits inside the try, so on a JSONException nothing is logged for this event.
     */
    private static void trackAmplitudeEvent(String eventName, String key, String value) {
        try {
            setAmplitudeViewerProperties(null);
            JSONObject eventData = new JSONObject();
            eventData.put(key, value);
            Amplitude.getInstance()
                    .logEvent(eventName, eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the complete property set from scratch on each call and sends it as one Identify at
     * the end. Most profile fields are skipped when null rather than set. The exceptions are
     * ageGroup, which can be set to null, and subscription_days, which falls back to "0". When
     * Data.PROFILE is null, only the app name, the version string, any attribution fields and the
     * reactivation flag are sent.
     */
    private static void setAmplitudeViewerProperties(Boolean registrationReactivation) {
        Identify identify = new Identify();
        identify.set("appName", SystemUtils.getAppName())
                .set("appVersion", "1.9.0");
        // Attribution values come from the shared Data.AF_* fields; each one is added only when it
        // is non-null.
        if (Data.AF_MEDIA_SOURCE != null) {
            identify.set("media_source", Data.AF_MEDIA_SOURCE);
        }
        if (Data.AF_CAMPAIGN != null) {
            identify.set("campaign", Data.AF_CAMPAIGN);
        }
        if (Data.AF_AGENCY != null) {
            identify.set("agency", Data.AF_AGENCY);
        }
        // Boolean.toString gives "true" or "false", so the reactivation property is stored as a
        // string.
        if (registrationReactivation != null) {
            identify.set("reactivationReg", registrationReactivation.toString());
        }
        Profile viewerProfile = Data.PROFILE;
        if (viewerProfile != null) {
            // The Amplitude user id is set only when the profile has a database id; otherwise the
            // properties are sent without changing the current user id.
            if (viewerProfile.getDbId() != null) {
                Amplitude.getInstance()
                        .setUserId(viewerProfile.getDbId());
                identify.set("userID", viewerProfile.getDbId());
            }
            if (viewerProfile.getIsVip() != null) {
                identify.set("isVIP", viewerProfile.getIsVip().toString());
            }
            City city = viewerProfile.getCity();
            if (city != null) {
                if (city.getName() != null) {
                    identify.set("city", city.getName());
                }
                if (city.getCountryName() != null) {
                    identify.set("country", city.getCountryName());
                }
                if (city.getRegionName() != null) {
                    identify.set("region", city.getRegionName());
                }
            }
            // Age is bucketed into ranges. For example, 30 gives "25-34", 44 gives "35-44" and 70
            // gives "65+". Any age under 18 matches no branch, so ageGroup stays null and null is
            // passed to set.
            final Integer age = viewerProfile.getFullYears();
            if (age != null) {
                identify.set("fullYears", age.toString());
                String ageGroup = null;
                if (age >= 18 && age <= 24) {
                    ageGroup = "18-24";
                }
                else if (age >= 25 && age <= 34) {
                    ageGroup = "25-34";
                }
                else if (age >= 35 && age <= 44) {
                    ageGroup = "35-44";
                }
                else if (age >= 45 && age <= 54) {
                    ageGroup = "45-54";
                }
                else if (age >= 55 && age <= 64) {
                    ageGroup = "55-64";
                }
                else if (age >= 65) {
                    ageGroup = "65+";
                }
                identify.set("ageGroup", ageGroup);
            }
            if (viewerProfile.getSex() != null) {
                identify.set("sex", viewerProfile.getSex());
            }
            // numberPhotos is the collection's total count, not the number of edges loaded, so it
            // can exceed the size of getEdges().
            Photos photos = viewerProfile.getPhotos();
            if (photos != null) {
                identify.set("numberPhotos", photos.getTotalCount().toString());
            }
            if (viewerProfile.getSeekingAgeFrom() != null) {
                identify.set("seekingAgeFrom", viewerProfile.getSeekingAgeFrom().toString());
            }
            if (viewerProfile.getSeekingAgeTo() != null) {
                identify.set("seekingAgeTo", viewerProfile.getSeekingAgeTo().toString());
            }
            if (viewerProfile.getLookingFor() != null) {
                identify.set("seekingGender", viewerProfile.getLookingFor());
            }
            // photoApprove reflects only the moderation flag of the first photo edge. It is
            // skipped when the edge list is null or empty, or when that flag is null.
            if (photos != null) {
                List<PhotosEdge> mainPhotoEdges = photos.getEdges();
                if (mainPhotoEdges != null && !mainPhotoEdges.isEmpty()) {
                    Boolean isModerated = mainPhotoEdges.get(0).getNode().getModerated();
                    if (isModerated != null) {
                        identify.set("photoApprove", isModerated.toString());
                    }
                }
            }
            // Always set: a null VIP day count is reported as "0", so a profile without the value
            // still gets a number.
            identify.set("subscription_days", viewerProfile.getVipDaysCount() != null? viewerProfile.getVipDaysCount().toString() : "0");
            if (viewerProfile.getUsedTrial() != null) {
                identify.set("used_trial", viewerProfile.getUsedTrial().toString());
            }

            // The experiment value is prefixed, so an rwExp of 2 is sent as "rwExp_2".
            if (viewerProfile.getRwExp() != null) {
                identify.set("experiment_backend", "rwExp_" + viewerProfile.getRwExp().toString());
            }

            // Each backend experiment the profile belongs to becomes a boolean property named
            // "backExp_" plus the experiment name, set to true. This loop sets no property for
            // experiments outside the profile's current list.
            for (Experiment exp : viewerProfile.getExperiments()) {
                identify.set("backExp_" + exp.getName(), true);
            }
        }
        // Sent before the caller's logEvent, so the event that follows is recorded with these
        // properties.
        Amplitude.getInstance()
                .identify(identify);
    }

    /**
     * AppsFlyer and Facebook receive the snake_case name first_launch and Amplitude receives the
     * camelCase name firstLaunch. The other senders follow the same naming split.
     */
    public static void sendFirstLaunch() {
        final String firstLaunch = "first_launch";
        trackAppsFlyerEvent(firstLaunch);
        trackFacebookEvent(firstLaunch);
        trackAmplitudeEvent("firstLaunch");
    }

    /**
     * Requires Data.PROFILE. The AppsFlyer events are sent only when a database id is known: the
     * generic profile_create and then a gendered variant, where sex "male" gives profile_create_m
     * and any other value gives profile_create_w. Facebook always receives profile_create and its
     * standard level-achieved event. Amplitude receives regMethod "email", and the reactivation
     * flag goes out as a user property.
     */
    public static void sendCreateProfile(Boolean registrationReactivation) {
        final Profile profile = Data.PROFILE;
        String dbId = profile.getDbId();
        if (dbId != null) {
            Map<String, Object> eventData = new HashMap<>();
            eventData.put("userID", dbId);
            trackAppsFlyerEvent("profile_create", eventData);
            trackAppsFlyerEvent(profile.getSex().equals("male") ? "profile_create_m" : "profile_create_w", eventData);
        }
        final String profileCreate = "profile_create";
        trackFacebookEvent(profileCreate);
        trackFacebookEvent("fb_mobile_level_achieved");
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("regMethod", "email");
            trackAmplitudeEvent("profileCreate", eventData, registrationReactivation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * From here through sendStepBody, each sender logs a bare Amplitude event with refreshed user
     * properties and involves no other backend.
     */
    public static void sendSignInView() {
        trackAmplitudeEvent("signInView");
    }

    public static void sendSignIn() {
        trackAmplitudeEvent("signIn");
    }

    public static void sendStepEmail() {
        trackAmplitudeEvent("stepEmail");
    }

    public static void sendStepPrefer() {
        trackAmplitudeEvent("stepPrefer");
    }

    public static void sendStepAge() {
        trackAmplitudeEvent("stepAge");
    }

    public static void sendStepName() {
        trackAmplitudeEvent("stepName");
    }

    public static void sendStepLookingFor() {
        trackAmplitudeEvent("stepLookingFor");
    }

    public static void sendStepMarriage() {
        trackAmplitudeEvent("stepMarriage");
    }

    public static void sendStepEthnicity() {
        trackAmplitudeEvent("stepEthnicity");
    }

    public static void sendStepKids() {
        trackAmplitudeEvent("stepKids");
    }

    public static void sendStepWantKids() {
        trackAmplitudeEvent("stepWantKids");
    }

    public static void sendStepEducation() {
        trackAmplitudeEvent("stepEducation");
    }

    public static void sendStepBody() {
        trackAmplitudeEvent("stepBody");
    }

    /**
     * AppsFlyer and Facebook receive only the event name. Amplitude also receives the count as a
     * string and the result, so 3 photos give {"numberPhotos":"3","result":"photoUpload"}.
     */
    public static void sendUploadPhotos(int count) {
        final String photoUpload = "photo_upload";
        trackAppsFlyerEvent(photoUpload);
        trackFacebookEvent(photoUpload);

        try {
            JSONObject eventData = new JSONObject();
            eventData.put("numberPhotos", String.valueOf(count));
            eventData.put("result", "photoUpload");
            trackAmplitudeEvent("photoUpload", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same Amplitude event name as a successful upload, with result "skip", so both
     * outcomes of the photo step fall under one event.
     */
    public static void sendSkipPhotos() {
        trackAmplitudeEvent("photoUpload", "result", "skip");
    }

    /**
     * Amplitude-only upload from the user's own photo screen, with the source enum's value. The
     * count is stringified just as in sendUploadPhotos.
     */
    public static void sendMyUploadPhotos(int count, Constants.PhotoUploadPropertyValue source) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("numberPhotos", String.valueOf(count));
            eventData.put("source", source.getValue());
            trackAmplitudeEvent("myPhotoUpload", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendPortrayYourself() {
        final String yourselfDescribe = "yourself_describe";
        trackAppsFlyerEvent(yourselfDescribe);
        trackFacebookEvent(yourselfDescribe);

        trackAmplitudeEvent("yourselfDescribe");
    }

    /**
     * Besides its own name, Facebook receives the standard tutorial-completion event, so finishing
     * interest selection also counts as completing the tutorial there.
     */
    public static void sendPickUpInterests() {
        final String interestsChoose = "interests_choose";
        trackAppsFlyerEvent(interestsChoose);
        trackFacebookEvent(interestsChoose);
        trackFacebookEvent("fb_mobile_tutorial_completion");

        trackAmplitudeEvent("interestsChoose");
    }

    /**
     * The boolean becomes "on" or "off" under the key result.
     */
    public static void sendQuickReply(boolean onOff) {
        trackAmplitudeEvent("quickReply", "result", onOff ? "on" : "off");
    }

    /**
     * The two sendStepSubscribe overloads split by backend. The no-argument one reaches only
     * AppsFlyer and Facebook. The string one reaches only Amplitude and puts its argument under
     * result; sendGetFullAccessSuccess calls it with the in-app id.
     */
    public static void sendStepSubscribe() {
        final String stepSubscribe = "step_subscribe";
        trackAppsFlyerEvent(stepSubscribe);
        trackFacebookEvent(stepSubscribe);
    }

    public static void sendStepSubscribe(String addToWishlist) {
        trackAmplitudeEvent("stepSubscribe", "result", addToWishlist);
    }

    /**
     * Checkout initiation. The total price is stringified once, then parsed into a BigDecimal for
     * AppsFlyer and passed as a string to Facebook's value-to-sum parameter. The Amplitude click
     * property carries the duration value. The purchase's total price and duration must be
     * non-null.
     */
    public static void sendPressBuyButtonVip(InAppPurchase inAppPurchase, Constants.SubPurchasePropertyValue reason, Constants.PaymentMethodPropertyValue paymentMethod) {
        String productId = inAppPurchase.getInAppId();
        String productPrice = inAppPurchase.getTotalPrice().toString();

        Map<String, Object> eventData = new HashMap<>();
        eventData.put("af_content_id",productId);
        eventData.put("af_content_type", "ITEM_TYPE_SUBS");
        eventData.put("af_price", new BigDecimal(productPrice));
        eventData.put("af_currency", Currency.getInstance(CURRENCY));
        trackAppsFlyerEvent("af_initiated_checkout", eventData);

        final String initiatedCheckout = "fb_mobile_initiated_checkout";
        Bundle facebookEventData = new Bundle();
        facebookEventData.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID,productId);
        facebookEventData.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "ITEM_TYPE_SUBS");
        facebookEventData.putString(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, productPrice);
        facebookEventData.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, CURRENCY);
        trackFacebookEvent(initiatedCheckout,facebookEventData);

        try {
            JSONObject eventData1 = new JSONObject();
            eventData1.put("click", inAppPurchase.getDurationValue().toString());
            eventData1.put("reason", reason.getValue());
            eventData1.put("paymentMethod", paymentMethod.getValue());
            trackAmplitudeEvent("subRequest", eventData1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscription checkout across all three backends, followed by a call to AnalUtil.
     */
    public static void sendPressBuyButtonCheckout(InAppPurchase inAppPurchase, Constants.SubPurchasePropertyValue reason, Constants.PaymentMethodPropertyValue paymentMethod, String cardType) {
        final String subCheckout = "sub_checkout";
        trackAppsFlyerEvent(subCheckout);
        String addTowishlistEvent = "af_add_to_wishlist";
        // Wishlist attribution is chosen in order. Attribution2 sends both the generic and the
        // gendered event. Otherwise attribution3 sends only the gendered one. Otherwise only the
        // generic one is sent. For example, a "male" profile with only attribution3 produces just
        // "m_af_add_to_wishlist". Any sex other than "male" gets the "f_" prefix.
        boolean isNeedToAddManWishlist  =  Data.PROFILE.isSexualDifferentiationAttribution2();
        if (isNeedToAddManWishlist){
            trackAppsFlyerEvent(addTowishlistEvent);
            String prefix = (Data.PROFILE.getSex().equals("male")) ? "m_" : "f_";
            trackAppsFlyerEvent(prefix + addTowishlistEvent);
        }
        else if (Data.PROFILE.isSexualDifferentiationAttribution3()){
            String prefix = (Data.PROFILE.getSex().equals("male")) ? "m_" : "f_";
            trackAppsFlyerEvent(prefix + addTowishlistEvent);
        }
        else {
            trackAppsFlyerEvent(addTowishlistEvent);
        }

        trackFacebookEvent(subCheckout);
        trackFacebookEvent("fb_mobile_add_to_wishlist");

        // Month mapping for Amplitude: 6 gives "6", 3 gives "3" and 28 gives "1". Any other
        // duration, such as 1 or 12, leaves month null. Android's JSONObject.put removes the key
        // for a null value, so those events carry no month. The duration is unboxed here, so it
        // must be non-null.
        Integer durationValue = inAppPurchase.getDurationValue();
        String month = null;
        if (durationValue == 6) {
            month = "6";
        } else if (durationValue == 3) {
            month = "3";
        } else if (durationValue == 28) {
            month = "1";
        }
        try {
            JSONObject eventData1 = new JSONObject();
            eventData1.put("month", month);
            eventData1.put("price", inAppPurchase.getTotalPrice());
            eventData1.put("reason", reason.getValue());
            eventData1.put("paymentMethod", paymentMethod.getValue());
            // cardType is included only when the caller supplies one.
            if (cardType != null) {
                eventData1.put("cardType", cardType);
            }
            trackAmplitudeEvent("subCheckout", eventData1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The checkout is also passed to AnalUtil under the label AddToWishlist, with the in-app
        // id and the total price as a string.
        AnalUtil.trackCheckout("AddToWishlist",inAppPurchase.getInAppId(), inAppPurchase.getTotalPrice().toString());
    }

    /**
     * Amplitude-only upsale checkout with reason and payment method.
     */
    public static void sendPressBuyButtonUpsale(Constants.UpsalePurchasePropertyValue reason, Constants.PaymentMethodPropertyValue paymentMethod) {
        try {
            JSONObject eventData1 = new JSONObject();
            eventData1.put("reason", reason.getValue());
            eventData1.put("paymentMethod", paymentMethod.getValue());
            trackAmplitudeEvent("upsaleCheckout", eventData1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Credits-pack checkout. It uses the same wishlist attribution branching as the subscription
     * checkout but sends no sub_checkout event. The Amplitude payload reports the duration value
     * as package and the total price as a string.
     */
    public static void sendPressBuyCreditsButtonByStripe(InAppPurchase inAppPurchase, Constants.SubPurchasePropertyValue reason, Constants.PaymentMethodPropertyValue paymentMethod, boolean isAutoRefilEnable) {

        String addTowishlistEvent = "af_add_to_wishlist";
        boolean isNeedToAddManWishlist  =  Data.PROFILE.isSexualDifferentiationAttribution2();
        if (isNeedToAddManWishlist){
            trackAppsFlyerEvent(addTowishlistEvent);
            String prefix = (Data.PROFILE.getSex().equals("male")) ? "m_" : "f_";
            trackAppsFlyerEvent(prefix + addTowishlistEvent);
        }
        else if (Data.PROFILE.isSexualDifferentiationAttribution3()){
            String prefix = (Data.PROFILE.getSex().equals("male")) ? "m_" : "f_";
            trackAppsFlyerEvent(prefix + addTowishlistEvent);
        }else {
            trackAppsFlyerEvent(addTowishlistEvent);
        }
        trackFacebookEvent("fb_mobile_add_to_wishlist");
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("price", inAppPurchase.getTotalPrice().toString());
            eventData.put("package", inAppPurchase.getDurationValue().toString());
            eventData.put("reason", reason.getValue());
            eventData.put("paymentMethod", paymentMethod.getValue());

            // autoRefillCheckbox is sent only for credit card payments. For any other method the
            // key is absent, even when the flag is true.
            if (paymentMethod == Constants.PaymentMethodPropertyValue.CREDIT_CARD) {
                eventData.put("autoRefillCheckbox", isAutoRefilEnable ? "yes" : "no");
            }

            trackAmplitudeEvent("creditsPackCheckout", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Trial checkout: the same event name goes to AppsFlyer and Facebook. Amplitude receives
     * reason, payment method and the optional card type.
     */
    public static void sendPressBuyButtonByStripeTrial(Constants.SubPurchasePropertyValue reason, Constants.PaymentMethodPropertyValue paymentMethod, String cardType) {
        final String trialCheckout = "trial_checkout";
        trackAppsFlyerEvent(trialCheckout);
        trackFacebookEvent(trialCheckout);

        try {
            JSONObject eventData1 = new JSONObject();
            eventData1.put("reason", reason.getValue());
            eventData1.put("paymentMethod", paymentMethod.getValue());
            if (cardType != null) {
                eventData1.put("cardType", cardType);
            }
            trackAmplitudeEvent("trialCheckout", eventData1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscription purchase success. The product is looked up in Data.APP_CONFIG by productId, and
     * that lookup must find it. The revenue figures for AppsFlyer, Facebook and Amplitude use the
     * productPrice argument, not the configured total price. AnalUtil receives both values.
     */
    public static void sendGetFullAccessSuccess(String productId, Constants.SubPurchasePropertyValue reason, Constants.PaymentMethodPropertyValue paymentMethod, Float productPrice, boolean isStepSubscribe, String cardType) {
        final InAppPurchase inAppPurchase = Data.APP_CONFIG.getInAppPurchaseByProductId(productId);
        if (isStepSubscribe) {
            sendStepSubscribe(inAppPurchase.getInAppId());
        }

        String inAppId = inAppPurchase.getInAppId();

        Map<String, Object> eventData = new HashMap<>();
        eventData.put("af_content_id", inAppId);
        eventData.put("af_content_type", "ITEM_TYPE_SUBS");
        eventData.put("af_revenue", new BigDecimal(productPrice));
        eventData.put("af_currency", Currency.getInstance(CURRENCY));

        // Attribution1 decides whether af_purchase gets the "m_" or "f_" prefix; otherwise the
        // plain name is sent. The revenue payload is attached in both cases.
        if (Data.PROFILE.isSexualDifferentiationAttribution1()){
            String prefix = (Data.PROFILE.getSex().equals("male")) ? "m_" : "f_";
            trackAppsFlyerEvent(prefix + "af_purchase" , eventData);
        }else {
            trackAppsFlyerEvent("af_purchase" , eventData);
        }
        // The generic purchase_sub event is always sent. The _step variants are sent only when the
        // purchase came from the subscribe step.
        final String purchaseSubEvent = "purchase_sub";
        trackAppsFlyerEvent(purchaseSubEvent);
        trackFacebookEvent(purchaseSubEvent);
        if (isStepSubscribe) {
            final String purchaseSubEventStep = "purchase_sub_step";
            trackAppsFlyerEvent(purchaseSubEventStep);
            trackFacebookEvent(purchaseSubEventStep);
        }

        Bundle facebookEventData = new Bundle();
        facebookEventData.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, inAppId);
        facebookEventData.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "ITEM_TYPE_SUBS");
        // Facebook's purchase call receives the price and a bundle with the in-app id and content
        // type.
        trackFacebookPurchase(productPrice, facebookEventData);

        // Duration buckets for per-length events: 1 and 28 both count as purchase_sub_1, 3 and 6
        // have their own events, and any other duration (for example 12) logs no length-specific
        // event. Switching on the Integer unboxes it, so it must be non-null.
        switch (inAppPurchase.getDurationValue()) {
            case 1:
            case 28:
                trackAppsFlyerEvent("purchase_sub_1");
                trackFacebookEvent("purchase_sub_1");
                if (isStepSubscribe) {
                    trackAppsFlyerEvent("purchase_sub_1_step");
                    trackFacebookEvent("purchase_sub_1_step");
                }
                break;
            case 3:
                trackAppsFlyerEvent("purchase_sub_3");
                trackFacebookEvent("purchase_sub_3");
                if (isStepSubscribe) {
                    trackAppsFlyerEvent("purchase_sub_3_step");
                    trackFacebookEvent("purchase_sub_3_step");
                }
                break;
            case 6:
                trackAppsFlyerEvent("purchase_sub_6");
                trackFacebookEvent("purchase_sub_6");
                if (isStepSubscribe) {
                    trackAppsFlyerEvent("purchase_sub_6_step");
                    trackFacebookEvent("purchase_sub_6_step");
                }
                break;
        }
        if (isStepSubscribe) {
            trackFacebookEvent("fb_mobile_achievement_unlocked");
        }

        // Amplitude revenue is logged with the in-app id and the price argument. This call does
        // not go through trackAmplitudeEvent.
        Revenue facebookRevenue = new Revenue()
                .setProductId(inAppId)
                .setPrice(productPrice);
        Amplitude.getInstance()
                .logRevenueV2(facebookRevenue);
        int inAppPurchaseDuration = inAppPurchase.getDurationValue();
        String month;
        // Unlike the switch above, duration 1 maps to a null month here, so a one-unit purchase
        // counts as purchase_sub_1 while its subPurchase event has no month key.
        switch (inAppPurchaseDuration) {
            case 3:
                month = "3";
                break;
            case 6:
                month = "6";
                break;
            case 28:
                month = "1";
                break;
            default:
                month = null;
                break;
        }
        try {
            JSONObject eventData1 = new JSONObject();
            eventData1.put("month", month);
            eventData1.put("price", productPrice);
            eventData1.put("reason", reason.getValue());
            eventData1.put("paymentMethod", paymentMethod.getValue());
            if (cardType != null) {
                eventData1.put("cardType", cardType);
            }
            trackAmplitudeEvent("subPurchase", eventData1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The purchase is also passed to AnalUtil with the in-app id, the configured total price
        // and the charged price, all as strings.
        AnalUtil.trackPurchase("subPurchaseEvent", inAppPurchase.getInAppId(), inAppPurchase.getTotalPrice().toString(), productPrice.toString());
    }

    /**
     * Amplitude-only upsale purchase. The total price is put as its own object rather than as a
     * string.
     */
    public static void sendUpsaleSuccess(InAppPurchase inAppPurchase, Constants.UpsalePurchasePropertyValue reason, Constants.PaymentMethodPropertyValue paymentMethod) {
        try {
            JSONObject eventData1 = new JSONObject();
            eventData1.put("reason", reason.getValue());
            eventData1.put("price", inAppPurchase.getTotalPrice());
            eventData1.put("paymentMethod", paymentMethod.getValue());
            trackAmplitudeEvent("upsalePurchase", eventData1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendTrialView(Constants.SubPurchasePropertyValue reason) {
        trackAmplitudeEvent("trialView", "reason", reason.getValue());
    }

    /**
     * Trial start is reported under two names in both AppsFlyer (trial_start, af_start_trial) and
     * Facebook (trial_start, StartTrial). Amplitude receives one event with reason, payment method
     * and the optional card type.
     */
    public static void sendTrialStart(Constants.SubPurchasePropertyValue reason, Constants.PaymentMethodPropertyValue paymentMethod, String cardType) {
        trackAppsFlyerEvent("trial_start");
        trackAppsFlyerEvent("af_start_trial");
        trackFacebookEvent("trial_start");
        trackFacebookEvent("StartTrial");

        try {
            JSONObject eventData = new JSONObject();
            eventData.put("reason", reason.getValue());
            eventData.put("paymentMethod", paymentMethod.getValue());
            if (cardType != null) {
                eventData.put("cardType", cardType);
            }
            trackAmplitudeEvent("trialStart", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Completed registration. Attribution1 picks the gendered AppsFlyer name, for example
     * "f_af_complete_registration" for any sex other than "male". Facebook, Amplitude and AnalUtil
     * each receive one fixed event.
     */
    public static void sendCompleteRegistration() {
        if (Data.PROFILE.isSexualDifferentiationAttribution1()){
            String prefix = (Data.PROFILE.getSex().equals("male")) ? "m_" : "f_";
            trackAppsFlyerEvent(prefix + "af_complete_registration");
        }else {
            trackAppsFlyerEvent("af_complete_registration");
        }
        trackFacebookEvent("fb_mobile_complete_registration");
        trackAmplitudeEvent("registerComplete");
        AnalUtil.trackCompleteRegistration("CompleteRegistration");
    }

    public static void viewProfile() {
        trackAmplitudeEvent("profileView");
    }

    /**
     * When withoutFb is true, only Amplitude receives the view. Otherwise Facebook also gets a
     * content-view event whose content type is the reason value.
     */
    public static void sendSubView(Constants.SubPurchasePropertyValue reason, boolean withoutFb) {
        if (!withoutFb) {
            Bundle facebookEventData = new Bundle();
            facebookEventData.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, reason.getValue());
            trackFacebookEvent("fb_mobile_content_view", facebookEventData);
        }
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("reason", reason.getValue());
            trackAmplitudeEvent("subView", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendUpsaleView(Constants.UpsalePurchasePropertyValue reason) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("reason", reason.getValue());
            trackAmplitudeEvent("upsaleView", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendWink() {
        trackAmplitudeEvent("winkSend");
    }

    /**
     * The payload key names the recipient side: gift type "sendToMale" gives key "Man" and any
     * other type gives "Woman". The gift message is the value. For example, a sendToMale gift with
     * message "Rose" yields {"Man":"Rose","reason":...}.
     */
    public static void sendGift(Gift gift, Constants.GiftPropertyValue reason) {
        String to = gift.getType().equals("sendToMale") ? "Man" : "Woman";
        String item = gift.getMessage();
        try {
            JSONObject eventData = new JSONObject();
            eventData.put(to, item);
            eventData.put("reason", reason.getValue());
            trackAmplitudeEvent("giftSend", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * AppsFlyer receives only the event name; Amplitude also receives the message type value.
     */
    public static void sendMessage(Constants.MessagePropertyValue type) {
        trackAppsFlyerEvent("message_send");
        trackAmplitudeEvent("messageSend", "type", type.getValue());
    }

    public static void sendPhoto(String result) {
        trackAmplitudeEvent("sendPhoto", "source", result);
    }

    public static void sendAddToFavManually() {
        trackAmplitudeEvent("faveAdd");
    }

    /**
     * AppsFlyer and Facebook receive only their standard search events. Amplitude receives every
     * criterion as passed, and any null argument is dropped from the payload because
     * JSONObject.put removes null values. The boolean becomes "yes" or "no".
     */
    public static void sendSearchChange(String seekingGender, String seekingAgeFrom, String seekingAgeTo, String seekingDistance, String seekingCity, boolean hasAdditionalParameters) {
        final String search = "af_search";
        trackAppsFlyerEvent(search);
        trackFacebookEvent("fb_mobile_search");

        try {
            JSONObject eventData = new JSONObject();
            eventData.put("advancedCriteria", hasAdditionalParameters ? "yes" : "no");
            eventData.put("seekingCity", seekingCity);
            eventData.put("seekingGender", seekingGender);
            eventData.put("seekingAgeFrom", seekingAgeFrom);
            eventData.put("seekingAgeTo", seekingAgeTo);
            eventData.put("seekingDistance", seekingDistance);
            trackAmplitudeEvent("searchChange", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is sent when the chat has no message edges, and the edge list must be non-null. The
     * reason is the type of the first edge's node. An unread count of 2 gives "unRead", while 0 or
     * null gives "read". ONLINE and OFFLINE map directly, and any other status is reported as
     * recentlyOnline.
     */
    public static void sendChatOpenFromChatLists(PeopleAroundProfile peopleAroundProfile) {
        Messages messages = peopleAroundProfile.getViewerRelated().getMessages();
        List<MessagesEdge> messagesEdges = messages.getEdges();
        if (!messagesEdges.isEmpty()) {
            String reason = messagesEdges.get(0).getNode().getType();
            Integer unreadMessagesCount = messages.getUnreadCount();
            String chatStatus = unreadMessagesCount != null && unreadMessagesCount != 0 ? "unRead" : "read";
            String onlineStatus;
            switch (peopleAroundProfile.getStatus()) {
                case ONLINE:
                    onlineStatus = "online";
                    break;
                case OFFLINE:
                    onlineStatus = "offline";
                    break;
                default:
                    onlineStatus = "recentlyOnline";
                    break;
            }
            try {
                JSONObject eventData = new JSONObject();
                eventData.put("reason", reason);
                eventData.put("chatStatus", chatStatus);
                eventData.put("onlineStatus", onlineStatus);
                trackAmplitudeEvent("chatOpen", eventData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like chat open, this reads the reason from the first message edge's type and sends nothing
     * when there are no edges.
     */
    public static void sendChatDeleteFromChatLists(PeopleAroundProfile peopleAroundProfile) {
        Messages messages = peopleAroundProfile.getViewerRelated().getMessages();
        List<MessagesEdge> messagesEdges = messages.getEdges();
        if (!messagesEdges.isEmpty()) {
            String reason = messagesEdges.get(0).getNode().getType();
            trackAmplitudeEvent("chatDelete", "reason", reason);
        }
    }

    /**
     * AppsFlyer and Amplitude only; Facebook receives no like event.
     */
    public static void sendPhotoLike() {
        trackAppsFlyerEvent("photo_like");
        trackAmplitudeEvent("photoLike");
    }

    public static void sendLogout(){
        trackAmplitudeEvent("accountLogout");
    }

    public static void sendDeleteAccount(){
        trackAmplitudeEvent("accountDelete");
    }

    public static void sendGif(String gif_name){
        trackAmplitudeEvent("gifSend", "result", gif_name);
    }

    /**
     * Each requested parameter name becomes a payload key holding that name's query value from the
     * launch uri. For example, params ["source"] with a query containing source=digest give
     * {"source":"digest"}. A name missing from the query yields null, so its key is left out.
     */
    public static void sendMail(Uri uri, List<String> params){
        try {
            JSONObject eventData = new JSONObject();
            for (String s: params) {
                eventData.put(s, uri.getQueryParameter(s));
            }
            trackAmplitudeEvent("appLaunchEmail", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The click value is stored as a number, not stringified like the counts in other events.
     */
    public static void sendRatingApp(int click, Constants.RateUsReason reason){
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("click", click);
            eventData.put("reason", reason.getValue());
            trackAmplitudeEvent("appRate", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendPushOn(){
        trackAmplitudeEvent("pushOn");
    }

    public static void sendPushOff(){
        trackAmplitudeEvent("pushOff");
    }

    /**
     * Maps a plan length to the month label used elsewhere: 3 and 6 map to themselves, 28 maps to
     * "1", and every other value, including 1, gives null.
     */
    private static String getMonthByInAppPurchase(InAppPurchase inAppPurchase) {
        switch (inAppPurchase.getDurationValue()) {
            case 3:
                return "3";
            case 6:
                return "6";
            case 28:
                return "1";
        }
        return null;
    }

    /**
     * Maps the numeric billing result to a readable label for Amplitude. For example, 7 gives
     * "failure_to_purchase_since_item_is_already_owned" and -1 gives "service_disconnected". Any
     * code outside -3 to 8, such as 12, is reported as "response_code_not_valid".
     */
    public static void sendGoogleRespond(int responseCodeValue) {
        String responseCode;

        // Google Play billing response codes
        switch (responseCodeValue) {
            case 0:
                responseCode = "success";
                break;
            case 1:
                responseCode = "user_pressed_back_or_canceled";
                break;
            case 3:
                responseCode = "billing_unavailable";
                break;
            case 4:
                responseCode = "requested_product_is_not_available_for_purchase";
                break;
            case 5:
                responseCode = "developer_error";
                break;
            case 6:
                responseCode = "fatal_error_during_the_API_action";
                break;
            case 7:
                responseCode = "failure_to_purchase_since_item_is_already_owned";
                break;
            case 8:
                responseCode = "failure_to_consume_since_item_is_not_owned";
                break;
            case -3:
                responseCode = "timeout";
                break;
            case -2:
                responseCode = "not_supported_on_the_current_device";
                break;
            case -1:
                responseCode = "service_disconnected";
                break;
            case 2:
                responseCode = "network_connection_is_down";
                break;
            default:
                responseCode = "response_code_not_valid";
                break;
        }

        try {
            JSONObject eventData = new JSONObject();
            eventData.put("responseCode", responseCode);
            trackAmplitudeEvent("googleRespond", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The server's error text is sent under the key errorCode.
     */
    public static void sendServerRespondError(String errorMessage) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("errorCode", errorMessage);
            trackAmplitudeEvent("serverRespondError", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens the conversion map into string values. A null value becomes the literal "null" so
     * its key is kept, unlike the other payloads, where a null value drops the key.
     */
    public static void sendAppsFlyerConversion(Map<String, Object> conversionMap) {
        try {
            JSONObject eventData = new JSONObject();
            for (Map.Entry<String, Object> entry : conversionMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                String s = (value != null) ? value.toString() : "null";
                eventData.put(key, s);
            }
            trackAmplitudeEvent("appsFlyerConversion", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reason argument is sent under the key place; sendAdsClick uses the same shape for
     * clicks.
     */
    public static void sendAdsView(String reason) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("place", reason);
            trackAmplitudeEvent("extRMView", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendAdsClick(String reason) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("place", reason);
            trackAmplitudeEvent("extRMClick", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendChatPromoSubView(){
        trackAmplitudeEvent("chatPromoSubView");
    }

    /**
     * The argument is reported under the key cardBrand.
     */
    public static void sendCardValidationError(String reason) {
        trackAmplitudeEvent("cardValidationError", "cardBrand", reason);
    }

    /**
     * Sent only to Facebook, and only when the profile belongs to the DM950 campaign; Data.PROFILE
     * must be set.
     */
    public static void sendAttemptChatMessage() {
        if (Data.PROFILE.isUserInDm950Campaign()) {
            trackFacebookEvent("attempt_chat_message");
        }
    }
}
