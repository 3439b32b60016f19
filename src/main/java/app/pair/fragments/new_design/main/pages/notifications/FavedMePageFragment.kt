/*
 * Fills in the faved-me notifications page for the base fragment: its page, its People list and
 * the fav_add notification type, plus the empty-state image, texts and button, whose click opens
 * people nearby.
 */
package app.pair.fragments.new_design.main.pages.notifications

import android.os.Bundle
import android.view.View
import app.pair.R
import app.pair.constants.Constants
import app.pair.managers.pageable_lists.People

class FavedMePageFragment() : NotificationPageBaseFragment() {
    override val page = Page.FAVED_ME
    override val people: People = People.getFavedMe()
    override val notificationType = Constants.NotificationType.fav_add


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Drawable, two texts and button label are set before super.onViewCreated runs, so the
        // empty-state content is in place when the base view setup starts.
        initNoResultLayout(
            R.drawable.ic_no_result_faved_me,
            R.string.client_text_here_you_ll_see_who_faved_you,
            R.string.client_text_and_for_now_find_someone_you_would_like_to_fave,
            R.string.client_text_find_people_v1
        )
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onNoResultBtnClick() {
        navigation.openPeopleNearby()
    }
}
