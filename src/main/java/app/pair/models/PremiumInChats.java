package app.pair.models;

import app.pair.R;
import app.pair.adapters.base.recycler.Item;

/**
 * A chat-list row that offers premium to see who faved, liked or viewed the viewer: with one such
 * user blurred, or as a plain stub when peopleAroundProfile is null.
 */
public class PremiumInChats implements Item {

    public enum Type { FAVED_ME, LIKED_ME, VIEWED_ME }

    private final PeopleAroundProfile peopleAroundProfile;
    private final Type stubType;

    public PremiumInChats(PeopleAroundProfile peopleAroundProfile, Type stubType) {
        this.peopleAroundProfile = peopleAroundProfile;
        this.stubType = stubType;
    }

    public PeopleAroundProfile getPeopleAroundProfile() {
        return peopleAroundProfile;
    }

    public Type getStubType() {
        return stubType;
    }

    @Override
    public int getItemViewType(int viewType) {
        return R.layout.item_premium_in_chats;
    }
}
