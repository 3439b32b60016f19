/*
 * Loads pages of users for one notification type and adds them to the fragment's profilesManager.
 * Each users query is zipped with a counters query, so the navigation counters update with every
 * page. refreshUserList sets isRefreshing, which makes getExcludeIds return null and makes the
 * success handler clear the manager before adding the page; both result handlers reset the flag.
 * mDisposable holds the latest subscription for unsubscribe.
 */
package app.pair.helpers.for_fragments.main.notifications

import app.pair.R
import app.pair.constants.Constants
import app.pair.constants.Data
import app.pair.fragments.main.notifications.tabs.FrNotificationsTabBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.ObserverStub
import app.pair.graphql.SharedFieldsUtils
import app.pair.graphql.request.ExcludeIdsVariables
import app.pair.graphql.request.GraphqlQuery
import app.pair.graphql.request.NotificationsMutation
import app.pair.graphql.response.GraphqlResponse
import app.pair.helpers.HelperBase

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

class HelperFrNotificationsTab(private val fragment: FrNotificationsTabBase, private val notificationType: Constants.NotificationType) : HelperBase(fragment.activity) {
    /**
     * Set only by refreshUserList. It is read by getExcludeIds and by the observer's onSuccess.
     */
    private var isRefreshing: Boolean = false
    private var mDisposable: Disposable? = null

    fun getNextUsers() {
        val notificationUsers = GraphqlSingleton.query(app.pair.graphql.request.GraphqlQuery(R.string.notification_users,
                ConnectionVariables(getExcludeIds(), notificationType))
        )

        zipUsersAndCounters(notificationUsers)
    }

    private fun getExcludeIds(): List<String>? {
        // During a refresh no exclude list is sent.
        return if (isRefreshing) null else fragment.profilesManager.excludeIds
    }

    /**
     * Zip emits only after both queries emit. An error from either one goes to the consumer's
     * onError.
     */
    private fun zipUsersAndCounters(usersObservable: Observable<GraphqlResponse>?) {
        val countersObservable = GraphqlSingleton.query(GraphqlQuery(
                R.string.get_counters
        ))

        // Counters are refreshed together with each page of users
        Observable.zip(usersObservable, countersObservable, BiFunction<GraphqlResponse?, GraphqlResponse, GraphqlResponse> { response, countersResponse ->
            Data.PROFILE.counters.copy(countersResponse.data.viewer.profile.counters)
            fragment.updateNavigationCounters()
            // The users response passes through unchanged. A null response throws.
            response!!
        }).subscribe(usersPaginationConsumer)
    }

    fun refreshUserList() {
        this.isRefreshing = true
        getNextUsers()
    }

    fun unsubscribe() {
        // Only the most recent subscription is held, because each onSubscribe overwrites
        // mDisposable.
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }

    fun removeNotifications(types: List<Constants.NotificationType>?, userIds: List<String>?) {
        // ObserverStub is used, so nothing here reacts to the result.
        GraphqlSingleton.mutation(ObserverStub(this,
                NotificationsMutation(R.string.remove_notifications, userIds, types))
        )
    }

    /**
     * The getter creates a new observer each time it is read, with ExcludeIdsVariables taken from
     * getExcludeIds at that moment.
     */
    private val usersPaginationConsumer: ObserverBase
        get() = object : ObserverBase(this, GraphqlQuery(
                R.string.notification_users,
                ExcludeIdsVariables(getExcludeIds())
        )) {
            override fun onError(e: Exception) {
                // Resetting the flag means a failed refresh leaves the current list in place, and
                // the next load counts as a normal page.
                isRefreshing = false
                fragment.hideFooterProgress(false)
            }

            override fun onSuccess(data: GraphqlData) {
                if (isRefreshing) {
                    isRefreshing = false
                    // The list is cleared only once refreshed data has arrived, so the old
                    // profiles stay visible until then.
                    fragment.profilesManager.clear()
                }
                SharedFieldsUtils.initSharedFields(data.viewer.notificationUsers, data.nodes)
                fragment.profilesManager.addProfiles(data.viewer.notificationUsers)
                fragment.hideFooterProgress(true)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                mDisposable = d
            }
        }

    /**
     * Variables for the users query in getNextUsers. excludeIds is null during a refresh.
     */
    private data class ConnectionVariables(
            var excludeIds: List<String>?,
            var type: Constants.NotificationType
    )
}
