/*
 * Runs the gift-sending flow for one profile from a fragment. clickSendGiftButton weighs the
 * credits model, VIP status, whether the gift is free and the next free-gift time. From these it
 * sends the gift, asks for a profile photo, or opens a purchase screen. setGift must be called
 * first, because both clickSendGiftButton and sendPendingGift read mGift. Sending updates local
 * state, debits coins up front, fires the GraphQL mutation and notifies the listeners.
 */
package app.pair.ui;

import app.pair.R;
import app.pair.activities.AcMain;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.fragments.FrBase;
import app.pair.fragments.FrTeachToUploadPhotos;
import app.pair.graphql.GraphqlData;
import app.pair.graphql.GraphqlSingleton;
import app.pair.graphql.ObserverBase;
import app.pair.graphql.request.SendGiftMutation;
import app.pair.models.Gift;
import app.pair.models.MessagesEdge;
import app.pair.models.PeopleAroundProfile;
import app.pair.models.UserGift;
import app.pair.utils.AnalyticsUtils;
import app.pair.utils.SystemUtils;
import app.pair.utils.ToastUtils;

import java.util.List;

public class SendGiftManager {
  private final FrBase mFragment;
  private final PeopleAroundProfile mPeopleAroundProfile;
  private final Constants.GiftPropertyValue mGiftPropertyValue;
  private final OnSendGiftListener mOnSendGiftListener;
  /**
   * Optional. When set, it receives the mutation outcome, and no toast is shown on send.
   */
  private OnSendGiftRequestListener mOnSendGiftRequestListener;
  private Gift mGift;

  public SendGiftManager(FrBase fragment,
                         PeopleAroundProfile peopleAroundProfile,
                         Constants.GiftPropertyValue giftPropertyValue,
                         OnSendGiftListener onSendGiftListener) {
    mFragment = fragment;
    mPeopleAroundProfile = peopleAroundProfile;
    mGiftPropertyValue = giftPropertyValue;
    mOnSendGiftListener = onSendGiftListener;
  }

  public PeopleAroundProfile getPeopleAroundProfile() {
    return mPeopleAroundProfile;
  }

  public void setOnSendGiftRequestListener(OnSendGiftRequestListener onSendGiftRequestListener) {
    mOnSendGiftRequestListener = onSendGiftRequestListener;
  }

  public void setGift(Gift gift) {
    mGift = gift;
  }

  /**
   * saveGift and addMessage change local state before the network call. onSendGift then gets the
   * new message edge at once, whatever the mutation later returns.
   */
  public void sendPendingGift() {
    String giftId = mGift.getId();
    saveGift(giftId);
    MessagesEdge messagesEdge = mPeopleAroundProfile.addMessage(null, giftId, null);
    sendGift();
    if (mOnSendGiftRequestListener == null) {
      showToast();
    }
    AnalyticsUtils.sendGift(mGift, mGiftPropertyValue);
    mOnSendGiftListener.onSendGift(messagesEdge);
  }

  private void showToast() {
    ToastUtils.showImageToast(mFragment.getActivity(),
        String.format(mFragment.getActivity().getString(R.string.toast_send_gift), mPeopleAroundProfile.getNominativeCase()),
        R.drawable.ic_toast_gift_32dp);
  }

  /**
   * Increments an existing entry or appends one with count 1, editing the profile's list in place.
   * For example, with gifts [a:2], sending a gives a:3; sending b gives a:2, b:1.
   */
  private void saveGift(String id) {
    boolean isUserHasGift = false;
    List<UserGift> gifts = mPeopleAroundProfile.getGifts();
    for (UserGift gift : gifts) {
      if (gift.getId().equals(id)) {
        isUserHasGift = true;
        gift.incrementCount();
        break;
      }
    }
    if (!isUserHasGift) {
      UserGift userGift = new UserGift();
      userGift.setId(id);
      userGift.setCount(1);
      gifts.add(userGift);
    }
  }

  private void sendGift() {
    // Seconds since the epoch, on the same scale as getNextGiftDt.
    int currentTime = (int) (System.currentTimeMillis() / 1000L);
    boolean isPaid = !mGift.getFree();

    if (Data.PROFILE.isUserInCreditsModel()) {
      // In the credits model, a paid gift costs coins, and so does a free gift before the cooldown
      // ends. For example, with nextGiftDt 1000 and now 900, a free gift is charged; at 1000 or
      // later it is not.
      if (isPaid || currentTime < Data.PROFILE.getNextGiftDt()) {
        Data.PROFILE.decrementCoins(Constants.CreditsFeature.GIFT);
      }
    }

    GraphqlSingleton.mutation(new ObserverBase(((AcMain)mFragment.getActivity()).getHelper(), new SendGiftMutation(mPeopleAroundProfile.getId(), mGift.getId())) {
      @Override
      public void onError(Exception e) {
        if (Data.PROFILE.isUserInCreditsModel()) {
          // Rechecks the debit condition with the time captured at send, so the coin taken up
          // front is returned.
          if (!mGift.getFree() || currentTime < Data.PROFILE.getNextGiftDt()) {
            Data.PROFILE.incrementCoins(Constants.CreditsFeature.GIFT);
          }
        }
        if (mOnSendGiftRequestListener != null) {
          mOnSendGiftRequestListener.onSendGiftRequest(false);
        }
      }

      @Override
      public void onSuccess(GraphqlData data) {
        // The server's next-gift time and coin balance overwrite the locally adjusted values.
        Data.PROFILE.setNextGiftDt(data.sendGift.viewer.getProfile().getNextGiftDt()) ;
        Data.PROFILE.setCoins(data.sendGift.viewer.getProfile().getCoins());
        if (mOnSendGiftRequestListener != null) {
          mOnSendGiftRequestListener.onSendGiftRequest(true);
        }
      }
    });
  }

  private void notifySendGiftRequestSuccess(Object result) throws Exception {
    mOnSendGiftRequestListener.onSendGiftRequest(true);
  }

  /**
   * Returns true only when the gift was sent. It returns false when the fragment is detached,
   * coins are short, the photo screen opens, or a purchase screen opens.
   */
  public boolean clickSendGiftButton() {
    if (mFragment.isAdded()) {
      int currentTime = (int)(System.currentTimeMillis() / 1000L);

      if (Data.PROFILE.isUserInCreditsModel()) {
        if (mGift.getFree()) {
          if (currentTime < Data.PROFILE.getNextGiftDt()) {
            if (Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.GIFT)) {
              sendPendingGift();
              return true;
            } else {
              AcMain activity = (AcMain) mFragment.getActivity();
              return false;
            }
          } else {
            // A free gift past its cooldown is sent only if no photo-upload stub is required;
            // otherwise the upload-photo screen opens.
            if (mFragment.showPhotoUploadStub()) {
              mFragment.openFragment(FrTeachToUploadPhotos.getInstance(R.string.client_text_upload_profile_photo_to_send_gift));
              return false;
            } else {
              sendPendingGift();
              return true;
            }
          }
        } else {
          if (Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.GIFT)) {
            sendPendingGift();
            return true;
          } else {
            AcMain activity = (AcMain) mFragment.getActivity();
            return false;
          }
        }
      } else {
        // Outside the credits model, VIP users always send. Other users send only a free gift past
        // its cooldown; otherwise the unlimited-gifts purchase screen opens.
        if (Data.PROFILE.getIsVip()) {
          sendPendingGift();
          return true;
        } else {
          if (mGift.getFree() && currentTime >= Data.PROFILE.getNextGiftDt()) {
            if (mFragment.showPhotoUploadStub()) {
              mFragment.openFragment(FrTeachToUploadPhotos.getInstance(R.string.client_text_upload_profile_photo_to_send_gift));
              return false;
            } else {
              sendPendingGift();
              return true;
            }
          } else {
            // 18 is the request code for the gifts purchase screen
            ((AcMain) mFragment.getActivity()).openFragmentSingleForResult(SystemUtils.getPurchaseFragment(
                Constants.VipFeature.GIFT, Constants.SubPurchasePropertyValue.UNLIM_GIFTS),
                18);
          }
        }
      }
    }
    return false;
  }

  public interface OnSendGiftListener {
    void onSendGift(MessagesEdge messagesEdge);
  }

  public interface OnSendGiftRequestListener {
    void onSendGiftRequest(boolean success);
  }
}
