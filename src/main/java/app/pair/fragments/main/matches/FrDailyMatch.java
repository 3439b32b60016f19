/*
 * Presents the viewer's daily matches one at a time with a like/dislike bar, then falls back to a
 * full list. onCreate copies only the not-yet-rated profiles from People.getDailyMatches() into a
 * local queue and records its size for the "n of total" counter. updateProfile shows the head of
 * that queue in a child FrPartnerProfile. Each like-bar press records the choice, removes the head
 * and calls updateProfile again. Once the queue is empty, the like bar hides and a RecyclerView of
 * every daily match appears, or the content container hides if there are none. The parent fragment
 * must implement BadgeManager.
 */
package app.pair.fragments.main.matches;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pair.R;
import app.pair.adapters.base.recycler.Item;
import app.pair.adapters.decorators.swipe.Swipable;
import app.pair.adapters.decorators.swipe.SwipeItemDecorator;
import app.pair.adapters.main.AdDailyMatches;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.constants.RequestCodes;
import app.pair.fragments.FrBase;
import app.pair.fragments.FrTeachToUploadPhotos;
import app.pair.fragments.main.FrChat;
import app.pair.fragments.main.people_nearby.pages.FrPartnerProfile;
import app.pair.fragments.main.people_nearby.pages.FrPartnerProfileBase;
import app.pair.fragments.new_design.main.UserFragment;
import app.pair.helpers.for_fragments.main.matches.HelperFrDailyMatch;
import app.pair.managers.pageable_lists.People;
import app.pair.models.PeopleAroundProfile;
import app.pair.models.PhotosEdge;
import app.pair.models.ProfileViewerRelated;
import app.pair.ui.dialog.ModalShower;
import app.pair.utils.SystemUtils;
import app.pair.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class FrDailyMatch extends FrBase {

    private ViewGroup mLikeBar;
    private TextView mLikeBarQuestion;
    private TextView mLikeBarCount;
    private ImageButton mLikeBarLeft;
    private ImageButton mLikeBarRight;

    /**
     * Taken from the parent fragment by a cast in onCreate, so a parent that is not a BadgeManager
     * throws ClassCastException there.
     */
    private BadgeManager mBadgeManager;
    private FrPartnerProfileBase mProfileFragment;
    private PeopleAroundProfile mPeopleAroundProfile;

    private HelperFrDailyMatch mHelper;

    private SwipeItemDecorator swipeMenuItemDecoration;

    /**
     * Queue of unrated daily matches; index 0 is always the profile currently on screen.
     */
    private List<PeopleAroundProfile> mDailyMatchesTemp;

    /**
     * Denominator of the counter, fixed at onCreate; updateDailyMatches does not change it.
     */
    private int mProfileTempNumbers;
    /**
     * Number of profiles already shown; setCount prints it plus one, then increments it.
     */
    private int mProfileIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBadgeManager = (BadgeManager) getParentFragment();
        mHelper = new HelperFrDailyMatch(this);

        initDailyMatchesTemp();

        // Example: 5 daily matches with 2 already rated give a total of 3, so the first counter
        // reads 1 of 3.
        mProfileTempNumbers = mDailyMatchesTemp.size();
    }

    private void updateProfile(View fragmentView) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        // The previous child is removed in the same transaction, so the container holds at most
        // one profile fragment.
        if (mProfileFragment != null) {
            fragmentTransaction.remove(mProfileFragment);
        }

        if (!mDailyMatchesTemp.isEmpty()) {
            // The head is only read here; clickLikeBarButton removes it after the choice is
            // recorded.
            mPeopleAroundProfile = mDailyMatchesTemp.get(0);
            mProfileFragment = FrPartnerProfile.Companion.newInstance(mPeopleAroundProfile, false, true);
            fragmentTransaction.add(R.id.profile_container, mProfileFragment);
            setQuestion();
            setCount();
            viewProfile();
            mLikeBar.setVisibility(View.VISIBLE);
            hideRecycler(fragmentView);
        } else {
            mPeopleAroundProfile = null;
            mLikeBar.setVisibility(View.GONE);
            initRecycler(fragmentView);

            // The recycler is only built when the global list has entries, and the content area is
            // hidden when it has none.
            if (People.getDailyMatches().isEmpty()) {
                fragmentView.findViewById(R.id.content_container).setVisibility(View.GONE);
            }
        }

        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commitAllowingStateLoss lets this run from click handlers even after the state was
        // saved, at the cost of losing the transaction on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Results are only meaningful to the child profile. When none is shown, every code,
        // including unknown ones, is dropped instead of reaching super.
        if (mProfileFragment == null) {
            return;
        }

        switch (requestCode) {
            case RequestCodes.PARTNER_PHOTOS_SLIDER:
                // On an OK result the gift item is removed and the photos reset to position 0.
                // Otherwise the slider's returned photo_position (default 0) is restored.
                int position = 0;
                if (resultCode == Activity.RESULT_OK) {
                    mProfileFragment.removeGiftItem();
                    mProfileFragment.updatePhotoContainer(position);
                } else {
                    if (data != null) {
                        position = data.getIntExtra("photo_position", 0);
                    }
                    mProfileFragment.updatePhotoContainer(position);
                }
                mProfileFragment.notifyPhotoAdapter();
                mProfileFragment.updateButtonsVisibility();
                break;
            case RequestCodes.INTERESTS:
                mProfileFragment.updateInterests();
                break;
            case 17:
                // -1 is the value of Activity.RESULT_OK.
                if (resultCode == -1) {
                    mProfileFragment.reInitPhotos();
                }
                break;
            case 18:
                // The pending gift is sent only if the viewer is VIP by the time the result
                // arrives.
                if (resultCode == -1 && Data.PROFILE.getIsVip()) {
                    mProfileFragment.sendPendingGift();
                    mProfileFragment.removeGiftItem();
                    mProfileFragment.updatePhotoContainer(0);
                }
                break;
            case 20:
                if (resultCode == -1) {
                    // 20 is the request code of the unlimited-likes purchase opened by the right
                    // button. A successful purchase replays that click to retry the like.
                    mLikeBarRight.performClick();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = initView(inflater, container, R.layout.fr_matches_tab_dm);

        initPromoContainer(fragmentView);
        initNoResultLayout(fragmentView);
        // The like bar views must be bound before updateProfile, which sets their text and
        // visibility.
        initLikeBar(fragmentView);
        updateProfile(fragmentView);

        return fragmentView;
    }

    private void initPromoContainer(View fragmentView) {
    }

    private void initNoResultLayout(View fragmentView) {
        // The empty state depends on the global list, not the local queue. Its footer button leads
        // back to people nearby.
        if (People.getDailyMatches().isEmpty()) {
            ViewGroup noResultLayout = fragmentView.findViewById(R.id.no_result_layout);

            noResultLayout.setVisibility(View.VISIBLE);

            UiUtils.initEmptyView(noResultLayout,
                    R.drawable.ic_no_result_daily_matches_136dp,
                    R.string.empty_view_description_daily_matches);

            Button footerButton = noResultLayout.findViewById(R.id.footer_button);
            footerButton.setText(R.string.footer_button_view_people_nearby);
            footerButton.setOnClickListener(v -> backToPeople());
        }
    }

    private void initLikeBar(View fragmentView) {
        mLikeBar = fragmentView.findViewById(R.id.like_bar);
        mLikeBarQuestion = fragmentView.findViewById(R.id.like_question);
        mLikeBarCount = fragmentView.findViewById(R.id.like_count);

        initLeftButton(fragmentView);
        initRightButton(fragmentView);
    }

    private void initDailyMatchesTemp() {
        mProfileIndex = 0;
        mDailyMatchesTemp = new ArrayList<>();

        for (PeopleAroundProfile peopleAroundProfile : People.getDailyMatches()) {
            // A null liked value means the viewer has neither liked nor disliked the profile.
            // Profiles with true or false are left out.
            if (peopleAroundProfile.getViewerRelated().getLiked() == null) {
                mDailyMatchesTemp.add(peopleAroundProfile);
            }
        }
    }

    private void clickLikeBarButton(View fragmentView, boolean like) {
        ProfileViewerRelated profileViewerRelated = mPeopleAroundProfile.getViewerRelated();
        // Captured before setLiked overwrites it, so refreshDailyMatches learns whether this is
        // the first rating.
        boolean isFirstLiked = profileViewerRelated.getLiked() == null;

        profileViewerRelated.setLiked(like);

        mHelper.likeProfile(mPeopleAroundProfile.getId(), like);
        refreshDailyMatches(mPeopleAroundProfile, isFirstLiked);
        mBadgeManager.updateBadges();
        // The head is dropped only after the helper, refresh and badges have used it.
        // updateProfile then shows the next profile or the list.
        mDailyMatchesTemp.remove(0);

        updateProfile(fragmentView);
    }

    private void hideRecycler(View fragmentView) {
        RecyclerView recyclerView = fragmentView.findViewById(R.id.recycler_view);

        recyclerView.setVisibility(View.GONE);
    }

    /**
     * The swipe decorator is created only here, and the adapter callbacks from getAdapter call
     * closeLastSwipedItem on it.
     */
    private void initRecycler(View fragmentView) {
        if (!People.getDailyMatches().isEmpty()) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_old));

            RecyclerView recyclerView = fragmentView.findViewById(R.id.recycler_view);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setAdapter(getAdapter());

            swipeMenuItemDecoration = new SwipeItemDecorator(recyclerView);
            recyclerView.addItemDecoration(swipeMenuItemDecoration);
        }
    }

    private void setQuestion() {
        String name = mPeopleAroundProfile.getDativeCase();
        mLikeBarQuestion.setText(String.format(getString(R.string.like_bar_question), name));
    }

    private void setCount() {
        // Example: with index 0 and total 3, the format receives "1" and "3", and the index
        // becomes 1. Calling this more than once per profile would skip numbers.
        mLikeBarCount.setText(String.format(getString(R.string.like_bar_count), String.valueOf(mProfileIndex + 1), String.valueOf(mProfileTempNumbers)));
        mProfileIndex++;
    }

    private void initLeftButton(View fragmentView) {
        mLikeBarLeft = fragmentView.findViewById(R.id.like_bar_left);

        mLikeBarLeft.setOnClickListener(v -> {
            // show photo upload stub
            if (showPhotoUploadStub()) {
                openFragment(
                        FrTeachToUploadPhotos.getInstance(R.string.client_text_upload_profile_photo_to_send_like)
                );
            } else {
                // Blocks repeated taps for 200 ms; the buttons are also made unclickable while the
                // choice is processed.
                UiUtils.preventDoubleClickWorkaround(v, 200L);

                if (!mDailyMatchesTemp.isEmpty()) {
                    disableLikeBarButtons();
                    clickLikeBarButton(fragmentView, false);
                    enableLikeBarButtons();
                }
            }
        });
    }

    private void initRightButton(View fragmentView) {
        mLikeBarRight = fragmentView.findViewById(R.id.like_bar_right);

        mLikeBarRight.setOnClickListener(v -> {
            // show photo upload stub
            if (showPhotoUploadStub()) {
                openFragment(
                        FrTeachToUploadPhotos.getInstance(R.string.client_text_upload_profile_photo_to_send_like)
                );
            } else {
                ProfileViewerRelated profileViewerRelated = mPeopleAroundProfile.getViewerRelated();

                // For a profile the viewer has blocked, a modal offering to unblock is shown
                // instead of a like.
                if (!profileViewerRelated.getBlocked()) {
                    UiUtils.preventDoubleClickWorkaround(v, 200L);

                    if (!mDailyMatchesTemp.isEmpty()) {
                        // A like is allowed for VIP viewers or once the current Unix time in
                        // seconds reaches nextLikeDt. Example: now 1000 and nextLikeDt 1200 opens
                        // the purchase screen with code 20.
                        if (Data.PROFILE.getIsVip() || (int) (System.currentTimeMillis() / 1000) >= Data.PROFILE.getNextLikeDt().intValue()) {
                            disableLikeBarButtons();
                            mHelper.delayedChat(mPeopleAroundProfile);
                            // Copied to locals because clickLikeBarButton below replaces
                            // mPeopleAroundProfile and shrinks the queue before the posted
                            // runnable runs. A size of 1 here means this profile is the last one.
                            PeopleAroundProfile profile = mPeopleAroundProfile;
                            boolean isLastDailyMatch = mDailyMatchesTemp.size() == 1;

                            // post defers opening the chat until this click handler has finished
                            // advancing the queue.
                            mLikeBarRight.post(() -> openFragment(FrChat.getInstance(profile, true, isLastDailyMatch)));

                            // When the viewer's preference asks for it, the liked profile is also
                            // faved and put first in My Faves.
                            if (Data.PROFILE.getPreferences().addUserToFavAfterEvent) {
                                profileViewerRelated.setFaved(true);
                                People.getMyFaves().add(0, mPeopleAroundProfile);
                            }

                            PhotosEdge mainPhotosEdge = mPeopleAroundProfile.getPhotos().getMainPhotosEdge();
                            if (mainPhotosEdge != null) {
                                // The main photo, if any, is marked liked along with the profile.
                                mainPhotosEdge.getNode().getViewerRelated().setLiked(true);
                            }

                            People.getLikedUsers().add(0, mPeopleAroundProfile);

                            clickLikeBarButton(fragmentView, true);
                            enableLikeBarButtons();
                        } else {
                            Constants.SubPurchasePropertyValue feature = Constants.SubPurchasePropertyValue.UNLIM_LIKES;
                            openFragmentSingleForResult(
                                    SystemUtils.getPurchaseFragment(Constants.VipFeature.UNLIMITED_LIKES, feature)
                                    , 20);
                        }
                    }
                } else {
                    ModalShower.showViewerBlockedUserModal(
                            getParentFragmentManager(),
                            mPeopleAroundProfile,
                            () -> blockUser(false, mPeopleAroundProfile)
                    );
                }
            }
        });
    }

    private AdDailyMatches getAdapter() {
        List<Item> items = new ArrayList<>();
        // A header item comes first, followed by every daily match, rated or not.
        items.add(new AdDailyMatches.DailyMatchesTop());
        items.addAll(People.getDailyMatches());

        AdDailyMatches adapter = new AdDailyMatches((profile, state) -> {
            // Opens the profile only in the NORMAL swipe state. The second callback starts a chat
            // without any access check.
            if (state == Swipable.State.NORMAL) {
                openFragmentForResult(UserFragment.Companion.newInstance(profile, false, 0), RequestCodes.USER);
            }
            swipeMenuItemDecoration.closeLastSwipedItem();
            return Unit.INSTANCE;
        }, (profile) -> {

            mHelper.delayedChat(profile);
            openFragment(FrChat.getInstance(profile));
            swipeMenuItemDecoration.closeLastSwipedItem();
            return Unit.INSTANCE;
        });
        adapter.addItems(items);

        return adapter;
    }

    private void disableLikeBarButtons() {
        mLikeBarRight.setClickable(false);
        mLikeBarLeft.setClickable(false);
    }

    private void enableLikeBarButtons() {
        mLikeBarRight.setClickable(true);
        mLikeBarLeft.setClickable(true);
    }

    public void updateDailyMatches() {
        // Rebuilds the queue and resets the index, but keeps the original total and does not
        // redraw the view.
        initDailyMatchesTemp();
    }

    private void viewProfile() {
        mHelper.viewProfile(mPeopleAroundProfile);
    }
}
