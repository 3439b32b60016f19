package app.pair.fragments.new_design.main.pages.notifications

import android.os.Bundle
import android.view.View
import app.pair.R
import app.pair.constants.Constants
import app.pair.managers.pageable_lists.People

/**
 * Page for the users in People.getViewedMe(), tied to profile_visitor notifications.
 */
class ViewedMePageFragment() : NotificationPageBaseFragment() {
    override val page = Page.VIEWED_ME
    override val people: People = People.getViewedMe()
    override val notificationType = Constants.NotificationType.profile_visitor

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initNoResultLayout(
            R.drawable.ic_no_result_viewed_me,
            R.string.client_text_here_you_ll_see_your_visitors,
            R.string.client_text_in_the_meantime_check_other_people_s_profiles,
            R.string.client_text_find_people_v1
        )
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The empty-state button opens people nearby, whose profiles the prompt asks to check.
     */
    override fun onNoResultBtnClick() {
        navigation.openPeopleNearby()
    }
}
