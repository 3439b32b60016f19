/*
 * Holds an email to check, with a utm source defaulting to Data.AF_MEDIA_SOURCE.
 */
package app.pair.graphql.request

import app.pair.constants.Data

class AuthExistsInput(
    val email: String,
    val utmSource: String? = Data.AF_MEDIA_SOURCE
)
