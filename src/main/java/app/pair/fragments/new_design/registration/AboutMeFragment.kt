/*
 * Registration step that shows one social info question at a time in a recycler. Each answer is
 * written into the profile's SocialInfo, which is created if absent, and then the next empty field
 * is appended below. When no field is empty, the update mutation is sent and the next step opens.
 * The order of the enum and the order of the field list in showNextSign must match, because an
 * index from that list picks the enum value.
 */
package app.pair.fragments.new_design.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.pair.R
import app.pair.adapters.new_design.registration.AboutMeAdapter
import app.pair.constants.Data
import app.pair.extensions.addItems
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.UpdateProfileMutation
import app.pair.models.SocialInfo
import app.pair.models.SocialInfoType

/**
 * Registration step PORTRAY_YOURSELF: asks the social info fields the profile still lacks, one
 * after another, and saves them all once the last is answered.
 */
class AboutMeFragment : FrBase() {

    /**
     * One field of the profile's social info. checkedId holds the chosen type id.
     */
    enum class SocialInfoSign {
        /**
         * This order must match the field list in showNextSign, since the index found there
         * selects the constant.
         */
        INTENT, RELATIONSHIP_STATUS, KIDS_AT_HOME, WANTS_KIDS, ETHNICITY, EDUCATION, BODY_TYPE;

        /**
         * Being on an enum constant, this holds one value per field for the whole process, shared
         * by every fragment instance.
         */
        var checkedId: String? = null

        /**
         * Read from the app config on each access, so it follows the config current at that time.
         */
        val socialInfoTypes: List<SocialInfoType>
            get() = with(Data.APP_CONFIG.socialInfoMeta) {
                when (this@SocialInfoSign) {
                    INTENT -> intent
                    RELATIONSHIP_STATUS -> relationshipStatus
                    KIDS_AT_HOME -> kidsAtHome
                    WANTS_KIDS -> wantsKids
                    ETHNICITY -> ethnicity
                    EDUCATION -> education
                    BODY_TYPE -> bodyType
                }
            }
    }

    private lateinit var recycler: RecyclerView

    /**
     * On first access without existing info, an empty SocialInfo is created and stored on the
     * profile, so later writes land there.
     */
    private val socialInfo: SocialInfo
        get() = Data.PROFILE.socialInfo ?: SocialInfo().also { Data.PROFILE.socialInfo = it }

    override fun isBackAvailable(): Boolean {
        // The user cannot go back from this registration step.
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        initView(inflater, container, R.layout.fragment_about_me)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recycler = view.findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = AboutMeAdapter(::onSocialInfoSign)
        }
        // If the profile already has every field, this call sends the update and moves on without
        // showing a question.
        showNextSign()
    }

    private fun onSocialInfoSign(sign: SocialInfoSign) {
        // With checkedId null the field stays null, and showNextSign appends the same question
        // again.
        val id = sign.checkedId
        with(socialInfo) {
            when (sign) {
                SocialInfoSign.INTENT -> intent = id
                SocialInfoSign.RELATIONSHIP_STATUS -> relationshipStatus = id
                SocialInfoSign.KIDS_AT_HOME -> kidsAtHome = id
                SocialInfoSign.WANTS_KIDS -> wantsKids = id
                SocialInfoSign.ETHNICITY -> ethnicity = id
                SocialInfoSign.EDUCATION -> education = id
                SocialInfoSign.BODY_TYPE -> bodyType = id
            }
        }
        showNextSign()
    }

    /**
     * Adds the first unanswered field below the answered ones; when none is left the answers are
     * sent and the next step opens.
     */
    private fun showNextSign() {
        val next = with(socialInfo) {
            listOf(intent, relationshipStatus, kidsAtHome, wantsKids, ethnicity, education, bodyType)
        }.indexOfFirst { it == null }
        if (next == -1) {
            mutationUpdateProfile()
            // The next step opens right after sending, without waiting for the server's answer.
            openNextStep()
        } else {
            recycler.addItems(listOf(SocialInfoSign.values()[next]))
            // Scrolls to the question just added, the adapter's last row.
            recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        }
    }

    private fun mutationUpdateProfile() {
        GraphqlSingleton.mutation(
            ObserverStub(
                helper,
                with(socialInfo) {
                    // All seven fields are read from socialInfo at send time, including those
                    // answered in earlier sessions.
                    UpdateProfileMutation(
                        intent = intent,
                        relationshipStatus = relationshipStatus,
                        ethnicity = ethnicity,
                        kidsAtHome = kidsAtHome,
                        wantsKids = wantsKids,
                        education = education,
                        bodyType = bodyType
                    )
                }
            )
        )
    }
}
