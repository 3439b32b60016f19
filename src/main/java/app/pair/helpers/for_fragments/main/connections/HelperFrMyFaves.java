/*
 * Helper for the favourites list. It sets mQuery to the favorite_users query for the base class,
 * and removing a user un-favourites them.
 */
package app.pair.helpers.for_fragments.main.connections;

import app.pair.R;
import app.pair.fragments.main.connections.FrMyFaves;
import app.pair.helpers.for_fragments.main.HelperFrUsersList;
import app.pair.models.PeopleAroundProfile;

public class HelperFrMyFaves extends HelperFrUsersList {

    public HelperFrMyFaves(FrMyFaves fragment) {
        super(fragment);
        mQuery = R.string.favorite_users;
    }

    @Override
    public void removeUser(PeopleAroundProfile profile) {
        // false takes the profile out of favourites on the server.
        addToFavorite(profile, false);
    }
}
