package app.pair.graphql.request

/**
 * Partial update_profile input; a field left null is not sent.
 */
class UpdateProfileInput : Input() {
    @JvmField
    var autoreply: String? = null
}
