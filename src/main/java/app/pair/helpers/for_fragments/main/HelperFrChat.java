/*
 * Backs the chat screen by sending and deleting messages through GraphQL mutations, paging in a
 * conversation's history, searching Giphy and starting in-app purchases, and reports each outcome
 * back to the owning FrChat. Sending charges the local coin balance before the request. It refunds
 * the charge on error and replaces the balance with the server's figure on success. Subscriptions
 * are collected in the inherited composite disposable, and the newest send is also kept on its own
 * so that starting another send drops its response. Each GIF search is tagged with a fresh id, so
 * only the newest search reaches its listener.
 */
package app.pair.helpers.for_fragments.main;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import androidx.annotation.Nullable;

import app.pair.R;
import app.pair.activities.AcMain;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.fragments.main.FrChat;
import app.pair.graphql.GraphqlData;
import app.pair.graphql.GraphqlSingleton;
import app.pair.graphql.ObserverBase;
import app.pair.graphql.ObserverStub;
import app.pair.graphql.request.AddMessageMutation;
import app.pair.graphql.request.GraphqlMutation;
import app.pair.graphql.request.GraphqlQuery;
import app.pair.graphql.request.Input;
import app.pair.graphql.request.UserMessagesVariables;
import app.pair.helpers.HelperBase;
import app.pair.models.AdapterItem;
import app.pair.models.InAppPurchase;
import app.pair.models.Messages;
import app.pair.models.MessagesEdge;
import app.pair.models.PeopleAroundProfile;
import app.pair.models.ProfileViewerRelated;
import app.pair.ui.dialog.DialogShower;
import app.pair.utils.UiUtils;

import com.android.billingclient.api.BillingClient;
import com.giphy.sdk.core.models.Image;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.LangType;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.models.enums.RatingType;
import com.giphy.sdk.core.network.api.GPHApi;
import com.giphy.sdk.core.network.api.GPHApiClient;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HelperFrChat extends HelperBase {

    /**
     * Static, so the cap of three hints is shared by every instance in the process, while the
     * preference counter is stored apart from it.
     */
    private static int hintSmartReplyCounter = 1;

    private final FrChat mFragment;
    private final GPHApi mGiphyClient;
    /**
     * Subscription of the most recent send, which removeSubscription uses to drop that response
     * when another message goes out.
     */
    private Disposable mDisposable;
    /**
     * Id of the newest GIF search; a callback whose captured id differs from this one is ignored.
     */
    private String mCurrentSearchGifUuid;
    /**
     * Looked up lazily by getLangType on first use and reused after that.
     */
    private InputMethodManager mInputMethodManager;

    public HelperFrChat(FrChat fragment) {
        super(fragment.getActivity());
        mFragment = fragment;
        mCompositeDisposable = new CompositeDisposable();
        mGiphyClient = new GPHApiClient(getActivity().getString(R.string.giphy_api_key));
    }

    /**
     * Returns true at most three times per process, because the counter starts at 1 and must be no
     * more than 3, and only while chats are unlocked and the preference flag allows it. Each true
     * result also bumps the stored preference counter.
     */
    public boolean isShowHintSmartReply() {
        if (!isLockUserChats() && mDefPrefs.isShowHintSmartReply()
                && hintSmartReplyCounter <= 3) {
            hintSmartReplyCounter++;
            mDefPrefs.incrementHintSmartReplyCounter();
            return true;
        }
        return false;
    }

    public interface OnSearchGifsCompletelyListener {
        void onSearchGifsCompletely(List<AdapterItem> items);
    }

    public interface OnSearchGifCompletelyListener {
        void onSearchGifCompletely(String gifUrl, int width, int height);
    }

    /**
     * Charges coins before the request goes out. The feature is MESSAGE for users in the credits
     * model and MESSAGE_V2 otherwise, and onError picks the feature the same way so the refund
     * matches the charge.
     */
    public void sendChatMessage(String message, String gif, PeopleAroundProfile profile) {
        // Отписка от прошлого ответа
        removeSubscription();
        // Уменьшаем баланс
        Constants.CreditsFeature creditsFeature;
        if (Data.PROFILE.isUserInCreditsModel()) {
            creditsFeature = Constants.CreditsFeature.MESSAGE;
        } else {
            creditsFeature = Constants.CreditsFeature.MESSAGE_V2;
        }
        Data.PROFILE.decrementCoins(creditsFeature);
        // Запрос в сеть
        GraphqlSingleton.mutation(new ObserverBase(this, new AddMessageMutation(profile.getId(), message, gif)) {

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Kept so that the next sendChatMessage can cancel this request before it reports.
                mDisposable = disposable;
                mCompositeDisposable.add(mDisposable);
            }

            @Override
            public void onError(Exception exception) {
                // Восстанавливаем баланс
                Constants.CreditsFeature creditsFeature;
                // Evaluated again here rather than captured, so the refund follows whichever
                // pricing model the profile is in when the error arrives.
                if (Data.PROFILE.isUserInCreditsModel()) {
                    creditsFeature = Constants.CreditsFeature.MESSAGE;
                } else {
                    creditsFeature = Constants.CreditsFeature.MESSAGE_V2;
                }
                Data.PROFILE.incrementCoins(creditsFeature);
                // Обработка ошибки в UI
                mFragment.updateStatus(false, Constants.RateUsReason.MESSAGE_SEND);
            }

            @Override
            public void onSuccess(GraphqlData data) {
                // Обновляем баланс
                Data.PROFILE.setCoins(data.addChatMessage.viewer.getProfile().getCoins());
                // Converts the returned node into a PeopleAroundProfile by turning it into a Gson
                // JSON tree and reading that back.
                Gson gson = new Gson();
                PeopleAroundProfile remotePeopleProfile = gson.fromJson(gson.toJsonTree(data.addChatMessage.node), PeopleAroundProfile.class);
                // Записываем необходимые данные в полученные кэш данные
                ProfileViewerRelated remoteViewerRelated = remotePeopleProfile.getViewerRelated();
                // Only the send permission and the free-message state are copied into the caller's
                // cached profile; the other fields of the returned node are left unused.
                profile.getViewerRelated().setCanSendMessage(remoteViewerRelated.getCanSendMessage());
                profile.getViewerRelated().setFreeMessage(remoteViewerRelated.getFreeMessage());
                // Обработка результата в UI
                mFragment.updateStatus(true, Constants.RateUsReason.MESSAGE_SEND);
            }

        });
    }

    private void onSendChatMessageResult(Object response) throws Exception {
        mFragment.updateStatus(true, Constants.RateUsReason.MESSAGE_SEND);
    }

    /**
     * Fire-and-forget: the stub observer gives no result to the fragment, so the list must be
     * updated elsewhere.
     */
    public void deleteChatMessage(MessagesEdge messagesEdge) {
        GraphqlSingleton.mutation(new ObserverStub(this, new GraphqlMutation(R.string.delete_chat_message,
                new ChatMessageInput(messagesEdge.getNode().getId()))));
    }

    /**
     * Carries the id of the message to delete as the input of the delete mutation.
     */
    private static class ChatMessageInput extends Input {

        String chatMessageId;

        ChatMessageInput(String chatMessageId) {
            this.chatMessageId = chatMessageId;
        }

    }

    /**
     * CompositeDisposable.remove also disposes what it removes, so the previous send stops
     * delivering callbacks. Nothing happens when no send has subscribed yet.
     */
    private void removeSubscription() {
        if (mCompositeDisposable.size() > 0 && mDisposable != null) {
            mCompositeDisposable.remove(mDisposable);
        }
    }

    /**
     * Loads the page of the conversation that follows endCursor and merges it into the profile. It
     * adds the unread count to the counters, refreshes the badges and reports the page size to the
     * fragment.
     */
    public void getUserMessages(PeopleAroundProfile profile, String endCursor) {
        GraphqlSingleton.query(new ObserverBase(this, new GraphqlQuery(R.string.get_user_messages,
                new UserMessagesVariables(profile.getId(), endCursor))) {

            // Each call creates a fresh observer, so on error this is still 0 and
            // hideHeaderProgress receives 0.
            private int mMessagesSize;

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void onError(Exception exception) {
                mFragment.hideHeaderProgress(false, mMessagesSize);
            }

            @Override
            public void onSuccess(GraphqlData data) {
                Gson gson = new Gson();
                PeopleAroundProfile remotePeopleProfile = gson.fromJson(gson.toJsonTree(data.node), PeopleAroundProfile.class);
                Messages remoteMessages = remotePeopleProfile.getViewerRelated().getMessages();
                // Новые сообщения и уведомления плюс в профайл
                Integer unreadCount = remoteMessages.getUnreadCount();
                if (unreadCount != null) {
                    // Unread messages count toward both counters: an unread count of 2 raises new
                    // messages by 2 and new notifications by 2. A null count leaves both
                    // unchanged.
                    Data.PROFILE.getCounters().newMessagesCount += unreadCount;
                    Data.PROFILE.getCounters().newNotificationsCount += unreadCount;
                }
                profile.addMessagesNodes(remoteMessages);
                // Обновляем иконки нотификации
                AcMain main = (AcMain) getActivity();
                // Skipped when getActivity returns null, in which case no badges are refreshed.
                if (main != null) {
                    main.getNavigation().updateAllBadges();
                }
                // Результат в UI
                mMessagesSize = remotePeopleProfile.getViewerRelated().getMessages().getEdges().size();
                mFragment.hideHeaderProgress(true, mMessagesSize);
            }
        });
    }

    /**
     * Asks Giphy for up to 40 GIFs rated pg13 in the keyboard's language and passes their
     * fixed-height renditions on as adapter items. Typing "ca" and then "cat" starts two searches,
     * and if the reply for "ca" arrives last its id no longer matches, so it is dropped. A failed
     * or empty reply still gives the listener an empty list.
     */
    public void searchGifs(String query, OnSearchGifsCompletelyListener listener) {
        final String requestUuid = UUID.randomUUID().toString();
        mCurrentSearchGifUuid = requestUuid;
        mGiphyClient.search(query, MediaType.gif, 40, null, RatingType.pg13, getLangType(), (response, throwable) -> {
            if (requestUuid.equals(mCurrentSearchGifUuid)) {
                List<AdapterItem> items = new ArrayList<>();
                if (response != null && response.getData() != null) {
                    List<Media> dataGifs = response.getData();
                    List<Image> gifs = new ArrayList<>(dataGifs.size());
                    for (Media dataGif : dataGifs) {
                        Image gif = dataGif.getImages().getFixedHeight();
                        gifs.add(gif);
                    }
                    List<AdapterItem> adapterItems = UiUtils.convertToAdapterItems(gifs);
                    items.addAll(adapterItems);
                }
                listener.onSearchGifsCompletely(items);
            }
        });
    }

    @Nullable
    private LangType getLangType() {
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        LangType type = null;
        if (mInputMethodManager != null) {
            InputMethodSubtype inputMethodSubtype = mInputMethodManager.getCurrentInputMethodSubtype();
            if (inputMethodSubtype != null) {
                String subtypeLocale = inputMethodSubtype.getLocale();
                subtypeLocale = subtypeLocale.replaceAll("_", "-");
                for (LangType langType : LangType.values()) {
                    if (subtypeLocale.startsWith(langType.toString())) {
                        type = langType;
                        break;
                    }
                }
            }
        }
        return type;
    }

    /**
     * Resolves one GIF to the URL and size of its downsized rendition; when the lookup fails or
     * returns no data, the listener is never called.
     */
    public void searchGifById(String id, OnSearchGifCompletelyListener listener) {
        mGiphyClient.gifById(id, (result, throwable) -> {
            if (result != null && result.getData() != null) {
                Image imageGif = result.getData().getImages().getDownsized();
                listener.onSearchGifCompletely(imageGif.getGifUrl(), imageGif.getWidth(), imageGif.getHeight());
            }
        });
    }

    /**
     * On success the purchase goes to the fragment for finishing. Otherwise progress is hidden and
     * an error dialog is shown, unless the response code says the user cancelled.
     */
    public void purchaseProduct(InAppPurchase inAppPurchase) {
        mBillingManager.purchaseProduct(mFragment, inAppPurchase, (purchase, responseCode) -> {
            if (purchase != null) {
                mFragment.finishPurchasing(false, purchase);
            } else {
                mFragment.hideProgress();
                if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                    DialogShower.showErrorPurchasingDialog(mFragment.getParentFragmentManager());
                }
            }
        });
    }

}
