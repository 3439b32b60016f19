package app.pair.graphql.request

import app.pair.R

/**
 * Undoes the last quick-match swipe for coins; the input carries only clientMutationId.
 */
class BuyRewindForCoinsMutation : GraphqlMutation(R.string.buy_rewind_for_coins, Input())
