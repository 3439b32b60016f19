/*
 * Base for mutation inputs; each instance gets a fresh random UUID as clientMutationId unless one
 * is passed.
 */
package app.pair.graphql.request

import java.util.UUID

open class Input(private val clientMutationId: String = UUID.randomUUID().toString())
