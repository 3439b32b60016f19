/*
 * Runs a one-to-one chat screen for another user's profile. It turns the profile's message edges
 * into list rows with date separators and a delivery status row, and lets the viewer send text,
 * smart reply chips, Giphy gifs, photos and gifts. Each outgoing path first checks the blocked
 * flags and the viewer's payment model. Then sendMessage adds the message to the profile, appends
 * it through showMessage, adjusts the free-message budget and sends it through HelperFrChat; gift
 * and upload callbacks later rewrite the status row through updateStatus. mAdapter stays null
 * until a list exists, and checkLayoutsVisibility builds it on first use, so many methods branch
 * on that null to choose between building the list and appending to it. Support profiles get a
 * read-only list, locked chats get a purchase plug with a countdown, and results from other
 * screens come back through onActivityResult, which refreshes the list before anything else.
 */
package app.pair.fragments.main;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import app.pair.R;
import app.pair.activities.AcBase;
import app.pair.adapters.AdRecyclerBase;
import app.pair.adapters.base.recycler.Item;
import app.pair.adapters.decorators.ChatMessageDecoration;
import app.pair.adapters.decorators.GridItemDecoration;
import app.pair.adapters.main.AdChat;
import app.pair.adapters.main.AdGiphy;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.constants.RequestCodes;
import app.pair.fragments.FrPhotoBase;
import app.pair.fragments.main.purchases.stripe.IVipStripePayment;
import app.pair.fragments.new_design.main.CoinsFragment;
import app.pair.fragments.new_design.main.EditProfileFragment;
import app.pair.fragments.new_design.main.UpsaleFragment;
import app.pair.fragments.new_design.main.UserFragment;
import app.pair.graphql.GraphqlData;
import app.pair.graphql.ObserverBase;
import app.pair.graphql.request.BuyVipMutation;
import app.pair.helpers.for_fragments.main.HelperFrChat;
import app.pair.managers.pageable_lists.People;
import app.pair.models.AshleyProfile;
import app.pair.models.ChatDate;
import app.pair.models.ChatPhoto;
import app.pair.models.Counters;
import app.pair.models.Gift;
import app.pair.models.InAppPurchase;
import app.pair.models.Messages;
import app.pair.models.MessagesEdge;
import app.pair.models.MessagesNode;
import app.pair.models.PeopleAroundProfile;
import app.pair.models.Photo;
import app.pair.models.PhotoPath;
import app.pair.models.Photos;
import app.pair.models.PhotosEdge;
import app.pair.models.ProfileViewerRelated;
import app.pair.services.SendChatPhotosService;
import app.pair.ui.SendGiftManager;
import app.pair.ui.dialog.DialogShower;
import app.pair.ui.dialog.ModalShower;
import app.pair.ui.views.FullScreenProgress;
import app.pair.ui.views.MessageSender;
import app.pair.ui.views.SmartReplyHintView;
import app.pair.ui.views.Toolbar;
import app.pair.ui.views.recycler_view.DraggableRecyclerView;
import app.pair.utils.AnalyticsUtils;
import app.pair.utils.ImageUtils;
import app.pair.utils.NetworkUtils;
import app.pair.utils.SystemUtils;
import app.pair.utils.UiUtils;

import com.android.billingclient.api.Purchase;
import com.giphy.sdk.core.models.Image;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Holds view references and per-screen state for one chat. It also takes Stripe purchase results
 * through IVipStripePayment.processAfterStripe, which joins the same completion path as store
 * purchases.
 */
public class FrChat extends FrPhotoBase implements IVipStripePayment {
    /**
     * Height of the gif strip. Each gif item is drawn at this height minus the item margin on both
     * sides: 128 - 2 × 4 = 120 dp.
     */
    private static final int GIF_PANEL_HEIGHT_FULL = UiUtils.convertDpToPx(128);
    private static final int GIF_PANEL_ITEM_MARGIN = UiUtils.convertDpToPx(4);
    /**
     * Default gif search term. It is static and reassigned in every onCreate from the viewer's
     * sex, so the most recently created chat sets it for all instances. It is used when the panel
     * opens and whenever the search box is emptied.
     */
    private static String sSearchGifQueryDefault;
    private ConstraintLayout mConstraintLayout;
    private ViewGroup mMessageInput;
    /**
     * Countdown label on the locked-chat plug and the runnable that refreshes it. Both stay null
     * unless initTimer ran, which is why onResume and onPause check the label first.
     */
    private TextView mReadMessageTimer;
    private Runnable mTimer;
    private PeopleAroundProfile mPeopleAroundProfile;
    /**
     * Null until a message list exists. checkLayoutsVisibility creates it on demand, and
     * updateListMessages sets it back to null when no displayed messages remain.
     */
    private AdChat mAdapter;
    private MessageSender mMessageSender;
    private ViewGroup mRecyclerViewGifPanelContainer;
    private TextInputEditText mEditorSearchGif;
    private ImageView mCloseGifPanel;
    private ImageView mClearSearchGif;
    private ChipGroup mChipGroup;
    /**
     * True while the gif panel is shown. toggleGiphyPanel flips it only after applying the layout,
     * and searchGif drops results that arrive while it is false.
     */
    private boolean mIsGifPanelOpened;
    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayoutManager mLinearLayoutManagerGif;
    private AdGiphy mAdapterGiphy;
    private ViewGroup mEmptyMessagesTopLayout;
    private ViewGroup mEmptyMessagesReasonLayout;
    /**
     * Copied from the open_keyboardr argument in initMessageSender. upKeyboardWithDelay does
     * nothing while it is false.
     */
    private boolean mOpenKeyboard;
    private BroadcastReceiver mSendMessageReceiver;
    private Toolbar mToolbar;
    private boolean mIsProfileSupport;
    private HelperFrChat mHelper;
    private View mChatCreditsLayout;
    /**
     * Kept after a gift attempt, so request code 18 in onActivityResult can send a gift that was
     * left pending.
     */
    private SendGiftManager mSendGiftManager;
    private FullScreenProgress mFullScreenProgress;
    /**
     * Constraint snapshots taken in initSearchGifButton. The hide set is the layout as it stood at
     * that moment; the show set adds the gif search bar and panel.
     */
    private ConstraintSet mSetHideGiphy;
    private ConstraintSet mSetShowGiphy;
    private HorizontalScrollView mSmartReplyScrollView;
    private SmartReplyHintView mSmartReplyHintView;
    private FrameLayout mSmartReplyOverlay;
    /**
     * Set while the smart reply hint should be up and cleared once the user dismisses it. Closing
     * the gif panel uses it to bring the hint back.
     */
    private boolean mIsSmartReplyHintWasShowed;
    // time of the last reaction to a blocked input attempt
    private long mTimestamp;
    /**
     * Photo paths waiting to be sent. Camera and gallery results fill it, and sendPhotos sends the
     * whole batch and then empties it.
     */
    private final ArrayList<PhotoPath> mPhotoPaths = new ArrayList<>();

    /**
     * Packs every option into the argument bundle so it survives fragment recreation.
     * previousFragment is stored as popup_mode and is read back in sendMessage to choose the
     * analytics source. pendingMsg, if not null, is sent as soon as the view is created.
     */
    public static FrChat getInstance(PeopleAroundProfile user, boolean isViewMatchesLayoutVisible, boolean isLastDailyMatchUser,
                                     boolean isOpenKeyboard, String pendingMsg, From previousFragment) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("people_around_profile", user);
        bundle.putBoolean("show_view_matches_layout", isViewMatchesLayoutVisible);
        bundle.putBoolean("is_last_daily_match_user", isLastDailyMatchUser);
        bundle.putBoolean("open_keyboardr", isOpenKeyboard);
        bundle.putString("pending_msg", pendingMsg);
        bundle.putSerializable("popup_mode", previousFragment);


        FrChat fragment = new FrChat();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Short form: the keyboard opens, there is no matches bar, no pending message and no origin.
     */
    public static FrChat getInstance(PeopleAroundProfile user) {
        return FrChat.getInstance(user, false, false, true, null, null);
    }

    /**
     * Same defaults, with the keyboard choice left to the caller.
     */
    public static FrChat getInstance(PeopleAroundProfile user, boolean isOpenKeyboard) {
        return FrChat.getInstance(user, false, false, isOpenKeyboard, null, null);
    }

    /**
     * Also sets is_track_daily_matches_property_value. That flag makes getSubPurchasePropertyValue
     * report DAILY_MATCHES whatever the chat's newest message is.
     */
    public static FrChat getInstance(PeopleAroundProfile user, boolean isViewMatchesLayoutVisible, boolean isLastDailyMatchUser) {
        FrChat instance = FrChat.getInstance(user, isViewMatchesLayoutVisible, isLastDailyMatchUser, true, null, null);
        Bundle args = instance.getArguments();
        args.putBoolean("is_track_daily_matches_property_value", true);
        instance.setArguments(args);

        return instance;
    }

    /**
     * Must run before onViewCreated, which reads mHelper and mPeopleAroundProfile. If photo
     * uploads from an earlier instance are still running, the listener is attached again so their
     * results can still update this screen's status row.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHelper = new HelperFrChat(this);
        mPeopleAroundProfile = getArguments().getParcelable("people_around_profile");

        sSearchGifQueryDefault = Data.PROFILE.getSex().equals("male") ? "Wink" : "Flirting";

        if (SendChatPhotosService.isPhotosUploading()) {
            SendChatPhotosService.setUploadPhotoListener(mUploadPhotoListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.fr_chat);
    }

    /**
     * The message list is refreshed first for every request code, because the screen that was
     * opened may have changed the profile's messages.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        updateListMessages();

        switch (requestCode) {
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;

            case RequestCodes.SELECT_PHOTOS: // photos picked from the gallery
                // Gallery results are used only with storage permission granted and a non-null
                // result intent.
                if (resultCode == Activity.RESULT_OK && ContextCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && data != null) {
                    updatePhotos(data);
                }
                break;

            case RequestCodes.PHOTO_CAPTURE: // photo taken with the camera
                if (resultCode == Activity.RESULT_OK && ContextCompat.checkSelfPermission(requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // mCurrentPhotoPathFromCamera comes from the base photo fragment. The captured
                    // file is queued and sent at once with the camera source label.
                    mPhotoPaths.add(new PhotoPath(mCurrentPhotoPathFromCamera, false, false));
                    sendPhotos("camera");
                }
                break;

            // Acts only on an OK result, once the viewer is VIP and a gift manager exists from an
            // earlier gift attempt. The held gift is sent, the menu, free message bar, plug and
            // unread count are rebuilt, and the quick-gift row is hidden.
            case 18:
                if (resultCode == Activity.RESULT_OK) {
                    if (Data.PROFILE.getIsVip()) {
                        if (mSendGiftManager != null) {
                            mSendGiftManager.sendPendingGift();
                            updateToolbarContextMenu();
                            initFreeMessagesLayout();
                            initMessagesPlug();
                            setUnreadMessageCount();

                            View giftsContainer = getView().findViewById(R.id.gifts_container);
                            giftsContainer.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            case 17: // returned from the subscription screen
                // 17 is the request code that openSubscribeFragment and the smart reply purchase
                // path pass. In SMART_REPLY mode an OK result sends the reply text still held in
                // the sender, because the send click left it there when it opened the purchase
                // screen. showPhotoUploadStub returning true stops that send.
                if (!mIsProfileSupport) {
                    switch (mMessageSender.getInputMode()) {
                        case DEFAULT:
                            if (!mHelper.isLockUserChats()) {
                                upKeyboardWithDelay();
                            }
                            break;

                        case SMART_REPLY:
                            if (!mHelper.isLockUserChats()) {
                                upKeyboardWithDelay();
                            }

                            if (resultCode == Activity.RESULT_OK) {
                                if (!showPhotoUploadStub()) {
                                    checkLayoutsVisibility(mPeopleAroundProfile.getViewerRelated().getMessages().getEdges());
                                    sendMessage(mMessageSender.getText(), null);
                                    mMessageSender.setText(null);
                                }
                            }
                            break;
                    }

                    // The purchase may have changed VIP or locking, so every piece that depends on
                    // them is rebuilt, whatever the result code was.
                    updateToolbarContextMenu();
                    initFreeMessagesLayout();
                    initMessagesPlug();
                    setUnreadMessageCount();
                }
                break;

            case RequestCodes.USER: // returned from the user profile
                if (!mIsProfileSupport) {
                    // Puts focus back where it was before openUserFragment cleared it, then opens
                    // the keyboard unless chats are locked.
                    if (mIsGifPanelOpened) {
                        mEditorSearchGif.requestFocus();
                    } else {
                        mMessageInput.requestFocus();
                    }
                    showKeyboardWithCheck();

                    updateToolbarContextMenu();
                    initFreeMessagesLayout();
                    initMessagesPlug();
                    setUnreadMessageCount();
                }
                break;

            // Returning from a full-screen gif or photo only restores the keyboard.
            case RequestCodes.GIPHY:
            case RequestCodes.CHAT_PHOTO:
                showKeyboardWithCheck();
                break;
        }
    }

    /**
     * Unread counts are settled on every resume, and the plug countdown restarts if the plug was
     * built.
     */
    @Override
    public void onResume() {
        super.onResume();

        setUnreadMessageCount();

        if (mReadMessageTimer != null) {
            mReadMessageTimer.post(mTimer);
        }
    }

    /**
     * Removing the runnable breaks its self-reposting chain, so no countdown updates run while the
     * fragment is paused.
     */
    @Override
    public void onPause() {
        if (mReadMessageTimer != null) {
            mReadMessageTimer.removeCallbacks(mTimer);
        }

        super.onPause();
    }

    /**
     * Pairs with registerSendMessageReceiver, which onViewCreated calls for non-support profiles.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSendMessageReceiver);

        super.onDestroyView();
    }

    /**
     * Releases the helper's subscriptions; the helper was created in onCreate.
     */
    @Override
    public void onDestroy() {
        mHelper.unsubscribeAll();

        super.onDestroy();
    }

    /**
     * Hands the possibly updated profile back to the caller under the same key the arguments use,
     * with RESULT_CANCELED as the code.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("people_around_profile", (Parcelable) mPeopleAroundProfile);
        setResult(Activity.RESULT_CANCELED, intent);
    }

    /**
     * Builds one of two screens. A support profile gets a read-only list: the input and gif bar
     * are hidden, the list is tied to the bottom of the parent, and extra bottom padding leaves
     * room for the special offer button when that button is shown. Every other profile gets the
     * full setup: input, gif, gift, free message bar, plug and credits bar.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This flag gates everything below and many later callbacks, because the sender, gif panel
        // and plug views are only wired in the non-support branch.
        mIsProfileSupport = Data.APP_CONFIG.isProfileSupport(mPeopleAroundProfile.getId());

        mConstraintLayout = (ConstraintLayout) view.findViewById(R.id.root);

        initToolbar(mConstraintLayout);
        mMessageInput = (ViewGroup) mConstraintLayout.findViewById(R.id.messageInput);
        ViewGroup searchGifLayout = (ViewGroup) mConstraintLayout.findViewById(R.id.search_gif_layout);

        mFullScreenProgress = view.findViewById(R.id.full_screen_progress);

        // Order matters here. initMessageSender must run before initMessagesPlug, which focuses
        // the sender. initViewNextMatchesLayout must run before initSearchGifButton, so that its
        // constraint change is captured in both gif snapshots.
        if (!mIsProfileSupport) {
            registerSendMessageReceiver();
            initMessageSender(mConstraintLayout);
            initViewNextMatchesLayout(mConstraintLayout);
            initSendPhotoButton(mConstraintLayout);
            initSearchGifButton(mConstraintLayout);
            initSendGiftButton(mConstraintLayout);
            initCloseGifPanelButton(mConstraintLayout);
            initClearSearchGifButton(mConstraintLayout);
            initSearchGifEditor(mConstraintLayout);
            initRecyclerGif(mConstraintLayout);
            initFreeMessagesLayout();
            initMessagesPlug();
            initCreditsLayout(mConstraintLayout);
            mRecyclerViewGifPanelContainer = (ViewGroup) mConstraintLayout.findViewById(R.id.recycler_container);
        } else {
            mMessageInput.setVisibility(View.GONE);
            searchGifLayout.setVisibility(View.GONE);

            // Without the input, the list's bottom edge is reattached to the parent's bottom so
            // the list fills the freed space.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mConstraintLayout);
            constraintSet.connect(R.id.recycler_view, ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.applyTo(mConstraintLayout);

            mConstraintLayout.setClipToPadding(false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            mConstraintLayout.findViewById(R.id.dividerInput).setVisibility(View.GONE);

            if (mPeopleAroundProfile instanceof AshleyProfile) {
                initSpecialOfferBtnLayout();
                recyclerView.setPadding(0, 0, 0, UiUtils.convertDpToPx(80));
            } else {
                recyclerView.setPadding(0, 0, 0, UiUtils.convertDpToPx(16));
            }
        }

        // A pending message forces the list to be built even for an empty chat, and the message is
        // sent at once. Otherwise an empty chat shows the empty-state layouts instead of a list.
        Messages messages = mPeopleAroundProfile.getViewerRelated().getMessages();
        String pendingMsg = getArguments().getString("pending_msg");

        if (messages.hasDisplayedMessages() || pendingMsg != null) {
            List<MessagesEdge> edges = messages.getDisplayedEdges();
            initRecycler(mConstraintLayout, edges);

            if (pendingMsg != null) {
                sendMessage(pendingMsg, null);
            }
        } else {
            initEmptyMessagesLayout(mConstraintLayout);
        }

        // Suggestions appear only when no pending message was sent. In MESSAGES mode a row of
        // smart reply chips is shown; in any other mode the quick-gift row is shown while the chat
        // has no displayed messages.
        if (!mIsProfileSupport && pendingMsg == null) {
            if (mHelper.getChatSuggest().equals(Constants.ChatSuggest.MESSAGES)) {
                if (!messages.hasMessagesForSmartReply()) {
                    initSmartReply(mConstraintLayout);
                }
            } else {
                if (!messages.hasDisplayedMessages()) {
                    initGiftsContainer(mConstraintLayout);
                }
            }
        }
    }

    /**
     * Clears this chat's unread messages only when the user may read them: a support profile, an
     * unlocked chat, or a chat with no edges. The same unread count is taken off both the new
     * message counter and the notification counter before it is zeroed, so 3 unread lowers both by
     * 3. With 0 unread, nothing is sent or changed.
     */
    private void setUnreadMessageCount() {
        Messages messages = mPeopleAroundProfile.getViewerRelated().getMessages();

        List<MessagesEdge> edges = messages.getEdges();

        if (mIsProfileSupport || !mHelper.isLockUserChats() || edges.isEmpty()) {
            if (messages.getUnreadCount() > 0) {
                mHelper.markChatsAsViewed(mPeopleAroundProfile.getId());

                Counters msgCounters = Data.PROFILE.getCounters();
                msgCounters.newMessagesCount -= messages.getUnreadCount();

                Counters notifications = Data.PROFILE.getCounters();
                notifications.newNotificationsCount -= messages.getUnreadCount();

                messages.setUnreadCount(0);
                updateNavigationCounters();
            }
        }
    }

    /**
     * Lets other parts of the app post text into this chat through a local broadcast. The text
     * goes straight to sendMessage without passing through the input listeners.
     */
    private void registerSendMessageReceiver() {
        mSendMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sendMessage(intent.getStringExtra("message_for_send"), null);
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mSendMessageReceiver, new IntentFilter("app.pair.dating.action.SEND_MESSAGE_ACTION"));
    }

    /**
     * Wires the two gates of the text input. The text watcher blocks typing the viewer may not pay
     * for, and the send listener decides per input mode whether the text goes out, a purchase
     * screen opens, or only the keyboard hides. Both read Data.PROFILE each time they run, so a
     * purchase made in the meantime applies on the next keystroke.
     */
    private void initMessageSender(View view) {
        mMessageSender = (MessageSender) view.findViewById(R.id.message_sender);
        mMessageSender.setBackgroundResource(0);

        if (!mHelper.isLockUserChats()) {
            mMessageSender.setFocus();
        }

        // Only the first rule that matches the viewer's model applies, because each model branch
        // returns: credits, then credits v2, then hybrid, then the plain VIP rule. Smart reply
        // text is skipped here and is checked on send instead.
        mMessageSender.setOnTextChangedListener((Editable s, Constants.InputMode inputMode) -> {

            if (s.length() <= 0 || inputMode != Constants.InputMode.DEFAULT) {
                return;
            }

            ProfileViewerRelated i = mPeopleAroundProfile.getViewerRelated();

            if (Data.PROFILE.isUserInCreditsModel()) {
                if (!Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.MESSAGE)) {
                    if (!i.getCanSendMessage()) {
                        // Clearing the text fires this listener again with an empty text, which
                        // returns at the top. The 300 ms window stops a burst of keystrokes from
                        // reacting more than once: keys at 0 ms and 120 ms trigger one
                        // hideKeyboard, and a key at 400 ms triggers another.
                        s.clear();

                        long now = System.currentTimeMillis();
                        if (now > mTimestamp + 300) {
                            mTimestamp = now;
                            hideKeyboard();
                        }
                    }
                }
                return;
            }

            if (Data.PROFILE.isUserInCreditsV2Model()) {
                // Typing is allowed while this profile still takes free messages and some are
                // left, or while the viewer has coins for a v2 message. Above 1000 characters the
                // maxChars warning appears, and the send listener refuses such text.
                if ((mPeopleAroundProfile.getViewerRelated().getFreeMessage() && Data.PROFILE.getFreeMessagesLeft() != 0) || Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.MESSAGE_V2)) {
                    TextView warnMaxChars = view.findViewById(R.id.maxChars);
                    if (s.length() > 1000) {
                        warnMaxChars.setVisibility(View.VISIBLE);
                    } else {
                        warnMaxChars.setVisibility(View.GONE);
                    }
                } else {
                    s.clear();

                    long now = System.currentTimeMillis();
                    if (now > mTimestamp + 300) {
                        mTimestamp = now;
                        hideKeyboard();
                        AnalyticsUtils.sendAttemptChatMessage();
                    }
                }
                return;
            }

            // Hybrid model: a non-VIP, or a VIP in a chat that already has messages, needs coins.
            // Without coins, a non-VIP is sent to the subscription screen and a VIP to the coins
            // screen.
            if (Data.PROFILE.isUserInHybridModel()) {
                if ((!Data.PROFILE.isVip || i.getMessages().hasDisplayedMessages())
                        && !Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.MESSAGE)) {
                    s.clear();

                    long now = System.currentTimeMillis();
                    if (now > mTimestamp + 300) {
                        mTimestamp = now;

                        if (!Data.PROFILE.isVip) {
                            openSubscribeFragment();
                        } else {
                            hideKeyboard();
                            openFragment(new CoinsFragment());
                        }
                    }
                }
                return;
            }

            // Plain model: only a VIP, or a profile that allows messaging, may type.
            if (!Data.PROFILE.getIsVip() && !i.getCanSendMessage()) {
                s.clear();

                long now = System.currentTimeMillis();

                if (now > mTimestamp + 300) {
                    mTimestamp = now;
                    openSubscribeFragment();
                }
            }
        });

        // The blocked states are checked before any payment rule, so a blocked chat never opens a
        // purchase screen from here.
        mMessageSender.setOnSendClickListener((String text, Constants.InputMode inputMode) -> {
            if (text.isEmpty()) {
                return;
            }

            ProfileViewerRelated i = mPeopleAroundProfile.getViewerRelated();

            if (i.getBlocked()) {
                showViewerBlockedUserModal();
                return;
            }

            if (i.getUserBlockedViewer()) {
                showBlockedToast(mPeopleAroundProfile);
                return;
            }

            switch (inputMode) {
                case DEFAULT:
                    // In credits v2, text over 1000 characters stays in the input and is not sent.
                    if (Data.PROFILE.isUserInCreditsV2Model() && text.length() > 1000) {
                        break;
                    }

                    // The view can already be gone when the click arrives; the send is skipped in
                    // that case.
                    if (getView() == null) {
                        break;
                    }

                    // Payment is not rechecked here, because the text watcher is what keeps the
                    // input empty for a viewer who may not send. checkLayoutsVisibility runs first
                    // so a list exists, and sendMessage then appends to it instead of building it.
                    checkLayoutsVisibility(i.getMessages().getDisplayedEdges());
                    sendMessage(text, null);
                    mMessageSender.setText(null);
                    break; // отправляет сообщение

                // Chip text bypasses the text watcher, so the same model rules are applied here at
                // send time, in the same order.
                case SMART_REPLY:
                    if (Data.PROFILE.isUserInCreditsModel()) {
                        if (!Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.MESSAGE) && !i.getCanSendMessage()) {
                            hideKeyboard();
                        } else {
                            sendMessage(text, null);
                            mMessageSender.setText(null);
                        }
                        break;
                    }

                    if (Data.PROFILE.isUserInCreditsV2Model()) {
                        if (text.length() > 1000) {
                            break;
                        }

                        if ((mPeopleAroundProfile.getViewerRelated().getFreeMessage() && Data.PROFILE.getFreeMessagesLeft() != 0) || Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.MESSAGE_V2)) {
                            sendMessage(text, null);
                            mMessageSender.setText(null);
                        } else {
                            hideKeyboard();
                            AnalyticsUtils.sendAttemptChatMessage();
                        }
                        break;
                    }

                    if (Data.PROFILE.isUserInHybridModel()) {
                        if ((!Data.PROFILE.isVip || i.getMessages().hasDisplayedMessages())
                                && !Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.MESSAGE)) {
                            if (!Data.PROFILE.isVip) {
                                openSubscribeFragment();
                            } else {
                                hideKeyboard();
                                openFragment(new CoinsFragment());
                            }
                        } else {
                            sendMessage(text, null);
                            mMessageSender.setText(null);
                        }
                        break;
                    }

                    // Plain model without permission: the reply stays in the input and the
                    // purchase screen opens with request code 17 and a SMART_REPLY value.
                    // onActivityResult sends the held text if the purchase returns OK.
                    if (!Data.PROFILE.getIsVip() && !i.getCanSendMessage()) {
                        hideKeyboard();

                        Constants.VipFeature feature = Constants.VipFeature.WANTED_2_CHAT;
                        Constants.SubPurchasePropertyValue value = Constants.SubPurchasePropertyValue.SMART_REPLY;

                        openFragmentSingleForResult(SystemUtils.getPurchaseFragment(feature, value), 17);
                    } else {
                        sendMessage(text, null);
                        mMessageSender.setText(null);
                    }
                    break;
            }
        });

        // Read only after the listeners are set. upKeyboardWithDelay depends on this flag, so this
        // line must stay above that call.
        mOpenKeyboard = getArguments().getBoolean("open_keyboardr");
        if (!mHelper.isLockUserChats()) {
            upKeyboardWithDelay();
        }
    }

    /**
     * Both steps check their views for null, so calling this before the chips were built does
     * nothing.
     */
    private void hideSmartReply() {
        hideSmartReplyHint();
        if (mSmartReplyScrollView != null) {
            mSmartReplyScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Raises the hint, the chips and the input to 6 dp, clears the chip background and shows the
     * overlay. hideSmartReplyHint undoes each of these steps.
     */
    private void showSmartReplyHint() {
        mSmartReplyHintView.setZ(UiUtils.convertDpToPx(6));
        mSmartReplyScrollView.setZ(UiUtils.convertDpToPx(6));
        mMessageInput.setZ(UiUtils.convertDpToPx(6));
        mSmartReplyHintView.setVisibility(View.VISIBLE);
        mSmartReplyScrollView.setBackgroundColor(Color.TRANSPARENT);
        mSmartReplyOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showSmartReplyHint and restores the chip background initSmartReply chose: flat grey
     * beside the matches bar, the gradient otherwise.
     */
    private void hideSmartReplyHint() {
        if (mSmartReplyHintView != null) {
            mSmartReplyHintView.setZ(UiUtils.convertDpToPx(0));
            mSmartReplyScrollView.setZ(UiUtils.convertDpToPx(0));
            mMessageInput.setZ(UiUtils.convertDpToPx(0));

            if (getArguments().getBoolean("show_view_matches_layout")) {
                mSmartReplyScrollView.setBackgroundColor(Color.parseColor("#F7F7F7"));
            } else {
                mSmartReplyScrollView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.smart_reply_gradient));
            }
            mSmartReplyHintView.setVisibility(View.GONE);
            mSmartReplyOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Draws four distinct positions without replacement by removing each pick from a copy, which
     * leaves the config list unchanged. The list needs at least four entries; with three, the
     * fourth draw calls nextInt(0), which throws. Equal strings at different positions can both be
     * picked.
     */
    private List<String> generateRandomSmartReplies(List<String> list) {
        List<String> listCopy = new ArrayList<>(list);
        List<String> listResult = new ArrayList<>();

        Random rand = new Random();
        for (int i = 0; i < 4; i++) {
            int index = rand.nextInt(listCopy.size());
            listResult.add(listCopy.get(index));
            listCopy.remove(index);
        }
        return listResult;
    }

    /**
     * With no displayed messages, the list is hidden and its adapter and layout manager are
     * dropped, so the next send rebuilds them; the empty-state rows are reset and only the reason
     * rows are rebuilt. Otherwise the new rows are swapped in, and the list stays pinned to the
     * bottom only if the last row was fully visible beforehand: with 20 rows, a visible row 19
     * scrolls to the end, a visible row 12 does not.
     */
    public void updateListMessages() {
        Messages messages = mPeopleAroundProfile.getViewerRelated().getMessages();

        if (!messages.hasDisplayedMessages()) {
            View view = getView();
            if (view != null) {
                RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler_view);
                recycler.setVisibility(View.GONE);
                mAdapter = null;
                mLinearLayoutManager = null;
                view.findViewById(R.id.empty_messages_layout).setVisibility(View.GONE);
                view.findViewById(R.id.reason_interests_layout).setVisibility(View.GONE);
                view.findViewById(R.id.reason_liked_layout).setVisibility(View.GONE);
                view.findViewById(R.id.reason_winked_layout).setVisibility(View.GONE);
                view.findViewById(R.id.reason_faved_layout).setVisibility(View.GONE);
                initReasonLayout(view);
            }
        } else {
            List<MessagesEdge> messagesEdge = messages.getDisplayedEdges();
            checkLayoutsVisibility(messagesEdge);

            // Position and count are read before the swap, so the check compares against the old
            // list.
            int lastItemPos = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
            int itemCount = mAdapter.getItemCount();
            updateAdapter(messagesEdge);

            if (lastItemPos == itemCount - 1) {
                scrollRecyclerToEnd();
            }
        }
    }

    /**
     * Rebuilds every row, date and status rows included, from the edges and replaces the adapter's
     * contents in one step.
     */
    private void updateAdapter(List<MessagesEdge> messagesEdge) {
        List<Item> items = getAdapterItems(messagesEdge);

        mAdapter.swap(items);
    }

    /**
     * Tapping the header opens the other user's profile. Support profiles get no context menu and
     * no rate-us prompt on close.
     */
    private void initToolbar(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mToolbar.showCustomView(mPeopleAroundProfile, (View v) -> openUserFragment());

        if (!mIsProfileSupport) {
            mToolbar.showContextMenu(R.drawable.ic_context_menu_vertical_blue_24dp,
                    R.menu.popup_chat, (MenuItem item) -> {
                        switch (item.getItemId()) {
                            case R.id.popup_item_send_gift:
                                showSendGiftDialog();
                                return true;

                            case R.id.popup_item_view_profile:
                                openUserFragment();
                                return true;

                            case R.id.popup_item_upgrade:
                                openSubscribeFragment();
                                return true;

                            case R.id.popup_item_block:
                                blockUnblockUser(true);
                                return true;

                            case R.id.popup_item_unblock:
                                blockUnblockUser(false);
                                return true;

                            default:
                                return false;
                        }
                    });
        }

        mToolbar.getClose().setOnClickListener((View v) -> {
            hideKeyboard();
            close();

            if (!mIsProfileSupport) {
                showRateUsModal(Constants.RateUsReason.CHAT_EXIT);
            }
        });

        // Sets the menu items for the current state. It is called again wherever blocking, VIP
        // status or locking can change.
        updateToolbarContextMenu();
    }

    /**
     * The manager is stored in mSendGiftManager so request code 18 can later send a pending gift.
     * Its message callback builds the list if none exists and otherwise appends the gift with a
     * status row. Its request callback sets that status row and may show the rate-us prompt.
     */
    private void showSendGiftDialog() {
        hideKeyboard();

        if (NetworkUtils.isNetworkAvailable()) {
            ProfileViewerRelated i = mPeopleAroundProfile.getViewerRelated();

            if (i.getBlocked()) {
                showViewerBlockedUserModal();
                return;
            }

            if (i.getUserBlockedViewer()) {
                showBlockedToast(mPeopleAroundProfile);
                return;
            }

            mSendGiftManager = new SendGiftManager(this, mPeopleAroundProfile, Constants.GiftPropertyValue.CHAT, messagesEdge -> {
                if (mAdapter == null) {
                    checkLayoutsVisibility(mPeopleAroundProfile.getViewerRelated().getMessages().getDisplayedEdges());
                } else {
                    showMessage(messagesEdge, true);
                }
            });

            mSendGiftManager.setOnSendGiftRequestListener(isRespondOk -> updateStatus(isRespondOk, Constants.RateUsReason.GIFT_SEND));

            FrSendGiftModal chooseGiftFragment = new FrSendGiftModal(mSendGiftManager, null);
            // After the dialog closes, the keyboard returns only when a gift could be sent (VIP,
            // or the free gift time reached), the chat is unlocked, and the dialog reported a
            // send; a null flag counts as a send.
            chooseGiftFragment.setOnDismissListener((Boolean isClickSendButton) -> {
                int nowInSeconds = (int) (System.currentTimeMillis() / 1000);

                if (Data.PROFILE.getIsVip() || nowInSeconds >= Data.PROFILE.getNextGiftDt()) {
                    if (!mHelper.isLockUserChats()) {
                        if (isClickSendButton == null || isClickSendButton) {
                            upKeyboardWithDelay();
                        }
                    }
                }
            });
            chooseGiftFragment.show(getParentFragmentManager(), null);
        } else {
            DialogShower.showCheckInternetDialog(getParentFragmentManager());
        }
    }

    /**
     * Appends one message and, when needed, a date row. The separator pass runs on the previous
     * message plus the new one, and the result's length shows whether the day changed. Same day
     * gives date, previous, new (3), and only the new message is kept. A new day gives date,
     * previous, date, new (4), and the last two are kept. On an empty list the new message gets
     * its own date row. A trailing status row is skipped when picking the previous message.
     */
    private void showMessage(MessagesEdge messagesEdge, boolean shouldDisplayStatus) {
        List<Item> filteredItems = new ArrayList<>();
        filteredItems.add(messagesEdge);
        List<Item> allItems = mAdapter.getItems();

        if (mAdapter.getItemCount() > 0) {
            Item lastMessage = mAdapter.getItems().get(mAdapter.getItemCount() - 1);

            if (lastMessage instanceof Constants.MessageStatus) {
                lastMessage = mAdapter.getItems().get(mAdapter.getItemCount() - 2);
            }

            filteredItems.add(0, lastMessage);
            addSeparators(filteredItems);

            int len = filteredItems.size();

            switch (len) {
                case 3:
                    filteredItems = filteredItems.subList(len - 1, len);
                    break;

                case 4:
                    filteredItems = filteredItems.subList(len - 2, len);
                    break;
            }
        } else {
            addSeparators(filteredItems);
        }

        // addStatus moves the status row behind the new message. Otherwise any existing trailing
        // status is removed, so a status never stays under an older message.
        if (shouldDisplayStatus && (Data.PROFILE.isUserInCreditsModel() || Data.PROFILE.getIsVip())) {
            addStatus(allItems, filteredItems);
        } else {
            if (mAdapter.getItemCount() > 0) {
                int positionLastItem = allItems.size() - 1;
                Item messageStatus = allItems.get(positionLastItem);

                if (messageStatus instanceof Constants.MessageStatus) {
                    mAdapter.removeItem(positionLastItem);
                }
            }
        }

        // Decorations are recomputed for every row, not only the added ones.
        mAdapter.addItems(filteredItems);
        ((RecyclerView) getView().findViewById(R.id.recycler_view)).invalidateItemDecorations();
        scrollRecyclerToEnd();
        // Puts this chat first in People's chat user list after removing any earlier entry, for
        // both incoming and outgoing messages.
        People.getChatUsers().remove(mPeopleAroundProfile);
        People.getChatUsers().add(0, mPeopleAroundProfile);
    }

    /**
     * Adds UNDEFINED behind the new message. If a status row is already last, it is removed
     * first.
     */
    private void addStatus(List<Item> allItems, List<Item> filteredItems) {
        if (!allItems.isEmpty()) {
            int positionLastItem = allItems.size() - 1;
            Item messageStatus = allItems.get(positionLastItem);
            if (messageStatus instanceof Constants.MessageStatus) {
                mAdapter.removeItem(positionLastItem);
            }
        }
        addAdapterItemUndefined(filteredItems);
    }

    /**
     * UNDEFINED is a placeholder until updateStatus replaces the last row with the real delivery
     * result.
     */
    private void addAdapterItemUndefined(List<Item> filteredItems) {
        filteredItems.add(Constants.MessageStatus.UNDEFINED);
    }

    /**
     * Needs both the layout manager and the adapter to exist; with an empty adapter the target
     * position is -1.
     */
    private void scrollRecyclerToEnd() {
        mLinearLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * Refreshes the menu right after blockUser, so the block and unblock items follow the new
     * state.
     */
    private void blockUnblockUser(boolean value) {
        blockUser(value, mPeopleAroundProfile);
        updateToolbarContextMenu();
    }

    /**
     * Collects the ids passed to setNotVisibleMenuResIds. Exactly one of block or unblock is
     * listed, chosen by the blocked flag. View profile is listed when the activity already holds a
     * matching user fragment, upgrade is listed for a VIP, and send gift is listed while chats are
     * locked.
     */
    private void updateToolbarContextMenu() {
        List<Integer> menuItems = new ArrayList<>();
        menuItems.add(mPeopleAroundProfile.getViewerRelated().getBlocked() ? R.id.popup_item_block : R.id.popup_item_unblock);

        AcBase activity = (AcBase) requireActivity();
        if (activity.isUserFragmentFound(UserFragment.Companion.newInstance(mPeopleAroundProfile, false, 0))) {
            menuItems.add(R.id.popup_item_view_profile);
        }

        if (Data.PROFILE.getIsVip()) {
            menuItems.add(R.id.popup_item_upgrade);
        }

        if (mHelper.isLockUserChats()) {
            menuItems.add(R.id.popup_item_send_gift);
        }

        mToolbar.setNotVisibleMenuResIds(menuItems);
    }

    /**
     * Support chats are laid out from the top; all others stack from the end, so the newest
     * message sits at the bottom. Creating the adapter also stores mAdapter, which other methods
     * test to see whether a list exists.
     */
    private void initRecycler(View view, List<MessagesEdge> messages) {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        boolean isProfileSupport = Data.APP_CONFIG.isProfileSupport(mPeopleAroundProfile.getId());

        if (!isProfileSupport) {
            mLinearLayoutManager.setStackFromEnd(true);
        }

        ChatMessageDecoration itemDecoration = new ChatMessageDecoration();

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(getAdapter(messages));
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Creates and stores mAdapter as a side effect, then fills it once with the converted rows; an
     * empty edge list leaves it empty.
     */
    private AdChat getAdapter(List<MessagesEdge> messages) {
        mAdapter = new AdChat(getActivity(), mHelper, mPeopleAroundProfile, new AdChat.ClickListener() {
            @Override
            public void onPartnerClicked(PeopleAroundProfile profile) {
                openUserFragment();
            }

            @Override
            public void onLockClicked() {

            }

            @Override
            public void onGifClicked(String giphyId) {
                hideKeyboard();
                openGifFullScreen(giphyId);
            }

            @Override
            public void onPhotoClicked(ChatPhoto photo) {
                hideKeyboard();
                openChatPhotoFullScreen(photo);
            }

            @Override
            public void onPlugClicked() {
                hideKeyboard();
                replaceFragment(UpsaleFragment.Companion.newInstance(Constants.UpsalePurchasePropertyValue.READ_STATUS));
            }

            // Returns true so the long press is consumed.
            @Override
            public boolean onPhotoLongClicked(View view, MessagesEdge messagesEdge) {
                showDeleteChatMessageDialog(messagesEdge);
                return true;
            }

            @Override
            public void onOfferClicked(View v) {
                startPurchasing(v);
            }

            // Closes the fragments above the main screen before opening the profile editor.
            @Override
            public void openProfile() {
                getMainActivity().closeFragmentsBefore();
                getNavigation().openMyProfile();
                replaceFragment(new EditProfileFragment());
            }

            @Override
            public void openSubscribe() {
                openSubscribeFragment();
            }
        });

        List<Item> items = getAdapterItems(messages);
        if (!items.isEmpty()) {
            mAdapter.addItems(items);
        }

        return mAdapter;
    }

    /**
     * Reached only for support profiles of the type checked in onViewCreated. The button starts
     * the same purchase as the in-chat offer.
     */
    private void initSpecialOfferBtnLayout() {
        mConstraintLayout.findViewById(R.id.specialOfferBtnLayout).setVisibility(View.VISIBLE);
        View v = mConstraintLayout.findViewById(R.id.specialOfferBtn);
        v.setOnClickListener((View view) -> startPurchasing(v));
    }

    /**
     * Searches the level 8 subscription products, acts on the first one with a duration of 6, then
     * stops; if no product matches, nothing happens. The progress overlay shown here is hidden
     * again by buyVipRespond or by the mutation's error callback.
     */
    private void startPurchasing(View v) {
        Constants.PurchaseItemTypeEnum itemType = Constants.PurchaseItemTypeEnum.DEFAULT;
        Constants.PurchaseTypeEnum purchaseType = Constants.PurchaseTypeEnum.SUBSCRIPTION;

        List<InAppPurchase> iapList = Data.APP_CONFIG.getInAppPurchasesByTypesAndLevel(mHelper, itemType, purchaseType, 8);

        // only the 6-month subscription is offered here
        for (InAppPurchase i : iapList) {
            if (i.getDurationValue() == 6) {
                if (NetworkUtils.isNetworkAvailable()) {

                    showProgress();

                    // If the store already holds a purchase, it is only registered with the
                    // server. Otherwise analytics are logged and the store purchase flow starts
                    // for this product.
                    mHelper.checkProducts(this, (purchase, sku) -> {

                        if (purchase != null) {
                            finishPurchasing(true, purchase);
                        } else {
                            AnalyticsUtils.sendPressBuyButtonVip(i, Constants.SubPurchasePropertyValue.CHAT_OFFER, Constants.PaymentMethodPropertyValue.GOOGLE_PLAY);
                            mHelper.purchaseProduct(i);
                        }
                    });
                } else {
                    DialogShower.showCheckInternetDialog(getParentFragmentManager(), v);
                }
                break;
            }
        }
    }

    /**
     * Reports the store purchase to the server. On success the purchase's first product id is
     * passed on as the sku; on failure only the progress overlay is hidden.
     */
    public void finishPurchasing(boolean purchasedEarlier, Purchase purchase) {
        mHelper.buy(new ObserverBase(mHelper, new BuyVipMutation(purchase)) {
            @Override
            public void onSuccess(GraphqlData data) {
                buyVipRespond(data, purchasedEarlier, purchase.getProducts().get(0), Constants.PaymentMethodPropertyValue.GOOGLE_PLAY, null, true);
            }

            @Override
            public void onError(Exception error) {
                hideProgress();
            }
        });
    }

    private void showProgress() {
        mFullScreenProgress.show();
    }

    public void hideProgress() {
        mFullScreenProgress.hide();
    }

    private void showDeleteChatMessageDialog(MessagesEdge messagesEdge) {
        AcBase acBase = (AcBase) getActivity();

        if (acBase != null && acBase.getCurrentFragment().getClass() == getClass() && !acBase.isActivityStopped()) {
            acBase.getSupportFragmentManager();
        }
    }

    /**
     * Removes the message from the local model before asking the server to delete it, then
     * rebuilds the list. If it was the last displayed message, updateListMessages tears the list
     * down.
     */
    public void deleteMessage(MessagesEdge messagesEdge) {
        mPeopleAroundProfile.getViewerRelated().getMessages().removeMessage(messagesEdge);
        mHelper.deleteChatMessage(messagesEdge);
        updateListMessages();
    }

    /**
     * Edges arrive newest first, the same order in which index 0 is treated as the latest message
     * elsewhere, and are reversed so the list reads oldest to newest. Date rows are inserted
     * before the status row is appended, so a status row always ends the list.
     */
    private List<Item> getAdapterItems(List<MessagesEdge> messages) {
        List<Item> items = new ArrayList<>(messages);
        Collections.reverse(items);

        addSeparators(items);
        addStatusWhenInitializing(messages, items);

        return items;
    }

    /**
     * Inserts a ChatDate before each message whose calendar day, in the device time zone, differs
     * from the previous message's day. Every item must be a MessagesEdge, since each is cast.
     * After an insert the index is advanced once, so the loop resumes at the message itself and
     * then moves past it. Three messages on Monday, Monday and Tuesday become date, m1, m2, date,
     * m3.
     */
    private void addSeparators(List<Item> items) {
        int prevYear = -1, prevMonth = -1, prevDay = -1;

        for (int i = 0; i < items.size(); i++) {
            MessagesEdge message = (MessagesEdge) items.get(i);
            Long dtTimeStamp = message.getNode().getDtTimeStamp();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dtTimeStamp);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            if (year != prevYear
                    || month != prevMonth
                    || day != prevDay) {

                ChatDate chatDate = new ChatDate(dtTimeStamp);
                items.add(i, chatDate);
                i++;

                prevYear = year;
                prevMonth = month;
                prevDay = day;
            }
        }
    }

    /**
     * Only credits-model or VIP viewers get a status row, and only when they sent the newest
     * message: READ if it was viewed, DELIVERED otherwise. The last item is a message, because
     * date rows only ever come before messages.
     */
    private void addStatusWhenInitializing(List<MessagesEdge> messages, List<Item> items) {
        if (messages.isEmpty()) {
            return;
        }

        if (Data.PROFILE.isUserInCreditsModel() || Data.PROFILE.getIsVip()) {
            MessagesNode messageNode = ((MessagesEdge) items.get(items.size() - 1)).getNode();

            if (messageNode.getSenderId().equals(Data.PROFILE.getId())) { // if sent by user
                Constants.MessageStatus status = messageNode.getViewed() ? Constants.MessageStatus.READ : Constants.MessageStatus.DELIVERED;
                items.add(status);
            }
        }
    }

    /**
     * Reports whether the first row is a loading indicator; an empty list gives false.
     */
    private boolean hasRecyclerHeaderProgress(List<Item> adapterItems) {
        if (adapterItems.size() == 0) {
            return false;
        }
        return adapterItems.get(0) instanceof AdRecyclerBase.Progress;
    }

    /**
     * Drops row 0 without checking its type. If a page was loaded, it then takes the oldest
     * requestDataCount displayed edges and puts them above the rest: with 30 displayed and 10
     * requested, edges 20 to 29 are reversed, given date rows and inserted at the top.
     */
    public void hideHeaderProgress(boolean hasLoadMore, int requestDataCount) {
        mAdapter.getItems().remove(0);
        mAdapter.notifyItemRemoved(0);

        if (hasLoadMore) {
            List<MessagesEdge> messages = mPeopleAroundProfile.getViewerRelated().getMessages().getDisplayedEdges();

            int size = messages.size();
            List<Item> newMessages = new ArrayList<>(messages.subList(size - requestDataCount, size));

            Collections.reverse(newMessages);
            addSeparators(newMessages);

            mAdapter.addItems(0, newMessages);
        }
    }

    /**
     * Picks one of two empty-state layouts. With no reason rows and at most one of the wants-chat
     * and match messages, the big-photo layout is used and filled from whichever message exists;
     * with neither message it is made visible and nothing more is set here. When reason rows are
     * shown, or both messages exist, the compact layout is used only if a message exists, with one
     * container for each message present.
     */
    private void initEmptyMessagesLayout(View view) {
        Messages messages = mPeopleAroundProfile.getViewerRelated().getMessages();
        MessagesEdge wantsChatMessage = messages.getWantsChatMessage();
        MessagesEdge qmMessage = messages.getQmMessage();

        if (!initReasonLayout(view) && (wantsChatMessage == null || qmMessage == null)) {
            mEmptyMessagesTopLayout = (ViewGroup) view.findViewById(R.id.empty_messages_layout_top_big_photo);
            mEmptyMessagesTopLayout.setVisibility(View.VISIBLE);

            ImageView imageView = (ImageView) mEmptyMessagesTopLayout.findViewById(R.id.top_layout_photo);

            TextView title = (TextView) mEmptyMessagesTopLayout.findViewById(R.id.empty_chat_title);
            TextView description = (TextView) mEmptyMessagesTopLayout.findViewById(R.id.empty_chat_description);

            if (wantsChatMessage != null) { // если пользователь отправил wants_chat
                initWantsChatLayout(title, description, imageView);
            }

            if (qmMessage != null) {
                initQmLayout(title, description, imageView, qmMessage);
            }
        } else {
            if (wantsChatMessage != null || qmMessage != null) {
                mEmptyMessagesTopLayout = (ViewGroup) view.findViewById(R.id.empty_messages_layout_top);
                mEmptyMessagesTopLayout.setVisibility(View.VISIBLE);

                ImageView imageView = (ImageView) mEmptyMessagesTopLayout.findViewById(R.id.top_layout_photo);
                // The compact layout sets its photo once, so its text helpers are given a null
                // image view.
                setTopLayoutPhoto(imageView);

                if (wantsChatMessage != null) {
                    // layout 1
                    ViewGroup container = (ViewGroup) mEmptyMessagesTopLayout.findViewById(R.id.wants_chat_container);
                    container.setVisibility(View.VISIBLE);
                    TextView title = (TextView) mEmptyMessagesTopLayout.findViewById(R.id.wants_chat_title);
                    TextView description = (TextView) mEmptyMessagesTopLayout.findViewById(R.id.wants_chat_description);

                    initWantsChatLayout(title, description, null);
                }

                if (qmMessage != null) {
                    // layout 2
                    ViewGroup container = (ViewGroup) mEmptyMessagesTopLayout.findViewById(R.id.matched_container);
                    container.setVisibility(View.VISIBLE);
                    TextView title = (TextView) mEmptyMessagesTopLayout.findViewById(R.id.matched_title);
                    TextView description = (TextView) mEmptyMessagesTopLayout.findViewById(R.id.matched_description);

                    initQmLayout(title, description, null, qmMessage);
                }
            }
        }
    }

    /**
     * imageView is null when the caller has already set the photo.
     */
    private void initWantsChatLayout(TextView title, TextView description, ImageView imageView) {
        if (imageView != null) {
            setTopLayoutPhoto(imageView);
        }

        String formatTitle = getString(R.string.chat_empty_messages_wants_chat_title, mPeopleAroundProfile.getNominativeCase());
        title.setText(formatTitle);

        String formatDescr = getString(R.string.chat_empty_messages_wants_chat_description, mPeopleAroundProfile.getDativeCase().toLowerCase());
        description.setText(formatDescr);
    }

    /**
     * The title uses the first name, and the description is the match's age from getFormatArg.
     */
    private void initQmLayout(TextView title, TextView description, ImageView imageView, MessagesEdge messagesEdge) {
        if (imageView != null) {
            setTopLayoutPhoto(imageView);
        }

        title.setText(getString(R.string.chat_empty_messages_qm_title, mPeopleAroundProfile.getFirstName()));
        description.setText(getFormatArg(messagesEdge));
    }

    /**
     * "Today" is decided by calendar date. Any other day uses whole 24 h periods, truncated but at
     * least 1: 20 h gives 1, 36 h gives 1, 50 h gives 2. The plural string is used above 1.
     */
    private String getFormatArg(MessagesEdge messagesEdge) {
        long matchedTime = messagesEdge.getNode().getDtTimeStamp();

        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(matchedTime);
        int timeYear = calendar.get(Calendar.YEAR);
        int timeMonth = calendar.get(Calendar.MONTH);
        int timeDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (timeYear == currentYear
                && timeMonth == currentMonth
                && timeDay == currentDay) {

            return getString(R.string.matched_today);
        }

        long diffMillis = currentTime - matchedTime;

        long countDays = Math.max(1, TimeUnit.DAYS.convert(diffMillis, TimeUnit.MILLISECONDS));
        return getString(countDays > 1 ? R.string.matched_n_days_ago : R.string.matched_n_day_ago, countDays);
    }

    /**
     * A profile with no main photo passes a null url, together with its sex, to the image helper.
     */
    private void setTopLayoutPhoto(ImageView imageView) {
        PeopleAroundProfile user = mPeopleAroundProfile;
        String url = getPhotoUrl(user.getPhotos());
        ImageUtils.setCircleImageForUserFace(url, imageView, user.getSex());
    }

    private String getPhotoUrl(Photos photos) {
        PhotosEdge photoEdge = photos.getMainPhotosEdge();
        String url = null;
        if (photoEdge != null) {
            url = photoEdge.getNode().getPhotoPreview().getUrl();
        }
        return url;
    }

    /**
     * Shows a row for each reason that applies, in this order: shared interests, liked, winked,
     * faved. The header appears when at least one row is shown. The return value tells
     * initEmptyMessagesLayout which empty layout to pick.
     */
    private Boolean initReasonLayout(View view) {
        boolean isLayoutVisible = false;

        String bothLike = getBothLike();
        if (bothLike != null) {
            initReasonInterests(view, bothLike);
            isLayoutVisible = true;
        }

        ProfileViewerRelated i = mPeopleAroundProfile.getViewerRelated();
        String format = mPeopleAroundProfile.getNominativeCase();

        if (i.getUserLikedViewer()) {
            initReasonLiked(view, format);
            isLayoutVisible = true;
        }

        if (i.getUserWinkedViewer()) {
            initReasonWinked(view, format);
            isLayoutVisible = true;
        }

        if (i.getUserFavedViewer()) {
            initReasonFaved(view, format);
            isLayoutVisible = true;
        }

        if (isLayoutVisible) {
            mEmptyMessagesReasonLayout = (ViewGroup) view.findViewById(R.id.empty_messages_layout);
            mEmptyMessagesReasonLayout.setVisibility(View.VISIBLE);

            String headerFormat = mPeopleAroundProfile.getDativeCase();

            TextView header = (TextView) view.findViewById(R.id.reasons_header);
            String headerText = String.format(getString(R.string.chat_empty_messages_reasons_header), headerFormat);
            header.setText(headerText);
        }

        return isLayoutVisible;
    }

    private void initReasonInterests(View view, String arg) {
        int layout = R.id.reason_interests_layout;
        int textId = R.id.reason_interests;
        int string = R.string.chat_empty_messages_reason_interests;
        initReasonLayout(view, layout, textId, string, arg);
    }

    private void initReasonLiked(View view, String arg) {
        int layout = R.id.reason_liked_layout;
        int textId = R.id.reason_liked;
        int string = R.string.chat_empty_messages_reason_liked;
        initReasonLayout(view, layout, textId, string, arg);
    }

    private void initReasonWinked(View view, String arg) {
        int layout = R.id.reason_winked_layout;
        int textId = R.id.reason_winked;
        int string = R.string.chat_empty_messages_reason_winked;
        initReasonLayout(view, layout, textId, string, arg);
    }

    private void initReasonFaved(View view, String arg) {
        int layout = R.id.reason_faved_layout;
        int textId = R.id.reason_faved;
        int string = R.string.chat_empty_messages_reason_faved;
        initReasonLayout(view, layout, textId, string, arg);
    }

    /**
     * Shows one reason row and fills its text by formatting the string resource with arg.
     */
    private void initReasonLayout(View view, int layoutId, int textViewId, int stringId, Object arg) {
        ViewGroup layout = (ViewGroup) view.findViewById(layoutId);
        layout.setVisibility(View.VISIBLE);

        TextView textView = (TextView) view.findViewById(textViewId);
        String textViewString = String.format(getString(stringId), arg);
        textView.setText(textViewString);
    }

    /**
     * Counts the other user's interests that the viewer also has, matching by id; the inner break
     * counts each of the other user's interests at most once. The first 10 titles are listed and
     * the rest are summarised: with 13 shared, the text is ten titles plus the "more" string
     * formatted with 3. Returns null when none are shared or the other user has no interests.
     */
    private String getBothLike() {
        List<String> userActivities = mPeopleAroundProfile.getInterests();
        if (userActivities == null || userActivities.isEmpty()) {
            return null;
        }

        StringBuilder interestsBuilder = new StringBuilder();
        List<String> profileActivities = Data.PROFILE.getInterests();
        int count = 0;

        for (String userAct : userActivities) {
            for (String profAct : profileActivities) {
                if (userAct.equals(profAct)) {
                    count++;

                    if (count <= 10) {
                        interestsBuilder.append(Data.APP_CONFIG.getInterestTitleById(userAct));
                        interestsBuilder.append(", ");
                    }
                    break;
                }
            }
        }

        String interests = getStringFromBuilder(interestsBuilder, ", ");

        if (count > 10) {
            String format = String.format(getString(R.string.chat_empty_messages_reason_interests_more), count - 10);
            interests += format;
        }

        return interests;
    }

    /**
     * Cuts the trailing separator, so "A, B, " becomes "A, B". An empty builder gives null, which
     * getBothLike passes on to mean no shared interests.
     */
    private String getStringFromBuilder(StringBuilder builder, String separator) {
        if (builder.length() != 0) {
            return builder.substring(0, builder.toString().length() - separator.length());
        }
        return null;
    }

    /**
     * Photo variant. The edges were already added to the profile by sendPhotos and the service
     * uploads the files, so nothing is sent through the helper. The gif argument here carries the
     * photo source label for analytics.
     */
    private void sendMessage(List<MessagesEdge> messagesEdge, String gif) {
        sendMessage(null, null, messagesEdge, gif);
    }

    /**
     * Text or gif variant. A non-null gif is the Giphy media id, and it replaces the text in what
     * is sent.
     */
    private void sendMessage(String msg, String gif) {
        sendMessage(msg, gif, null, null);
    }

    /**
     * Adds the message to the profile, shows it, logs it, updates the free-message budget and
     * sends it. If no list exists yet, building one from all edges already includes the new
     * message, so showMessage is not called in that case.
     */
    private void sendMessage(String message, String gif, List<MessagesEdge> edges, String gifName) {
        MessagesEdge messagesEdge = null;

        if (edges == null) {
            messagesEdge = mPeopleAroundProfile.addMessage(message, null, gif);
        }

        if (mAdapter == null) {
            checkLayoutsVisibility(mPeopleAroundProfile.getViewerRelated().getMessages().getEdges());
        } else {
            // Smart reply chips are hidden as soon as the chat counts as having messages for smart
            // reply.
            if (mPeopleAroundProfile.getViewerRelated().getMessages().hasMessagesForSmartReply()) {
                hideSmartReply();
            }

            if (edges == null) {
                showMessage(messagesEdge, true);
            } else {
                for (MessagesEdge edge : edges) {
                    showMessage(edge, true);
                }
            }
        }

        // The source is the first match in this order: gif, then the screen the chat came from,
        // then smart reply mode, then photo, then plain text. A gif sent from a chat opened from
        // SMART_REPLIES is still logged as GIF, and MATCH_MESSAGE has no value of its own and
        // falls through.
        From value = (From) getArguments().getSerializable("popup_mode");
        Constants.InputMode inputMode = mMessageSender.getInputMode();
        Constants.MessagePropertyValue source = gif != null ? Constants.MessagePropertyValue.GIF :
                value == From.SMART_REPLIES ? Constants.MessagePropertyValue.PROFILE_COMPLIMENT :
                        value == From.INTERESTS ? Constants.MessagePropertyValue.INTERESTS :
                                value == From.USER_INTERESTS ? Constants.MessagePropertyValue.PROFILE_INTERESTS :
                        inputMode == Constants.InputMode.SMART_REPLY ? Constants.MessagePropertyValue.SMART_REPLY :
                                edges != null ? Constants.MessagePropertyValue.PHOTO :
                                        Constants.MessagePropertyValue.MESSAGE;
        AnalyticsUtils.sendMessage(source);

        if (gifName != null) {
            AnalyticsUtils.sendPhoto(gifName);
        }

        // Free-message accounting. In credits v2, a free message is used only when the viewer has
        // no coins and this profile takes free messages. In the other models, a non-VIP with free
        // messages left uses one when the profile both allows messaging and takes free messages.
        // Spending the last one (1 to 0) first tells People to recheck which users can be
        // messaged, and the first spend marks free messages as used, which lets the counter bar
        // appear.
        Integer freeMessagesLeft = Data.PROFILE.getFreeMessagesLeft();

        if (Data.PROFILE.isUserInCreditsV2Model()) {
            if (Data.PROFILE.getCoins() == 0 && freeMessagesLeft > 0) {
                if (mPeopleAroundProfile.getViewerRelated().getFreeMessage()) {
                    Data.PROFILE.setFreeMessagesLeft(freeMessagesLeft - 1);
                }
            }
        } else {
            if (!Data.PROFILE.getIsVip() && freeMessagesLeft != null && freeMessagesLeft > 0) {
                if (mPeopleAroundProfile.getViewerRelated().getCanSendMessage())
                    if (mPeopleAroundProfile.getViewerRelated().getFreeMessage()) {
                        if (freeMessagesLeft == 1) {
                            People.updatePeopleCanSendMessage();
                        }

                        Data.PROFILE.setFreeMessagesLeft(freeMessagesLeft - 1);
                        if (!Data.PROFILE.getFreeMessagesUsed()) {
                            Data.PROFILE.setFreeMessagesUsed(true);
                        }
                    }
            }

            // Refreshed only outside credits v2, after the count may have changed.
            initFreeMessagesLayout();
        }

        // Only text and gifs are sent from here; photo messages go through the upload service
        // started in sendPhotos.
        if (edges == null) {
            String msg = gif != null ? gif : message;
            String type = gif != null ? Constants.MessageTypeEnum.GIPHY.toString() : Constants.MessageTypeEnum.DEFAULT.toString();

            mHelper.sendChatMessage(msg, type, mPeopleAroundProfile);
        }

        if (!People.getChatUsers().contains(mPeopleAroundProfile)) {
            People.getChatUsers().add(0, mPeopleAroundProfile);
        }
    }

    /**
     * The modal's action unblocks the user and refreshes the menu.
     */
    private void showViewerBlockedUserModal() {
        ModalShower.showViewerBlockedUserModal(getParentFragmentManager(), mPeopleAroundProfile, () -> blockUnblockUser(false));
    }

    /**
     * Opens the keyboard after a 100 ms delay, posted on the toolbar view; it is skipped when
     * mOpenKeyboard is false.
     */
    private void upKeyboardWithDelay() {
        if (mOpenKeyboard) {
            mToolbar.postDelayed(this::showKeyboardWithCheck, 100);
        }
    }

    /**
     * A delayed open checks the lock again when it runs, so a chat locked in the meantime keeps
     * the keyboard closed.
     */
    private void showKeyboardWithCheck() {
        if (!mHelper.isLockUserChats()) {
            toggleKeyboard();
        }
    }

    /**
     * Labels the purchase by the type of the newest message. DEFAULT is split into PHOTO or
     * MESSAGE by whether the message holds a photo, and any type not listed stays EMPTY. An empty
     * chat gives WINK if the user winked at the viewer, else EMPTY. The daily-matches flag from
     * getInstance overrides every case.
     */
    private Constants.SubPurchasePropertyValue getSubPurchasePropertyValue() {
        Constants.SubPurchasePropertyValue value = Constants.SubPurchasePropertyValue.EMPTY;
        ProfileViewerRelated i = mPeopleAroundProfile.getViewerRelated();
        List<MessagesEdge> edges = i.getMessages().getEdges();

        if (!edges.isEmpty()) {
            MessagesNode node = edges.get(0).getNode();
            String type = node.getType();

            if (type.equals(Constants.MessageTypeEnum.FLIRT_BOMB.toString())) {
                value = Constants.SubPurchasePropertyValue.FLIRT_BOMB;
            } else if (type.equals(Constants.MessageTypeEnum.GIFT.toString())) {
                value = Constants.SubPurchasePropertyValue.GIFT;
            } else if (type.equals(Constants.MessageTypeEnum.AUTOREPLY.toString())) {
                value = Constants.SubPurchasePropertyValue.QUICK_REPLY;
            } else if (type.equals(Constants.MessageTypeEnum.WINK.toString())) {
                value = Constants.SubPurchasePropertyValue.WINK;
            } else if (type.equals(Constants.MessageTypeEnum.DEFAULT.toString())) {
                value = node.getPhoto() == null ? Constants.SubPurchasePropertyValue.MESSAGE : Constants.SubPurchasePropertyValue.PHOTO;
            } else if (type.equals(Constants.MessageTypeEnum.WANTS_CHAT.toString())) {
                value = Constants.SubPurchasePropertyValue.WANTS_CHAT;
            } else if (type.equals(Constants.MessageTypeEnum.QM.toString())) {
                value = Constants.SubPurchasePropertyValue.QM_MATCH_MESSAGE;
            }
        } else if (i.getUserWinkedViewer()) {
            value = Constants.SubPurchasePropertyValue.WINK;
        }

        boolean needPropertyValue = getArguments().getBoolean("is_track_daily_matches_property_value");
        if (needPropertyValue) {
            value = Constants.SubPurchasePropertyValue.DAILY_MATCHES;
        }
        return value;
    }

    /**
     * Prepares the screen for a first or new message: the empty-state layouts go away, a list is
     * built from the given edges if none exists, the chips are hidden once the chat counts as
     * having messages for smart reply, and the credits bar is updated. Senders call it just before
     * sendMessage so that an adapter is in place.
     */
    private void checkLayoutsVisibility(List<MessagesEdge> messagesEdge) {
        if (mEmptyMessagesTopLayout != null && mEmptyMessagesTopLayout.getVisibility() == View.VISIBLE) {
            mEmptyMessagesTopLayout.setVisibility(View.GONE);
        }

        if (mEmptyMessagesReasonLayout != null && mEmptyMessagesReasonLayout.getVisibility() == View.VISIBLE) {
            mEmptyMessagesReasonLayout.setVisibility(View.GONE);
        }

        if (mAdapter == null) {
            initRecycler(getView(), messagesEdge);
        }

        if (mPeopleAroundProfile.getViewerRelated().getMessages().hasMessagesForSmartReply()) {
            hideSmartReply();
        }
        updateCreditsLayout();
    }

    /**
     * Checks the network, then the two blocked states. The photo dialog opens for a VIP or a
     * profile that allows messaging; anyone else goes to the subscription screen.
     */
    private void onSendPhotoButtonClicked(View v) {
        if (NetworkUtils.isNetworkAvailable()) {
            ProfileViewerRelated i = mPeopleAroundProfile.getViewerRelated();

            if (i.getBlocked()) {
                showViewerBlockedUserModal();
                return;
            }

            if (i.getUserBlockedViewer()) {
                showBlockedToast(mPeopleAroundProfile);
                return;
            }

            if (Data.PROFILE.getIsVip() || i.getCanSendMessage()) {
                showAddPhotosDialog();
            } else {
                openSubscribeFragment();
            }
        } else {
            DialogShower.showCheckInternetDialog(getParentFragmentManager());
        }
    }

    /**
     * Both sets are cloned from the layout as it stands at this point. Constraint changes made
     * earlier in onViewCreated are therefore kept, and any made later would be undone by the next
     * toggle. The show set makes the search bar and gif panel visible and places the input divider
     * above the panel.
     */
    private void initSearchGifButton(View view) {
        mSetHideGiphy = new ConstraintSet();
        ConstraintLayout mConstraintLayout = (ConstraintLayout) view;
        mSetHideGiphy.clone(mConstraintLayout);

        mSetShowGiphy = new ConstraintSet();
        mSetShowGiphy.clone(mConstraintLayout);
        mSetShowGiphy.setVisibility(R.id.search_gif_layout, View.VISIBLE);
        mSetShowGiphy.setVisibility(R.id.gif_panel, View.VISIBLE);

        mSetShowGiphy.connect(R.id.dividerInput, ConstraintSet.BOTTOM, R.id.gif_panel, ConstraintSet.TOP);
        ImageView searchGif = (ImageView) view.findViewById(R.id.search_giphy);
        // Opening or closing the panel drops typed text and any chosen chip. Clearing the chips
        // fires their listener with -1, which empties the sender again.
        searchGif.setOnClickListener((View v) -> {
            toggleGiphyPanel(view);
            mMessageSender.setText("");
            if (mChipGroup != null) {
                mChipGroup.clearCheck();
            }
        });
    }

    /**
     * Any running transition is ended first, so a quick second tap starts from a settled layout.
     * Opening hides the smart reply row, focuses the gif search and loads the default query.
     * Closing restores the snapshot and brings back the chips, and the hint if it was up, or else
     * shows the message list. The flag is flipped only at the end.
     */
    private void toggleGiphyPanel(View rootView) {
        ConstraintLayout root = (ConstraintLayout) rootView;

        TransitionManager.endTransitions(root);
        TransitionManager.beginDelayedTransition(root);

        if (!mIsGifPanelOpened) {
            hideSmartReply();
            mEditorSearchGif.requestFocus();
            mSetShowGiphy.applyTo(root);
            searchGif(sSearchGifQueryDefault);
        } else {
            mSetHideGiphy.applyTo(root);
            if (!mPeopleAroundProfile.getViewerRelated().getMessages().hasMessagesForSmartReply()
                    && mSmartReplyScrollView != null) {
                mSmartReplyScrollView.setVisibility(View.VISIBLE);
                // The hint comes back only if the user never dismissed it.
                if (mIsSmartReplyHintWasShowed) {
                    showSmartReplyHint();
                }
            } else {
                RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
                recyclerView.setVisibility(View.VISIBLE);
            }
            mMessageSender.setFocus();
        }

        initFreeMessagesLayout();

        mIsGifPanelOpened = !mIsGifPanelOpened;
    }

    /**
     * Results that arrive after the panel closed are ignored. Otherwise they replace the strip's
     * items, and the strip scrolls back to the first gif.
     */
    private void searchGif(String query) {
        mHelper.searchGifs(query, data -> {

            if (mIsGifPanelOpened) {
                mAdapterGiphy.setItems(data);
                mRecyclerViewGifPanelContainer.setVisibility(View.VISIBLE);
                mLinearLayoutManagerGif.scrollToPosition(0);
            }
        });
    }

    private void initSendGiftButton(View view) {
        ImageView sendGiftButton = (ImageView) view.findViewById(R.id.send_gift);
        sendGiftButton.setOnClickListener((View v) -> showSendGiftDialog());
    }

    private void initCloseGifPanelButton(View view) {
        mCloseGifPanel = (ImageView) view.findViewById(R.id.close_gif_panel);
        mCloseGifPanel.setOnClickListener((View v) -> toggleGiphyPanel(view));
    }

    /**
     * Emptying the field makes the watcher search the default term again.
     */
    private void initClearSearchGifButton(View view) {
        mClearSearchGif = (ImageView) view.findViewById(R.id.clear_search_gif);
        mClearSearchGif.setOnClickListener((View v) -> mEditorSearchGif.setText(null));
    }

    /**
     * Each change runs a search. An empty field searches the default term, but the clear button
     * follows the real text, so it is hidden while the field is empty.
     */
    private void initSearchGifEditor(View view) {
        mEditorSearchGif = (TextInputEditText) view.findViewById(R.id.editor_search_gif);
        mEditorSearchGif.setHint(R.string.hint_search_gif);
        mEditorSearchGif.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String query = editable.toString();

                if (query.isEmpty()) {
                    query = sSearchGifQueryDefault;
                }

                searchGif(query);
                mClearSearchGif.setVisibility(editable.toString().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Shows the chip row, plus the one-time hint and its overlay if the helper asks for them;
     * tapping the overlay or the hint's close button hides the hint and clears
     * mIsSmartReplyHintWasShowed. The chips receive the four random replies by child index, so the
     * group must hold no more than four chips.
     */
    private void initSmartReply(View view) {
        mSmartReplyScrollView = (HorizontalScrollView) view.findViewById(R.id.chips_container);
        mSmartReplyHintView = (SmartReplyHintView) view.findViewById(R.id.smartReplyHint);
        mSmartReplyOverlay = (FrameLayout) view.findViewById(R.id.overlay);
        mSmartReplyScrollView.setVisibility(View.VISIBLE);

        if (getArguments().getBoolean("show_view_matches_layout")) {
            mSmartReplyScrollView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        } else {
            mSmartReplyScrollView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.smart_reply_gradient));
        }

        if (mHelper.isShowHintSmartReply()) {
            mIsSmartReplyHintWasShowed = true;
            mSmartReplyOverlay.setOnClickListener((View v) -> {
                mIsSmartReplyHintWasShowed = false;
                hideSmartReplyHint();
            });
            mSmartReplyHintView.setCloseListener(() -> {
                mIsSmartReplyHintWasShowed = false;
                hideSmartReplyHint();
            });
            showSmartReplyHint();
        }

        mChipGroup = (ChipGroup) view.findViewById(R.id.chip_group);
        List<String> messages = Data.APP_CONFIG.smartReplies;
        List<String> smsList = generateRandomSmartReplies(messages);

        for (int i = 0; i < mChipGroup.getChildCount(); i++) {
            Chip chip = (Chip) mChipGroup.getChildAt(i);
            chip.setText(smsList.get(i));
            chip.setTextSize(16);
        }

        // An id of -1 means no chip is checked and empties the sender. Picking a chip switches the
        // sender to SMART_REPLY mode, which the text watcher ignores, so the send listener applies
        // the payment rules instead; the cursor goes to the end of the text.
        mChipGroup.setOnCheckedChangeListener((ChipGroup group, int checkId) -> {

            if (checkId == -1) {
                mMessageSender.setText("");
                return;
            }

            for (int i = 0; i < group.getChildCount(); i++) {
                View view1 = group.getChildAt(i);

                if (view1.getId() == checkId) {
                    String textSmartReply = ((Chip) mChipGroup.getChildAt(i)).getText().toString();
                    mMessageSender.setInputMode(Constants.InputMode.SMART_REPLY);
                    mMessageSender.setText(textSmartReply);
                    mMessageSender.setSelection(textSmartReply.length());

                    break;
                }
            }
        });
    }

    /**
     * Offers three gifts for the other user's sex, each with a different id. The first is the free
     * gift when one may be sent now: in the credits model once nextGiftDt is reached, otherwise
     * for a non-VIP once it is reached. In every other case the first gift is random. In the
     * credits model, the paid gifts show a coin price. gift2 avoids gift1's id, and gift3 avoids
     * both.
     */
    private void initGiftsContainer(View view) {
        View giftsContainer = view.findViewById(R.id.gifts_container);
        giftsContainer.setVisibility(View.VISIBLE);

        // Header with name
        TextView giftsHeader = (TextView) view.findViewById(R.id.gifts_header);
        int headerText = mPeopleAroundProfile.getSex().equals("male") ? R.string.client_text_pay_attention_by_sending_him_virtual_gift : R.string.client_text_pay_attention_by_sending_her_virtual_gift;
        giftsHeader.setText(headerText);

        Gift gift1, gift2, gift3;

        // The list must contain a free gift whenever a free branch is taken, and at least three
        // different ids, because getGift keeps drawing until it finds an unused one.
        List<Gift> gifts = Data.APP_CONFIG.getGiftsBySex(mPeopleAroundProfile.getSex());

        int nowInSeconds = (int) (System.currentTimeMillis() / 1000);

        if (Data.PROFILE.isUserInCreditsModel()) {
            TextView coinsLabel2 = (TextView) view.findViewById(R.id.coins_label_2);
            coinsLabel2.setText(Data.APP_CONFIG.getCreditsFeatureValue(Constants.CreditsFeature.GIFT));
            coinsLabel2.setVisibility(View.VISIBLE);

            TextView coinsLabel3 = (TextView) view.findViewById(R.id.coins_label_3);
            coinsLabel3.setText(Data.APP_CONFIG.getCreditsFeatureValue(Constants.CreditsFeature.GIFT));
            coinsLabel3.setVisibility(View.VISIBLE);

            // The free gift is not available yet, so the first gift is paid as well
            if (nowInSeconds < Data.PROFILE.getNextGiftDt()) {
                gift1 = getGift(gifts, Collections.emptyList());

                TextView coinsLabel1 = (TextView) view.findViewById(R.id.coins_label_1);
                coinsLabel1.setText(Data.APP_CONFIG.getCreditsFeatureValue(Constants.CreditsFeature.GIFT));
                coinsLabel1.setVisibility(View.VISIBLE);
            } else {
                TextView freeGiftLabel = (TextView) view.findViewById(R.id.free_gift_label);
                freeGiftLabel.setVisibility(View.VISIBLE);

                gift1 = getFreeGift(gifts);
            }
        } else {
            // Non-vip users get a free gift once it is available again
            if (!Data.PROFILE.getIsVip() && nowInSeconds >= Data.PROFILE.getNextGiftDt()) {
                TextView freeGiftLabel = (TextView) view.findViewById(R.id.free_gift_label);
                freeGiftLabel.setVisibility(View.VISIBLE);

                gift1 = getFreeGift(gifts);
            } else {
                gift1 = getGift(gifts, Collections.emptyList());
            }
        }

        gift2 = getGift(gifts, Collections.singletonList(gift1.getId()));
        gift3 = getGift(gifts, Arrays.asList(gift1.getId(), gift2.getId()));

        ImageView gift1Image = (ImageView) view.findViewById(R.id.gift1);
        ImageUtils.setImageByUrlInGoodQuality(gift1.getImgUrl(), gift1Image);
        gift1Image.setOnClickListener((View v) -> sendGift(gift1, giftsContainer));

        ImageView gift2Image = (ImageView) view.findViewById(R.id.gift2);
        ImageUtils.setImageByUrlInGoodQuality(gift2.getImgUrl(), gift2Image);
        gift2Image.setOnClickListener((View v) -> sendGift(gift2, giftsContainer));

        ImageView gift3Image = (ImageView) view.findViewById(R.id.gift3);
        ImageUtils.setImageByUrlInGoodQuality(gift3.getImgUrl(), gift3Image);
        gift3Image.setOnClickListener((View v) -> sendGift(gift3, giftsContainer));
    }

    /**
     * Returns the first gift flagged as free, or null when none is.
     */
    private Gift getFreeGift(List<Gift> gifts) {
        for (Gift gift : gifts) {
            if (gift.getFree()) {
                return gift;
            }
        }
        return null;
    }

    /**
     * Draws random gifts until one's id is not in giftIds; with no ids excluded, the first draw is
     * returned. It returns only if the list still has a gift that is not excluded.
     */
    private Gift getGift(List<Gift> gifts, List<String> giftIds) {
        Gift gift = null;
        while (gift == null || containsGift(gift, giftIds)) {
            gift = gifts.get(new Random().nextInt(gifts.size()));
        }
        return gift;
    }

    private boolean containsGift(Gift gift, List<String> giftIds) {
        for (String id : giftIds) {
            if (gift.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same checks and callbacks as showSendGiftDialog but sends the chosen gift at once.
     * The row is hidden only when clickSendGiftButton reports that the gift was sent.
     */
    private void sendGift(Gift gift, View containerLayout) {
        if (NetworkUtils.isNetworkAvailable()) {
            ProfileViewerRelated i = mPeopleAroundProfile.getViewerRelated();

            if (i.getBlocked()) {
                showViewerBlockedUserModal();
                return;
            }

            if (i.getUserBlockedViewer()) {
                showBlockedToast(mPeopleAroundProfile);
                return;
            }

            mSendGiftManager = new SendGiftManager(this, mPeopleAroundProfile, Constants.GiftPropertyValue.CHAT, messagesEdge -> {
                if (mAdapter == null) {
                    checkLayoutsVisibility(mPeopleAroundProfile.getViewerRelated().getMessages().getDisplayedEdges());
                } else {
                    showMessage(messagesEdge, true);
                }
            });
            mSendGiftManager.setOnSendGiftRequestListener(isRespondOk -> updateStatus(isRespondOk, Constants.RateUsReason.GIFT_SEND));

            mSendGiftManager.setGift(gift);
            boolean isSent = mSendGiftManager.clickSendGiftButton();

            if (isSent) {
                containerLayout.setVisibility(View.GONE);
            }
        } else {
            DialogShower.showCheckInternetDialog(getParentFragmentManager());
        }
    }

    /**
     * With the matches bar shown, its link hides the keyboard and closes the chat; it uses
     * chat_view_my_daily_matches for the last daily match user and chat_view_next_matches
     * otherwise. Without the bar, the scroll area's bottom is tied to the top of the chips row.
     */
    private void initViewNextMatchesLayout(View view) {
        Bundle args = getArguments();

        if (args.getBoolean("show_view_matches_layout")) {
            ViewGroup layout = (ViewGroup) view.findViewById(R.id.view_next_matches_layout);
            layout.setVisibility(View.VISIBLE);
            TextView viewNextMatches = (TextView) view.findViewById(R.id.view_next_matches);

            viewNextMatches.setOnClickListener((View v) -> {
                hideKeyboard();
                close();
            });

            int str = R.string.chat_view_next_matches;

            if (args.getBoolean("is_last_daily_match_user")) {
                str = R.string.chat_view_my_daily_matches;
            }

            viewNextMatches.setText(str);
        } else {
            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout mConstraintLayout = (ConstraintLayout) view;

            constraintSet.clone(mConstraintLayout);
            constraintSet.connect(R.id.nestedScrollView, ConstraintSet.BOTTOM, R.id.chips_container, ConstraintSet.TOP);

            constraintSet.applyTo(mConstraintLayout);
        }
    }

    /**
     * A horizontal gif strip with an empty-state view for searches that return nothing. Items use
     * the 120 dp height computed in getAdapterGif.
     */
    private void initRecyclerGif(View view) {
        mLinearLayoutManagerGif = new LinearLayoutManager(getActivity());
        mLinearLayoutManagerGif.setOrientation(LinearLayoutManager.HORIZONTAL);

        GridItemDecoration itemDecorationGif = new GridItemDecoration(GIF_PANEL_ITEM_MARGIN);

        itemDecorationGif.enableBottomMargin(2);

        DraggableRecyclerView recyclerGif = (DraggableRecyclerView) view.findViewById(R.id.recycler_view_gif);
        recyclerGif.setEmptyView(View.inflate(getActivity(), R.layout.layout_no_result_giphy, null));
        recyclerGif.setLayoutManager(mLinearLayoutManagerGif);
        recyclerGif.addItemDecoration(itemDecorationGif);
        recyclerGif.setAdapter(getAdapterGif());
    }

    /**
     * A tap first runs the blocked checks, then a network check. If the model's rule allows it,
     * the gif's media id is sent as a message and the panel is closed by clicking its close
     * button, which toggles it. Credits needs coins or permission and otherwise does nothing; v2
     * needs a free message or coins and otherwise only logs the attempt; the plain model needs VIP
     * or permission and otherwise opens the subscription screen.
     */
    private AdGiphy getAdapterGif() {
        mAdapterGiphy = new AdGiphy(this, GIF_PANEL_HEIGHT_FULL - GIF_PANEL_ITEM_MARGIN * 2);
        mAdapterGiphy.setOnItemClickListener(1, (AdRecyclerBase.OnItemClickListener<Image>) (Image item, View view) -> {
            ProfileViewerRelated i = mPeopleAroundProfile.getViewerRelated();

            if (i.getBlocked()) {
                showViewerBlockedUserModal();
                return;
            }

            if (i.getUserBlockedViewer()) {
                showBlockedToast(mPeopleAroundProfile);
                return;
            }

            if (NetworkUtils.isNetworkAvailable()) {
                if (Data.PROFILE.isUserInCreditsModel()) {
                    if (Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.MESSAGE) || i.getCanSendMessage()) {
                        AnalyticsUtils.sendGif(mEditorSearchGif.getText().toString());

                        // Clearing the search fires the editor's watcher, which starts a
                        // default-term search before the panel closes.
                        mEditorSearchGif.setText(null);
                        checkLayoutsVisibility(i.getMessages().getDisplayedEdges());
                        sendMessage((String) null, item.getMediaId());
                        mCloseGifPanel.callOnClick();
                    }
                } else {
                    if (Data.PROFILE.isUserInCreditsV2Model()) {
                        if ((mPeopleAroundProfile.getViewerRelated().getFreeMessage() && Data.PROFILE.getFreeMessagesLeft() != 0) || Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.MESSAGE_V2)) {
                            AnalyticsUtils.sendGif(mEditorSearchGif.getText().toString());

                            mEditorSearchGif.setText(null);
                            checkLayoutsVisibility(i.getMessages().getDisplayedEdges());
                            sendMessage((String) null, item.getMediaId());
                            mCloseGifPanel.callOnClick();
                        } else {
                            AnalyticsUtils.sendAttemptChatMessage();
                        }
                    } else {
                        if (Data.PROFILE.getIsVip() || i.getCanSendMessage()) {
                            AnalyticsUtils.sendGif(mEditorSearchGif.getText().toString());

                            mEditorSearchGif.setText(null);
                            checkLayoutsVisibility(i.getMessages().getDisplayedEdges());
                            sendMessage((String) null, item.getMediaId());
                            mCloseGifPanel.callOnClick();
                        } else {
                            openSubscribeFragment();
                        }
                    }
                }
            } else {
                DialogShower.showCheckInternetDialog(getParentFragmentManager());
            }
        });
        return mAdapterGiphy;
    }

    /**
     * Shows the counter bar only for a non-VIP who has started spending free messages, in a chat
     * that takes them. With 5 left it shows 5, the plural text and circle_4; 3, 2 and 1 each get
     * their own circle, and 1 gets the singular text. At 0 the counter is replaced by a link to
     * the subscription screen. In every other case both bars are hidden.
     */
    public void initFreeMessagesLayout() {
        ViewGroup mFreeMessagesLayout = (ViewGroup) mConstraintLayout.findViewById(R.id.freeMessagesLayout);
        TextView mGetMoreMessagesLayout = (TextView) mConstraintLayout.findViewById(R.id.getMoreMessagesLayout);

        Integer freeMessagesLeft = Data.PROFILE.getFreeMessagesLeft();

        if (!Data.PROFILE.getIsVip() && freeMessagesLeft != null && Data.PROFILE.getFreeMessagesUsed() && mPeopleAroundProfile.getViewerRelated().getFreeMessage()) {
            if (freeMessagesLeft > 0) {
                mFreeMessagesLayout.setVisibility(View.VISIBLE);
                mGetMoreMessagesLayout.setVisibility(View.GONE);

                TextView freeMessagesNumber = (TextView) mConstraintLayout.findViewById(R.id.freeMessagesNumber);
                freeMessagesNumber.setText(String.valueOf(freeMessagesLeft));

                TextView freeMessagesText = (TextView) mConstraintLayout.findViewById(R.id.freeMessagesText);
                freeMessagesText.setText(freeMessagesLeft > 1 ? "Free messages left" : "Free message left");

                if (freeMessagesLeft >= 4) {
                    freeMessagesNumber.setBackgroundResource(R.drawable.free_messages_circle_4);
                } else if (freeMessagesLeft == 3) {
                    freeMessagesNumber.setBackgroundResource(R.drawable.free_messages_circle_3);
                } else if (freeMessagesLeft == 2) {
                    freeMessagesNumber.setBackgroundResource(R.drawable.free_messages_circle_2);
                } else {
                    freeMessagesNumber.setBackgroundResource(R.drawable.free_messages_circle_1);
                }
            } else {
                mFreeMessagesLayout.setVisibility(View.GONE);
                mGetMoreMessagesLayout.setVisibility(View.VISIBLE);
                mGetMoreMessagesLayout.setOnClickListener((View v) -> openSubscribeFragment());
            }
        } else {
            mFreeMessagesLayout.setVisibility(View.GONE);
            mGetMoreMessagesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A locked chat with messages gets a plug showing the newest message's date, the user's photo,
     * a header, a 12-hour countdown and a subscribe button. The plug is filled only while it is
     * hidden, so repeated calls don't add another timer here. Otherwise the plug is hidden and the
     * sender focused, which needs mMessageSender to be set.
     */
    private void initMessagesPlug() {
        Messages messages = mPeopleAroundProfile.getViewerRelated().getMessages();
        List<MessagesEdge> edges = messages.getEdges();

        View plug = mConstraintLayout.findViewById(R.id.messagesPlug);

        if (!mHelper.isLockUserChats() || edges.isEmpty()) {
            plug.setVisibility(View.GONE);
            mMessageSender.setFocus();
            return;
        }

        if (plug.getVisibility() == View.GONE) {
            plug.setVisibility(View.VISIBLE);

            initTimestamp(plug, edges);
            initPhoto(plug);
            initHeader(plug);
            initTimer(plug);
            initFooterButtonReadMessagr(plug);
        }
    }

    /**
     * Credits v2 only. mChatCreditsLayout stays null in other models, which is why
     * updateCreditsLayout checks the model again.
     */
    private void initCreditsLayout(View view) {
        if (Data.PROFILE.isUserInCreditsV2Model()) {
            mChatCreditsLayout = view.findViewById(R.id.chatCreditsLayout);
            MaterialButton getCreditsBtn = view.findViewById(R.id.getCreditsBtn);
            getCreditsBtn.setOnClickListener(v -> {
            });

            updateCreditsLayout();
        }
    }

    /**
     * Shown when the chat already has messages and the viewer has zero coins.
     */
    private void updateCreditsLayout() {
        if (Data.PROFILE.isUserInCreditsV2Model()) {
            if (mPeopleAroundProfile.getViewerRelated().getMessages().hasDisplayedMessages() && Data.PROFILE.getCoins() == 0) {
                mChatCreditsLayout.setVisibility(View.VISIBLE);
            } else {
                mChatCreditsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks the viewer VIP and copies the expiry, subscription, upsale and cards from the profile
     * the server returned. The success event is skipped when the server reports that the
     * subscription was moved.
     */
    private void buyVipRespond(GraphqlData data, boolean purchasedEarlier, String sku, Constants.PaymentMethodPropertyValue source, String orderId, boolean chatUnlockService) {
        hideProgress();

        Data.PROFILE.setIsVip(true);
        Data.PROFILE.setVipExpiresDate(data.buyVip.viewer.getProfile().getVipExpiresDate());
        Data.PROFILE.setVipSubscription(data.buyVip.viewer.getProfile().getVipSubscription());
        Data.PROFILE.setUpsale(data.buyVip.viewer.getProfile().getUpsale());
        Data.PROFILE.setStripeCards(data.buyVip.viewer.getProfile().getStripeCards());

        Boolean subscriptionMoved = data.buyVip.subscriptionMoved;

        if (subscriptionMoved == null || !subscriptionMoved) {
            AnalyticsUtils.sendGetFullAccessSuccess(sku, Constants.SubPurchasePropertyValue.CHAT_OFFER, source, data.buyVip.amountReceived, false, null);
        }

        purchaseCompletion(chatUnlockService);
    }

    /**
     * Stripe results take the same path as store purchases.
     */
    @Override
    public void processAfterStripe(GraphqlData data, GraphqlData data3ds, boolean purchasedEarlier, String sku, Constants.PaymentMethodPropertyValue source, String orderId, boolean chatUnlockService) {
        buyVipRespond(data, purchasedEarlier, sku, source, orderId, chatUnlockService);
    }

    /**
     * Shows the newest message's date in the device's medium date format.
     */
    private void initTimestamp(View plug, List<MessagesEdge> edges) {
        TextView timestamp = (TextView) plug.findViewById(R.id.timestamp);

        MessagesEdge messagesEdge = edges.get(0);
        Long dtTimeStamp = messagesEdge.getNode().getDtTimeStamp();

        java.text.DateFormat formatter = DateFormat.getMediumDateFormat(getContext());
        Date date = new Date(dtTimeStamp);
        String formattedDate = formatter.format(date);

        timestamp.setText(formattedDate);
    }

    /**
     * Falls back to the sex-based face image when the user has no main photo.
     */
    private void initPhoto(View plug) {
        ImageView photo = (ImageView) plug.findViewById(R.id.photo);

        Photos photos = mPeopleAroundProfile.getPhotos();
        PhotosEdge mainPhotosEdge = photos.getMainPhotosEdge();
        if (mainPhotosEdge != null) {

            String url = mainPhotosEdge.getNode().getPhotoPreview().getUrl();

            ImageUtils.setCircleImageByUrl(url, photo);
        } else {
            ImageUtils.setCircleImageForUserFaceWithoutAnimation(null, photo, mPeopleAroundProfile.getSex());
        }
    }

    private void initHeader(View plug) {
        TextView header = (TextView) plug.findViewById(R.id.header);
        header.setText(getString(R.string.client_text_activate_subscription_to_chat_with_n, mPeopleAroundProfile.getFirstName()));
    }

    /**
     * The countdown runs in 12-hour cycles from the newest message's time. The runnable reposts
     * itself every second until onPause removes it.
     */
    private void initTimer(View plug) {
        MessagesEdge messagesEdge = mPeopleAroundProfile.getViewerRelated().getMessages().getEdges().get(0);
        long millis = messagesEdge.getNode().getDtTimeStamp();

        mTimer = () -> {
            String text = getTimeLeft(millis, 12 * 60 * 60);
            mReadMessageTimer.setText(getString(R.string.client_text_chat_expires_in_n, text));
            mReadMessageTimer.postDelayed(mTimer, DateUtils.SECOND_IN_MILLIS);
        };

        mReadMessageTimer = (TextView) plug.findViewById(R.id.timer);
        mReadMessageTimer.post(mTimer);
    }

    private void initFooterButtonReadMessagr(View plug) {
        Button button = (Button) plug.findViewById(R.id.footer_button);
        button.setOnClickListener((View v) -> openSubscribeFragment());
    }

    /**
     * Elapsed seconds are reduced by whole durations, and the remainder is subtracted from the
     * duration. With a 43200 s cycle and 50000 s elapsed: 50000 - 43200 = 6800, then 43200 - 6800
     * = 36400 s, shown as 10:06:40. An exact multiple is reduced only down to the duration itself,
     * so 86400 s elapsed gives 00:00:00.
     */
    private String getTimeLeft(long startMillis, int duration) {
        long endMillis = System.currentTimeMillis();

        int timeInSec = (int) ((endMillis - startMillis) / 1000);

        while (timeInSec > duration) {
            timeInSec -= duration;
        }

        int timeInSecLeft = duration - timeInSec;

        int hours = timeInSecLeft / 3600;
        timeInSecLeft %= 3600;

        int minutes = timeInSecLeft / 60;
        timeInSecLeft %= 60;

        int seconds = timeInSecLeft;

        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Clears focus from both inputs so the keyboard does not come back on its own. The
     * RequestCodes.USER branch of onActivityResult restores the focus and the keyboard.
     */
    private void openUserFragment() {
        if (!mIsProfileSupport) {
            hideKeyboard();

            if (mEditorSearchGif != null) {
                mEditorSearchGif.clearFocus();
            }

            if (mMessageInput != null) {
                mMessageInput.clearFocus();
            }

            UserFragment fragment = UserFragment.Companion.newInstance(mPeopleAroundProfile, false, 0);
            openFragmentForResult(fragment, RequestCodes.USER);
        }
    }

    /**
     * Every subscription prompt uses request code 17 and labels the purchase with
     * getSubPurchasePropertyValue.
     */
    private void openSubscribeFragment() {
        hideKeyboard();
        openFragmentSingleForResult(SystemUtils.getPurchaseFragment(Constants.VipFeature.WANTED_2_CHAT, getSubPurchasePropertyValue()), 17);
    }

    /**
     * Turns the picked photos into paths and lets PhotoPath.cutMatching compare them with the
     * pending ones. It sends only if any paths remain.
     */
    private void updatePhotos(Intent data) {
        List<Photo> photos = data.getParcelableArrayListExtra("selected_photos");
        if (photos != null) {
            List<PhotoPath> photoPaths = new ArrayList<>();

            for (Photo photo : photos) {
                photoPaths.add(new PhotoPath(photo.getPath(), false, false));
            }

            PhotoPath.cutMatching(mPhotoPaths, photoPaths);

            if (!photoPaths.isEmpty()) {
                mPhotoPaths.addAll(photoPaths);
                sendPhotos("gallery");
            }
        }
    }

    /**
     * Each pending path becomes a local, unmoderated photo message that is shown right away, while
     * the service uploads the files for this profile id. The listener is registered so upload
     * results update the status row, and the pending list is emptied afterwards. ad is the source
     * label, camera or gallery, passed on for analytics.
     */
    private void sendPhotos(String ad) {
        List<MessagesEdge> photoMessages = new ArrayList<>();
        for (PhotoPath photoPath : mPhotoPaths) {
            ChatPhoto chatPhoto = new ChatPhoto();
            chatPhoto.setUrl(photoPath.getPath());
            chatPhoto.setLocalPath(true);
            chatPhoto.setModerated(false);

            MessagesEdge messagesEdge = mPeopleAroundProfile.addMessage(chatPhoto);
            photoMessages.add(messagesEdge);
        }

        Intent intent = new Intent(requireActivity(), SendChatPhotosService.class);
        intent.putExtra("images_url", mPhotoPaths);
        intent.putExtra("people_around_profile_id", mPeopleAroundProfile.getId());
        requireActivity().startService(intent);
        SendChatPhotosService.setUploadPhotoListener(mUploadPhotoListener);

        sendMessage(photoMessages, ad);
        mPhotoPaths.clear();
    }

    /**
     * Replaces the last row, which must be the status placeholder added by showMessage, with READ
     * or DELIVERED on success and NOT_DELIVERED on failure. This applies only when the newest
     * message is the viewer's and the viewer is in the credits model or VIP. Without a list
     * nothing happens, not even the rate-us prompt that a non-null reason otherwise shows.
     */
    public void updateStatus(boolean success, Constants.RateUsReason reason) {
        if (mAdapter == null) {
            return;
        }

        MessagesNode messageNode = mPeopleAroundProfile.getViewerRelated().getMessages().getEdges().get(0).getNode();

        if (messageNode.getSenderId().equals(Data.PROFILE.getId())
                && (Data.PROFILE.isUserInCreditsModel() || Data.PROFILE.getIsVip())) {

            Constants.MessageStatus status = messageNode.getViewed() ? Constants.MessageStatus.READ : Constants.MessageStatus.DELIVERED;

            int position = mAdapter.getItemCount() - 1;
            mAdapter.getItems().set(position, success ? status : Constants.MessageStatus.NOT_DELIVERED);
            mAdapter.notifyItemChanged(position);
        }

        if (reason != null) {
            showRateUsModal(reason);
        }
    }

    /**
     * Results carry their profile, so only uploads for this chat change its status. A photo
     * deleted after an error triggers a full list refresh.
     */
    private final SendChatPhotosService.UploadPhotoListener mUploadPhotoListener = new SendChatPhotosService.UploadPhotoListener() {
        @Override
        public void photoUploaded(boolean isSuccess, PeopleAroundProfile peopleAroundProfile) {

            if (mPeopleAroundProfile.getId().equals(peopleAroundProfile.getId())) {
                updateStatus(isSuccess, Constants.RateUsReason.MESSAGE_SEND);
            }
        }

        @Override
        public void photoDeletedByError() {
            updateListMessages();
        }
    };

    /**
     * For an incoming message: builds the list if there is none, otherwise appends the newest edge
     * without a status row. Appending also removes a trailing status row left under the viewer's
     * previous message.
     */
    public void notifyMessageFromUserAdded() {
        List<MessagesEdge> edges = mPeopleAroundProfile.getViewerRelated().getMessages().getDisplayedEdges();

        if (mAdapter == null) {
            checkLayoutsVisibility(edges);
        } else {
            showMessage(edges.get(0), false);
        }
    }

    public void markChatsAsViewed(PeopleAroundProfile peopleAroundProfile) {
        mHelper.markChatsAsViewed(peopleAroundProfile.getId());
    }

    public PeopleAroundProfile getProfile() {
        return mPeopleAroundProfile;
    }

    /**
     * Opened for a result, so the GIPHY branch of onActivityResult restores the keyboard on
     * return.
     */
    private void openGifFullScreen(String giphyId) {
        FrGiphyFullScreen frGiphyFullScreen = FrGiphyFullScreen.getInstance(giphyId);
        openFragmentForResult(frGiphyFullScreen, RequestCodes.GIPHY);
    }

    private void openChatPhotoFullScreen(ChatPhoto chatPhoto) {
    }

    /**
     * Posted to the main looper, so the result, the close and the upsale run on the UI thread
     * whatever thread the purchase callback used. The after-subscription upsale opens only when
     * the server sent no upsale.
     */
    private void purchaseCompletion(boolean chatUnlockService) {
        new Handler(Looper.getMainLooper()).post(() -> {
            setResult(Activity.RESULT_OK, null);
            close();
            if (Data.PROFILE.getUpsale() == null) {
                replaceFragment(UpsaleFragment.Companion.newInstance(Constants.UpsalePurchasePropertyValue.AFTER_SUBSCRIPTION));
            }
        });
    }

    private void initSendPhotoButton(View view) {
        ImageView sendPhotoImageView = (ImageView) view.findViewById(R.id.send_photo);
        sendPhotoImageView.setOnClickListener(this::onSendPhotoButtonClicked);
    }

    /**
     * Where the chat was opened from, stored as popup_mode. sendMessage maps the first three
     * values to their own analytics sources and has none for MATCH_MESSAGE.
     */
    public enum From {
        SMART_REPLIES,
        INTERESTS,
        USER_INTERESTS,
        MATCH_MESSAGE
    }
}
