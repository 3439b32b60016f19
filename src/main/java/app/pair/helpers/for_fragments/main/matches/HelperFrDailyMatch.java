/*
 * Sends a daily match like or pass through the dm_like mutation. On success it copies the coins
 * and the next like time from the response into Data.PROFILE. Errors are ignored.
 */
package app.pair.helpers.for_fragments.main.matches;

import app.pair.R;
import app.pair.constants.Data;
import app.pair.fragments.main.matches.FrDailyMatch;
import app.pair.graphql.GraphqlData;
import app.pair.graphql.GraphqlSingleton;
import app.pair.graphql.ObserverBase;
import app.pair.graphql.request.UserLikeMutation;
import app.pair.helpers.HelperBase;

public class HelperFrDailyMatch extends HelperBase {

    public HelperFrDailyMatch(FrDailyMatch fragment) {
        super(fragment.getActivity());
    }

    //Daily Match. Like / Pass
    public void likeProfile(String userId, boolean like) {
        GraphqlSingleton.mutation(new ObserverBase(this, new UserLikeMutation(R.string.dm_like, userId, like)) {
            @Override
            public void onSuccess(GraphqlData data) {
                // Both values come from the server's answer and are not computed locally.
                Data.PROFILE.setCoins(data.dmLike.viewer.getProfile().getCoins());
                Data.PROFILE.setNextLikeDt(data.dmLike.viewer.getProfile().getNextLikeDt());
            }

            // Nothing was charged locally before this request, so there is nothing to roll back.
            @Override
            public void onError(Exception error) {
            }
        });
    }
}
