/*
 * Fills in the liked-me notifications page for the base fragment: its page, its People list and
 * the photo_like notification type, plus the empty-state image, texts and button, whose click
 * opens matches.
 */
package app.pair.fragments.new_design.main.pages.notifications

import android.os.Bundle
import android.view.View
import app.pair.R
import app.pair.constants.Constants
import app.pair.managers.pageable_lists.People

class LikedMePageFragment() : NotificationPageBaseFragment() {
    override val page = Page.LIKED_ME
    override val people: People = People.getLikedMe()
    override val notificationType = Constants.NotificationType.photo_like

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // As on the faved-me page, this comes before super.onViewCreated, so the base view setup
        // starts with this empty-state content already set.
        initNoResultLayout(
            R.drawable.ic_no_result_liked_me,
            R.string.client_text_here_you_ll_see_who_liked_you,
            R.string.client_text_start_liking_people_first_and_find_your_best_match,
            R.string.client_text_find_matches
        )
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onNoResultBtnClick() {
        navigation.openMatches()
    }
}
