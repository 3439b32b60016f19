/*
 * Builds a profile-update GraphQL request by passing the parent GraphqlMutation the string
 * resource R.string.update_profile and a private MutationInput that holds the same seventeen
 * optional values. Every parameter defaults to null, so callers can name only the fields they set
 * and leave the rest null.
 */
package app.pair.graphql.request

import app.pair.R

/**
 * The MutationInput call passes its arguments by position, so they must stay in the same order as
 * MutationInput's parameters. For example, swapping seekingAgeFrom and seekingAgeTo in only one
 * list would still compile, but the two ages would be sent reversed.
 */
data class UpdateProfileMutation(
    private val intent: String? = null,
    private val relationshipStatus: String? = null,
    private val ethnicity: String? = null,
    private val kidsAtHome: String? = null,
    private val wantsKids: String? = null,
    private val education: String? = null,
    private val bodyType: String? = null,
    private val interests: List<String>? = null,
    private val autoreply: String? = null,
    private val seekingAgeFrom: Int? = null,
    private val seekingAgeTo: Int? = null,
    private val cityId: String? = null,
    private val ownWords: String? = null,
    private val firstName: String? = null,
    private val birthdate: String? = null,
    private val sex: String? = null,
    private val lookingFor: String? = null
) : GraphqlMutation(
    R.string.update_profile, MutationInput(
        intent,
        relationshipStatus,
        ethnicity,
        kidsAtHome,
        wantsKids,
        education,
        bodyType,
        interests,
        autoreply,
        seekingAgeFrom,
        seekingAgeTo,
        cityId,
        ownWords,
        firstName,
        birthdate,
        sex,
        lookingFor
    )
) {

    /**
     * This class repeats the outer constructor field for field. A new profile field has to be
     * added to both parameter lists and to the call.
     */
    private data class MutationInput(
        private val intent: String? = null,
        private val relationshipStatus: String? = null,
        private val ethnicity: String? = null,
        private val kidsAtHome: String? = null,
        private val wantsKids: String? = null,
        private val education: String? = null,
        private val bodyType: String? = null,
        private val interests: List<String>? = null,
        private val autoreply: String? = null,
        private val seekingAgeFrom: Int? = null,
        private val seekingAgeTo: Int? = null,
        private val cityId: String? = null,
        private val ownWords: String? = null,
        private val firstName: String? = null,
        private val birthdate: String? = null,
        private val sex: String? = null,
        private val lookingFor: String? = null
    ) : Input()
}
