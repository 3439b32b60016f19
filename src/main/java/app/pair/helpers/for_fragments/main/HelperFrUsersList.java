/*
 * Shared paging logic for fragments that list users. Each subclass sets mQuery to a query string
 * resource, and each page request sends the ids already loaded as exclusions, then adds the
 * returned connection to the fragment's profile manager. A refresh sends no exclusions and clears
 * the manager once its page succeeds. A page can be zipped with a counters query so the navigation
 * badges update in the same step. Only the latest page subscription is kept, for unsubscribe.
 */
package app.pair.helpers.for_fragments.main;

import app.pair.R;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.fragments.main.FrUsersListBase;
import app.pair.graphql.GraphqlData;
import app.pair.graphql.GraphqlSingleton;
import app.pair.graphql.ObserverBase;
import app.pair.graphql.ObserverStub;
import app.pair.graphql.SharedFieldsUtils;
import app.pair.graphql.request.ExcludeIdsVariables;
import app.pair.graphql.request.GraphqlQuery;
import app.pair.graphql.request.NotificationsMutation;
import app.pair.graphql.response.GraphqlResponse;
import app.pair.helpers.HelperBase;
import app.pair.models.PageInfoEdges;
import app.pair.models.PeopleAroundProfile;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class HelperFrUsersList extends HelperBase {

    protected FrUsersListBase mFragment;
    private Disposable mDisposable;
    /**
     * Set by refreshUserList and cleared when that request finishes, whether it succeeds or fails.
     */
    protected boolean isRefreshing;
    /**
     * String resource id of the query. onSuccess uses it to pick which viewer connection to read,
     * and any id other than the five listed there falls back to notificationUsers.
     */
    protected int mQuery;

    public HelperFrUsersList(FrUsersListBase fragment) {
        super(fragment.getActivity());
        mFragment = fragment;
    }

    public abstract void removeUser(PeopleAroundProfile profile);

    /**
     * The consumer, and with it the exclude list, is built at call time, so profiles added later
     * don't change a request already sent.
     */
    public void getNextUsers() {
        GraphqlSingleton.query(getUsersPaginationConsumer());
    }

    protected List<String> getExcludeIds() {
        List<String> excludeIds;
        // Null while refreshing, so the request carries no exclusions.
        if (isRefreshing) {
            excludeIds = null;
        } else {
            excludeIds = mFragment.getProfilesManager().getExcludeIds();
        }
        return excludeIds;
    }

    /**
     * Runs the given users request alongside a counters query. zip waits for both, copies the new
     * counters into the profile and refreshes the navigation badges. Only the users response then
     * goes on to the paging consumer.
     */
    protected void zipUsersAndCounters(Observable<GraphqlResponse> observable) {
        Observable
                .zip(
                        observable,
                        GraphqlSingleton.query(new GraphqlQuery(R.string.get_counters)),
                        (response, countersResponse) -> {
                            Data.PROFILE.getCounters().copy(countersResponse.data.viewer.getProfile().getCounters());
                            mFragment.updateNavigationCounters();
                            return response;
                        }
                )
                .subscribe(getUsersPaginationConsumer());
    }

    public void refreshUserList() {
        // Has to be set before getNextUsers builds its request, so that the request is built with
        // no exclusions.
        isRefreshing = true;
        getNextUsers();
    }

    /**
     * Disposes only the latest page subscription.
     */
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Fire-and-forget removal through a stub observer; the fragment gets no callback.
     */
    protected void removeNotifications(List<Constants.NotificationType> types, List<String> removeIds) {
        GraphqlSingleton.mutation(new ObserverStub(this, new NotificationsMutation(R.string.remove_notifications,
                removeIds, types)));
    }

    /**
     * Holds a list of ids to exclude and one notification type, as variables for a connection
     * query.
     */
    public static class ConnectionVariables {
        public List<String> excludeIds;
        public Constants.NotificationType type;

        public ConnectionVariables(List<String> excludeIds, Constants.NotificationType type) {
            this.excludeIds = excludeIds;
            this.type = type;
        }
    }

    private ObserverBase getUsersPaginationConsumer() {
        return new ObserverBase(this, new GraphqlQuery(mQuery,
                new ExcludeIdsVariables(getExcludeIds()))) {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mDisposable = d;
            }

            @Override
            public void onError(Exception exception) {
                isRefreshing = false;
                mFragment.hideFooterProgress(false);
            }

            @Override
            public void onSuccess(GraphqlData data) {
                // Clearing only after success keeps the old list in place if the refresh fails.
                if (isRefreshing) {
                    isRefreshing = false;
                    mFragment.getProfilesManager().clear();
                }
                PageInfoEdges connection;
                switch (mQuery) {
                    case R.string.hidden_users: {
                        connection = data.viewer.hiddenUsers;
                    }
                    break;
                    case R.string.blocked_users: {
                        connection = data.viewer.blockedUsers;
                    }
                    break;
                    case R.string.favorite_users: {
                        connection = data.viewer.favoriteUsers;
                    }
                    break;
                    case R.string.chat_users: {
                        connection = data.viewer.chatUsers;
                    }
                    break;
                    case R.string.liked_users: {
                        connection = data.viewer.likedUsers;
                    }
                    break;
                    default: {
                        connection = data.viewer.notificationUsers;
                    }
                }
                SharedFieldsUtils.initSharedFields(connection, data.nodes);
                mFragment.getProfilesManager().addProfiles(connection);
                mFragment.hideFooterProgress(true);
            }

        };
    }

}
