/*
 * Carries out the free-trial purchase for the concrete trial screen and its modal. It reads
 * navigation targets and the feature variant from arguments, then provides view set-up helpers the
 * modal calls: content visibility, a countdown timer and price text. Starting the trial either
 * completes an existing Google Play purchase, opens Stripe checkout, or asks the helper to buy.
 * After a successful buy it optionally refreshes private photos, marks the global profile as VIP,
 * sends analytics, and then either completes the purchase or shows a restore dialog.
 */
package app.pair.fragments.main.purchases.trial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.pair.R;
import app.pair.activities.AcMain;
import app.pair.alarms.AlarmFunctionsKt;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.fragments.main.purchases.FrInAppPurchaseBase;
import app.pair.fragments.main.purchases.stripe.FrStripeSubscribe;
import app.pair.fragments.main.purchases.stripe.IVipStripePayment;
import app.pair.graphql.GraphqlData;
import app.pair.graphql.GraphqlSingleton;
import app.pair.graphql.ObserverBase;
import app.pair.graphql.request.BuyVipMutation;
import app.pair.graphql.request.GraphqlQuery;
import app.pair.graphql.request.PrivatePhotosIdsVariables;
import app.pair.helpers.for_fragments.main.purchases.trial.HelperFrFreeTrial;
import app.pair.managers.pageable_lists.People;
import app.pair.models.InAppPurchase;
import app.pair.models.Profile;
import app.pair.ui.dialog.DialogShower;
import app.pair.ui.views.FullScreenProgress;
import app.pair.utils.AnalyticsUtils;
import app.pair.utils.NetworkUtils;
import app.pair.utils.PurchaseUtils;
import app.pair.utils.TimeUtils;

import com.android.billingclient.api.Purchase;

import java.util.List;

public abstract class FrFreeTrialBase extends FrInAppPurchaseBase implements IVipStripePayment {

    /**
     * Feature limit that led here, from the "limit_type" argument; it may be null, and then the
     * default content is shown and the timer stays at zero.
     */
    protected Constants.VipFeature contentVariant;

    private boolean mIsDeletionMode;

    public static FrFreeTrialBase getInstance(Constants.SubPurchasePropertyValue subPurchasePropertyValue) {
        // Always builds the concrete FrFreeTrial, so callers get a working screen through the
        // abstract type.
        FrFreeTrialBase fragment = new FrFreeTrial();
        Bundle args = new Bundle();
        args.putSerializable("sub_purchase_property_value", subPurchasePropertyValue);
        fragment.setArguments(args);
        return fragment;
    }

    public static FrFreeTrialBase getInstance(Constants.BackStack backStack, String profileId, Constants.SubPurchasePropertyValue subPurchasePropertyValue) {
        FrFreeTrialBase frFreeTrial = getInstance(subPurchasePropertyValue);
        Bundle args = frFreeTrial.getArguments();
        // The back stack is stored as its ordinal and rebuilt in onCreate with values()[ordinal],
        // so reordering the enum would change which screen opens for saved arguments.
        args.putInt("back_stack", backStack.ordinal());
        args.putString("profile_id", profileId);
        return frFreeTrial;
    }

    private FullScreenProgress mFullScreenProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new HelperFrFreeTrial(this);
        if (getArguments() != null) {
            mOpenAfterSubscribe = getArguments().getInt("open_after_subscribe", 0);
            mOpenAfterSubscribeProfileId = getArguments().getString("profile_id", null);
            // A missing "back_stack" falls back to DEFAULT, which makes purchaseCompletion do
            // nothing for destination 0.
            mOpenAfterSubscribeBackStack = Constants.BackStack.values()[getArguments().getInt("back_stack", Constants.BackStack.DEFAULT.ordinal())];
            contentVariant = (Constants.VipFeature) getArguments().getSerializable("limit_type");
            Constants.SubPurchasePropertyValue subPurchase = (Constants.SubPurchasePropertyValue) getArguments().getSerializable("sub_purchase_property_value");
            // Deletion mode changes only the restore-success dialog, which then returns to people
            // instead of completing normally.
            if (subPurchase == Constants.SubPurchasePropertyValue.DELETION) {
                mIsDeletionMode = true;
            }
            AnalyticsUtils.sendTrialView(subPurchase);
        }
    }

    void initContentVisibility(View view) {
        // Gift and unlimited-likes limits show the like/gift block; every other variant, including
        // null, shows the default block.
        if (contentVariant == Constants.VipFeature.GIFT || contentVariant == Constants.VipFeature.UNLIMITED_LIKES) {
            view.findViewById(R.id.likeGiftTrialContent).setVisibility(View.VISIBLE);
            return;
        }
        view.findViewById(R.id.defaultTrialContent).setVisibility(View.VISIBLE);
    }


    void initTimer(TextView timer) {
        // Duration is the next-allowed time, taken to be in seconds, minus now in ms. For example,
        // a next gift 90 s ahead gives 90000 ms, shown as 00:01:30 and ticking each second. Other
        // variants keep 0, so the timer quickly finishes at 00:00:00.
        long duration = 0;
        if (contentVariant == Constants.VipFeature.GIFT) {
            duration = Data.PROFILE.getNextGiftDt() * 1000 - System.currentTimeMillis();
        } else if (contentVariant == Constants.VipFeature.UNLIMITED_LIKES) {
            duration = Data.PROFILE.getNextLikeDt() * 1000 - System.currentTimeMillis();
        }
        new CountDownTimer(duration, 1000) {
            public void onTick(long millisUntilFinished) {
                // Formatting the remaining milliseconds in UTC renders them as a plain
                // hours:minutes:seconds span, not shifted by the device time zone.
                timer.setText(TimeUtils.formatInUtcTimeZone("HH:mm:ss", millisUntilFinished));
            }

            public void onFinish() {
                timer.setText(TimeUtils.formatInUtcTimeZone("HH:mm:ss", 0L));
            }
        }.start();
    }

    void initPriceForButton(View view) {
        InAppPurchase purchaseSubsFreeTrial = mHelper.getFreeTrialPurchase();
        if (purchaseSubsFreeTrial != null) {
            // The trial length shown is the fixed text "3", and both texts are set only when the
            // helper finds a trial product.
            String text = getString(R.string.client_text_try_n_days_for_free, "3");
            ((TextView) view.findViewById(R.id.free_days)).setText(text);
            text = getString(R.string.free_trial_then) + " " + getTotalPrice(purchaseSubsFreeTrial) + " " + getString(R.string.purchase_price_per_month);
            ((TextView) view.findViewById(R.id.price)).setText(text);
        }
    }

    private String getTotalPrice(InAppPurchase inAppPurchase) {
        // The product's own total is formatted when the currency type is DEFAULT or no
        // subscription details are loaded; otherwise the price comes from those details.
        if (mHelper.getCurrencyType() == Constants.CurrencyType.DEFAULT || Data.PURCHASE_DETAILS_SUBS == null) {
            return PurchaseUtils.getFormattedPrice(inAppPurchase.getTotalPrice());
        }
        return PurchaseUtils.getTotalPriceForPurchase(inAppPurchase);
    }


    void initFullScreenProgress(View view) {
        mFullScreenProgress = view.findViewById(R.id.full_screen_progress);
    }

    private void showProgress() {
        mFullScreenProgress.show();
    }

    public void hideProgress() {
        mFullScreenProgress.hide();
    }


    /**
     * Sends the store purchase to the server as a buy-VIP mutation. A buy error hides progress and
     * closes only the concrete trial screen. On success, private photos are refreshed when any are
     * known, and the result goes on to privatePhotosRespond.
     */
    public void finishPurchasing(Purchase purchase, boolean wasPurchasedEarlier) {
        BuyVipMutation buyVipMutation = new BuyVipMutation(purchase);
        mHelper.buy(new ObserverBase(mHelper, buyVipMutation) {
            @Override
            public void onError(Exception e) {
                hideProgress();
                if (FrFreeTrialBase.this instanceof FrFreeTrial) {
                    close();
                }
            }

            @Override
            public void onSuccess(GraphqlData data) {
                List<String> list = People.getPeoplePrivatePhotosIds();
                // The photo query is only a refresh: its success and its error both reach
                // privatePhotosRespond with the same buy data, the error passing null photos.
                if (!list.isEmpty()) {
                    PrivatePhotosIdsVariables variables = new PrivatePhotosIdsVariables(list);
                    GraphqlQuery query = new GraphqlQuery(R.string.private_photos, variables);
                    GraphqlSingleton.query(new ObserverBase(mHelper, query) {

                        @Override
                        public void onError(Exception e) {
                            privatePhotosRespond(data, null, wasPurchasedEarlier, Constants.PaymentMethodPropertyValue.GOOGLE_PLAY, null, false);
                        }

                        @Override
                        public void onSuccess(GraphqlData graphqlData) {
                            privatePhotosRespond(data, graphqlData, wasPurchasedEarlier, Constants.PaymentMethodPropertyValue.GOOGLE_PLAY, null, false);
                        }
                    });
                } else {
                    privatePhotosRespond(data, null, wasPurchasedEarlier, Constants.PaymentMethodPropertyValue.GOOGLE_PLAY, null, false);
                }
            }
        });
    }

    /**
     * Shared end point for Google Play and Stripe purchases. It updates cached people photos and
     * copies VIP fields from the server profile into the global profile. wasPurchasedEarlier
     * decides between normal completion and a restore dialog.
     */
    private void privatePhotosRespond(GraphqlData data,
                                      GraphqlData privatePhotosData,
                                      boolean wasPurchasedEarlier,
                                      Constants.PaymentMethodPropertyValue paymentMethod,
                                      String cardId,
                                      boolean isYookassa) {
        hideProgress();
        People.updatePeoplePrivatePhotos(privatePhotosData != null ? privatePhotosData.nodes.photos : null);

        Profile vip = Data.PROFILE;
        vip.setUsedTrial(true);
        vip.setIsVip(true);
        vip.setVipExpiresDate(data.buyVip.viewer.getProfile().getVipExpiresDate());
        vip.setVipSubscription(data.buyVip.viewer.getProfile().getVipSubscription());
        vip.setUpsale(data.buyVip.viewer.getProfile().getUpsale());
        vip.setStripeCards(data.buyVip.viewer.getProfile().getStripeCards());

        // A null or false subscriptionMoved counts as a new trial start for analytics; a moved
        // subscription is not reported again.
        if (data.buyVip.subscriptionMoved == null || !data.buyVip.subscriptionMoved) {
            AnalyticsUtils.sendTrialStart((Constants.SubPurchasePropertyValue) getArguments().getSerializable("sub_purchase_property_value"),
                    paymentMethod,
                    cardId);
        }

        if (!wasPurchasedEarlier) {
            AlarmFunctionsKt.cancelBuyVipNotificationsAlarm();

            // Set before purchaseCompletion so back navigation is blocked until completion clears
            // it; with no activity attached the flag stays set.
            mIsAnimationStarted = true;
            AcMain acMain = (AcMain) getActivity();
            if (acMain != null) {
                purchaseCompletion(acMain, isYookassa);
            }
        } else {
            try {
                int messageRes = data.buyVip.subscriptionMoved != null && data.buyVip.subscriptionMoved ?
                        R.string.dialog_message_restore_purchase_subscription_moved :
                        R.string.dialog_message_restore_purchase_success;

                // In deletion mode, dismissing the dialog returns to people; otherwise mListener
                // runs purchaseCompletion from the dialog's owner activity.
                DialogInterface.OnClickListener clickListener = mIsDeletionMode ?
                        (dialog, which) -> backToPeople() : mListener;

                DialogShower.showSuccessPurchasingDialog(
                        getParentFragmentManager(),
                        messageRes,
                        clickListener);
            } catch (IllegalStateException ignore) {
            }
        }
    }

    @Override
    public void processAfterStripe(GraphqlData data, GraphqlData privatePhotosData, boolean payResult,
                                   String cardId, Constants.PaymentMethodPropertyValue paymentMethod,
                                   String enableCardsPayments,  boolean isYookassa) {
        // Stripe results join the same path, with payResult taking the place of
        // wasPurchasedEarlier.
        privatePhotosRespond(data, privatePhotosData, payResult, paymentMethod, enableCardsPayments, isYookassa);
    }

    /**
     * Without network, a dialog is shown instead. Otherwise progress appears and the helper checks
     * existing products. A found purchase is sent to the server as new; if checkout is enabled,
     * Stripe opens with request code 35; otherwise the helper starts the store trial purchase.
     */
    View.OnClickListener mStartTrialListener = v -> {
        if (NetworkUtils.isNetworkAvailable()) {
            showProgress();
            mHelper.checkProducts(this, (result, isPurchasedByToken) -> {
                if (result != null) {
                    finishPurchasing(result, false);
                } else if (mHelper.showCheckout()) {
                    InAppPurchase purchase = mHelper.getFreeTrialPurchase();
                    Constants.SubPurchasePropertyValue purchaseTypeValue = (Constants.SubPurchasePropertyValue)
                            getArguments().getSerializable("sub_purchase_property_value");
                    openFragmentForResult(FrStripeSubscribe.Companion.newInstance(purchase, purchaseTypeValue, true, null, null, false, false),
                            35);
                } else {
                    ((HelperFrFreeTrial) mHelper).purchaseFreeTrial();
                }
            });
        } else {
            DialogShower.showCheckInternetDialog(
                    getParentFragmentManager(),
                    v, (dialog, id) -> {
                        // Confirming the no-network dialog closes only the concrete trial screen.
                        if (this instanceof FrFreeTrial) {
                            close();
                        }
                    });
        }
    };
}
