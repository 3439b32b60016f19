/*
 * Shows a paged list of the profiles the viewer has faved, built on FrUsersListBase, which draws
 * its data from People.getMyFaves() both for the profiles manager and for hasNextPage. onCreate
 * fills in the base's helper, title, empty-state resources and layout, then builds an AdMyFaves
 * with three callbacks: open the profile, start a chat, and remove the profile. Each callback
 * closes the last swiped row before returning. Removing a profile also clears its faved flag once
 * the base removal has run.
 */
package app.pair.fragments.main.connections;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.pair.R;
import app.pair.adapters.decorators.swipe.Swipable;
import app.pair.adapters.main.connections.AdMyFaves;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.constants.RequestCodes;
import app.pair.fragments.main.FrChat;
import app.pair.fragments.main.FrUsersListBase;
import app.pair.fragments.new_design.main.UserFragment;
import app.pair.helpers.for_fragments.main.connections.HelperFrMyFaves;
import app.pair.managers.pageable_lists.People;
import app.pair.models.PeopleAroundProfile;
import app.pair.utils.SystemUtils;

import kotlin.Unit;

public class FrMyFaves extends FrUsersListBase {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHelper = new HelperFrMyFaves(this);

        mTitleId = R.string.toolbar_title_my_faves;
        mEmptyMessageId = R.string.empty_view_description_my_faves;
        mEmptyImageId = R.drawable.ic_no_result_my_faves_112dp;
        mLayoutId = R.layout.fr_connections_users_list;

        // First callback: the profile screen opens only when the row is in its NORMAL swipe state,
        // while the swiped row is closed in every state.
        mAdapter = new AdMyFaves(
                (profile, state) -> {
                    if (state == Swipable.State.NORMAL) {
                        // Any pull-to-refresh still running is stopped and the helper unsubscribed
                        // before the list is left, so the refresh does not keep running behind the
                        // opened screen.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mHelper.unsubscribe();
                        }

                        openFragmentForResult(UserFragment.Companion.newInstance(profile, false, 0), RequestCodes.USER);
                        hideKeyboard();
                    }
                    swipeItemDecorator.closeLastSwipedItem();
                    return Unit.INSTANCE;
                },
                (userId) -> {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mHelper.unsubscribe();
                    }

                    Constants.SubPurchasePropertyValue feature;
                    // delayedChat runs before the access checks below, so it is called whether or
                    // not a chat screen ends up opening.
                    mHelper.delayedChat(userId);

                    // In the credits model, chat opens if the viewer can pay for a message or the
                    // profile already allows messaging.
                    if (Data.PROFILE.isUserInCreditsModel()) {
                        if (Data.PROFILE.hasUserEnoughCoins(Constants.CreditsFeature.MESSAGE)
                                || userId.getViewerRelated().getCanSendMessage()) {
                            openFragmentForResult(FrChat.getInstance(userId), 14);
                        } else {
                            feature = Constants.SubPurchasePropertyValue.CHAT_MY_FAVES;
                        }
                    } else {
                        // Otherwise VIP status or per-profile permission opens chat with request
                        // code 14. Without either, a purchase screen opens, carrying the
                        // open-chat-after-subscribe action and this profile's id.
                        if (Data.PROFILE.getIsVip() || userId.getViewerRelated().getCanSendMessage()) {
                            openFragmentForResult(FrChat.getInstance(userId), 14);
                        } else {
                            feature = Constants.SubPurchasePropertyValue.CHAT_MY_FAVES;
                            //show modal
                            openFragmentSingle(
                                    SystemUtils.getPurchaseFragment(
                                            Constants.VipFeature.WANTED_2_CHAT,
                                            R.id.open_chat_after_subscribe,
                                            userId.getId(),
                                            feature
                                    )
                            );
                        }
                    }
                    swipeItemDecorator.closeLastSwipedItem();
                    return Unit.INSTANCE;
                },
                (profile) -> {
                    removeUser(profile);
                    swipeItemDecorator.closeLastSwipedItem();
                    return Unit.INSTANCE;
                });
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        // The toolbar may be absent. When present, its close icon is replaced with a back arrow.
        if (mToolbar != null) {
            mToolbar.reinitClose(getActivity(), R.drawable.ic_back_24dp);
        }
    }

    @Override
    public People getProfilesManager() {
        return People.getMyFaves();
    }

    @Override
    protected void removeUserInternal(PeopleAroundProfile user) {
        super.removeUserInternal(user);
        // The base removal runs first, then the profile object itself stops reporting faved.
        user.getViewerRelated().setFaved(false);
    }

    @Override
    protected boolean hasNextPage() {
        return People.getMyFaves().hasNextPage();
    }

}
