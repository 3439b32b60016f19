/*
 * Drives the app end to end under Robolectric: each test seeds accounts and server state through
 * StandIn's GraphQL calls, signs one account in with startAs, then taps views and polls both the
 * screen and the server until the expected state shows up. Every UI helper (view, fragment, click,
 * position, swipe) reads the shared `app` runner, so startAs must run before any of them, and a
 * later startAs switches all of them to the new launch. Waits go through app.until with a timeout.
 * The server reads profile, relation and messages wrap checked exceptions in IllegalStateException
 * so they can run inside those wait lambdas.
 */
package app.pair.jobs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.pair.App;
import app.pair.AppRunner;
import app.pair.AppTestRunner;
import app.pair.R;
import app.pair.StandIn;
import app.pair.activities.AcSplashScreen;
import app.pair.adapters.new_design.AdapterBase;
import app.pair.constants.Data;
import app.pair.fragments.new_design.main.RateUsBottomSheet;
import app.pair.fragments.new_design.main.UserReportBottomSheet;
import app.pair.managers.pageable_lists.People;
import app.pair.models.PeopleAroundProfile;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The main tabs, the filter, matches, profiles, gifts and rating, from the app's start. */
@RunWith(AppTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
public class MainJobsTest {
    /**
     * The runner for the current launch; each startAs replaces it, which is how the rating test
     * moves from one account's session to the next.
     */
    private AppRunner app;

    @Test
    public void tabsShowBadgesAndPeopleNearbyPagesWithoutRepeatsAndOpensAProfile() throws Exception {
        // Both accounts have complete profiles of opposite sexes, each looking for the other's
        // sex, so either can turn up in the other's lists.
        String me = account("Mark", "male", "female"), eve = account("Eve", "female", "male"), myId = id(me);
        // An unread chat message from the second account is one of the two items the chats badge
        // is expected to count below.
        StandIn.graphql(eve, "mutation($c:ChatInput!){addChatMessage(chat:$c){clientMutationId}}",
                Map.of("c", Map.of("userId", myId, "message", "Hi there", "type", "default")));
        // A profile view from the second account is what the notifications badge is expected to
        // count as 1.
        StandIn.graphql(eve, "mutation($i:UserInput!){viewProfile(input:$i){clientMutationId}}", Map.of("i", Map.of("userId", myId)));
        // How many people the server already lists around the viewer, read before the grid loads.
        int total = StandIn.graphql(me, "query{viewer{peopleAround{totalCount}}}", Map.of()).getAsJsonObject("data")
                .getAsJsonObject("viewer").getAsJsonObject("peopleAround").get("totalCount").getAsInt();
        // Registers 25 - total extra accounts, none when total is already past 24; with total 3
        // that is 22, for 25 in all, so more exist than the 20 asserted for the first page and
        // paging has a second page to load.
        for (int i = total; i <= 24; i++) StandIn.register("Page", "female", "male");
        startAs(me);
        // Daily matches must already have been fetched while the app started.
        assertFalse(People.getDailyMatches().isEmpty());
        BottomNavigationView nav = app.current.findViewById(R.id.bottomNavigationView);
        assertEquals(2, nav.getBadge(R.id.chats).getNumber()); // a message and the support's welcome
        assertEquals(1, nav.getBadge(R.id.notifications).getNumber());
        // The ad tile must have a click listener; its click starts an activity whose data URL is
        // checked next.
        assertTrue(((View) view(R.id.ads)).performClick());
        assertEquals("https://api.dating-service.example/ads/peopleNearby",
                org.robolectric.Shadows.shadowOf(app.current).getNextStartedActivity().getDataString());
        RecyclerView grid = view(R.id.recycler);
        app.until(a -> grid.findViewHolderForAdapterPosition(0) != null, 10000);
        // The first page holds exactly 20 items.
        assertEquals(20, grid.getAdapter().getItemCount());
        // Scrolling to the last item of the first page is what makes the grid ask for the next
        // page.
        grid.scrollToPosition(19);
        // Waiting for the loading placeholder to go as well ensures every item is a real profile
        // before the casts in the loop below.
        app.until(a -> grid.getAdapter().getItemCount() > 20 && !((AdapterBase) grid.getAdapter()).hasLoadingItem(), 20000);
        Set<String> ids = new HashSet<>();
        // Set.add returns false for an id already present, so any profile repeated across the two
        // pages fails here.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) assertTrue(ids.add(((PeopleAroundProfile) item(grid, i)).getId()));
        grid.scrollToPosition(0);
        app.until(a -> grid.findViewHolderForAdapterPosition(0) != null, 5000);
        TextView name = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        // The tile shows the first name of the model at the same position.
        assertEquals(((PeopleAroundProfile) item(grid, 0)).getFirstName(), name.getText().toString());
        // Tapping the tile's photo opens that user's profile.
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo));
        app.until(a -> app.describe().equals("AcMain / UserFragment"), 10000);
        // The profile screen shows the name that the tapped tile showed.
        assertEquals(name.getText().toString(), ((TextView) view(R.id.name)).getText().toString());
        // The tip text is the first child of the fave tip layout.
        TextView tip = (TextView) ((android.view.ViewGroup) view(R.id.tipUserFaveLayout)).getChildAt(0);
        assertTrue(tip.isShown());
        assertEquals(app.current.getString(R.string.client_text_tap_the_star_to_fave_user), tip.getText().toString());
        click(nav.findViewById(R.id.matches));
        app.until(a -> app.describe().equals("AcMain / MatchesFragment"), 10000);
        // For this account the notifications tab shows VipFragment instead of its own screen.
        click(nav.findViewById(R.id.notifications));
        app.until(a -> app.describe().equals("AcMain / VipFragment"), 10000);
        // The navigation selection stays on the matches tab even though the notifications tab was
        // tapped.
        assertEquals(R.id.matches, nav.getSelectedItemId());
        click(nav.findViewById(R.id.chats));
        app.until(a -> app.describe().equals("AcMain / ChatsFragment"), 10000);
        click(nav.findViewById(R.id.myProfile));
        app.until(a -> app.describe().equals("AcMain / MyProfileFragment"), 10000);
    }

    @Test
    public void filterCityAndSexAreAppliedToPeopleNearby() throws Exception {
        // The filter is opened from the toolbar menu of the people-nearby screen.
        startAs(account("Carl", "male", "female"));
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(R.id.filter_people, 0);
        app.until(a -> app.describe().equals("AcMain / FilterFragment"), 10000);
        ((ChipGroup) view(R.id.chipGroup)).check(R.id.chipLookingFor2);
        // With the second looking-for chip checked, whose effect is checked later when every
        // result must be male, the city field opens the city search.
        click(view(R.id.cityEdit));
        app.until(a -> app.describe().equals("AcMain / SearchCityFragment"), 10000);
        ((EditText) view(R.id.textInputEditTextCity)).setText("Chic");
        // The city suggestions for the typed prefix appear in this list.
        RecyclerView cities = view(R.id.recycler);
        app.until(a -> cities.findViewHolderForAdapterPosition(0) != null, 10000);
        // Picking the first suggestion returns to the filter; the next check expects it to have
        // been Chicago.
        click(cities.findViewHolderForAdapterPosition(0).itemView);
        app.until(a -> app.describe().equals("AcMain / FilterFragment"), 10000);
        assertEquals("Chicago", ((TextView) view(R.id.cityValue)).getText().toString());
        click(view(R.id.applyAndSearchBtn));
        app.until(a -> app.describe().equals("AcMain / PeopleNearbyFragment"), 10000);
        RecyclerView grid = view(R.id.recycler);
        // Waiting for a known first result rules out reading tiles from the search made before the
        // filter changed.
        app.until(a -> grid.isShown() && grid.findViewHolderForAdapterPosition(0) != null
                && "James".equals(((PeopleAroundProfile) item(grid, 0)).getFirstName()), 10000);
        // Every loaded result matches the sex chosen in the filter.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) assertEquals("male", ((PeopleAroundProfile) item(grid, i)).getSex());
        // The chosen city is kept in the profile's search settings.
        assertEquals("Chicago", Data.PROFILE.searchSettings.getCity().getName());
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(R.id.filter_people, 0);
        app.until(a -> app.describe().equals("AcMain / FilterFragment"), 10000);
        // The add button in the intent row opens a bottom sheet of choices.
        click(view(R.id.criteriaIntent).findViewById(R.id.add));
        app.until(a -> fragment(app.pair.fragments.new_design.main.AddSocialInfoBottomSheet.class) != null, 5000);
        View sheet = fragment(app.pair.fragments.new_design.main.AddSocialInfoBottomSheet.class).requireView();
        ((ChipGroup) sheet.findViewById(R.id.chipGroup)).getChildAt(1).performClick();
        click(sheet.findViewById(R.id.applyBtn));
        // Applying that choice leads to VipFragment for this account rather than back to the
        // filter.
        app.until(a -> app.describe().equals("AcMain / VipFragment"), 10000);
        app.current.onBackPressed();
        app.until(a -> app.describe().equals("AcMain / FilterFragment"), 10000);
        // After going back the intent row is still empty, so the choice was not kept.
        assertEquals("", ((TextView) view(R.id.criteriaIntent).findViewById(R.id.value)).getText().toString());
        click(view(R.id.applyAndSearchBtn));
        app.until(a -> app.describe().equals("AcMain / PeopleNearbyFragment"), 10000);
        // The saved search settings carry no intent either.
        assertEquals(java.util.List.of(), Data.PROFILE.searchSettings.getIntent());
    }

    @Test
    public void skipThenMutualLikeOpensTheMatchScreenWhichSendsAMessage() throws Exception {
        // t holds the viewer's token, the liker's token, the viewer's id and the skipped account's
        // id, in that order.
        String[] t = skipAndMatch();
        ((EditText) view(R.id.textInputEditTextMessage)).setText("Hello Eva");
        // The message typed on the match screen is sent from there.
        click(view(R.id.sendButton));
        app.until(a -> app.describe().equals("AcMain / MatchesFragment"), 10000);
        // Reads the conversation from the liker's side (her token, the viewer's id) until the text
        // arrives.
        app.until(a -> messages(t[1], t[2]).toString().contains("Hello Eva"), 10000);
        // The sent message carries a field whose value is exactly qm.
        assertTrue(messages(t[1], t[2]).toString().contains("\"qm\""));
        // The account skipped on the way to the liker was not liked.
        assertFalse(relation(t[0], t[3], "liked").getAsBoolean());
    }

    @Test
    public void matchScreenSendsTheFreeGiftWhilePaidGiftsNeedVip() throws Exception {
        String[] t = skipAndMatch();
        // The smart-reply tip is the first child of its layout.
        String tip = ((TextView) ((android.view.ViewGroup) view(R.id.tipSmartReplyLayout)).getChildAt(0)).getText().toString();
        // The tip must show no leftover % or # format characters; the tip itself is the failure
        // message.
        assertFalse(tip, tip.contains("%") || tip.contains("#"));
        // Position 1 is tried first and leads to VipFragment; after going back, position 0 is
        // sent, which the later check expects to be gift1.
        for (int gift : new int[]{1, 0}) {
            click(view(R.id.gift));
            app.until(a -> fragment(app.pair.fragments.new_design.main.SendGiftBottomSheet.class) != null, 5000);
            RecyclerView gifts = fragment(app.pair.fragments.new_design.main.SendGiftBottomSheet.class).requireView().findViewById(R.id.recycler);
            app.until(a -> gifts.findViewHolderForAdapterPosition(gift) != null, 5000);
            click(gifts.findViewHolderForAdapterPosition(gift).itemView);
            if (gift == 1) {
                app.until(a -> app.describe().equals("AcMain / VipFragment"), 10000);
                app.current.onBackPressed();
                app.until(a -> app.describe().equals("AcMain / MatchFragment"), 10000);
            }
        }
        // Sending the gift at position 0 returns to matches, and it must reach the liker's side of
        // the conversation.
        app.until(a -> app.describe().equals("AcMain / MatchesFragment") && messages(t[1], t[2]).toString().contains("gift1"), 10000);
        // The gift tried first was never sent.
        assertFalse(messages(t[1], t[2]).toString().contains("gift2"));
    }

    /** Me, a woman who liked me and a newer one: skips the newer one and likes back; returns both tokens and ids. */
    private String[] skipAndMatch() throws Exception {
        // A new male viewer and a woman who will like him first, with both ids read from the
        // server.
        String me = account("Matt", "male", "female"), eve = account("Eva", "female", "male"), eveId = id(eve), myId = id(me);
        // Her quick-match like of the viewer is what turns his later like into a mutual one.
        StandIn.graphql(eve, "mutation($i:QmLikeInput!){qmLike(input:$i){clientMutationId}}", Map.of("i", Map.of("userId", myId, "like", true)));
        // The pause of over a second puts the next account's registration clearly after hers.
        Thread.sleep(1100);
        // This account never acts; she is expected to be among the cards skipped on the way to the
        // liker.
        String zoeId = id(StandIn.register("Zoe", "female", "male"));
        startAs(me);
        // The card stack lives on the matches tab.
        click(((BottomNavigationView) app.current.findViewById(R.id.bottomNavigationView)).findViewById(R.id.matches));
        app.until(a -> app.describe().equals("AcMain / MatchesFragment"), 10000);
        CardStackView stack = view(R.id.cardStack);
        CardStackLayoutManager cards = (CardStackLayoutManager) stack.getLayoutManager();
        // Waits until the stack has cards before reading the top one.
        app.until(a -> stack.getAdapter().getItemCount() > 0, 10000);
        while (!eveId.equals(((PeopleAroundProfile) item(stack, cards.getTopPosition())).getId())) swipe(stack, Direction.Left);
        // The loop before this swipes left every card above the liker's, however many there are;
        // the right swipe then likes her back, and because she liked first, MatchFragment opens.
        swipe(stack, Direction.Right);
        app.until(a -> app.describe().equals("AcMain / MatchFragment"), 10000);
        return new String[]{me, eve, myId, zoeId};
    }

    @Test
    public void profileFaveReportAndBlockReachTheServer() throws Exception {
        // A second account of the opposite sex, so she appears in the viewer's grid.
        String me = account("Paul", "male", "female"), eve = account("Evy", "female", "male"), eveId = id(eve);
        startAs(me);
        RecyclerView grid = view(R.id.recycler);
        // Scrolls her tile into view; position fails the test if she is not in the grid.
        int at = position(grid, eveId);
        click(grid.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.photo));
        app.until(a -> app.describe().equals("AcMain / UserFragment"), 10000);
        // Keeps the profile fragment itself, so later lookups still reach it while sheets or other
        // screens are on top.
        Fragment user = app.topFragment();
        // Opening the profile alone marks it viewed on the server.
        app.until(a -> relation(me, eveId, "profileViewed").getAsBoolean(), 10000);
        // The pager's first child is the RecyclerView holding its pages.
        RecyclerView pages = (RecyclerView) ((android.view.ViewGroup) user.requireView().findViewById(R.id.viewPager)).getChildAt(0);
        app.until(a -> pages.findViewHolderForAdapterPosition(0) != null, 5000);
        // The photo on the first page opens the photo slider; back returns to the profile.
        click(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo));
        app.until(a -> app.describe().equals("AcMain / UserPhotosSliderFragment"), 10000);
        app.current.onBackPressed();
        app.until(a -> app.describe().equals("AcMain / UserFragment"), 10000);
        // Faving is checked on the server, not on screen.
        click(user.requireView().findViewById(R.id.fave));
        app.until(a -> relation(me, eveId, "faved").getAsBoolean(), 10000);
        // Faving also brings up the rating sheet, which is dismissed so it does not cover the next
        // steps.
        RateUsBottomSheet rate = fragment(RateUsBottomSheet.class);
        assertNotNull(rate);
        rate.dismiss();
        ((Toolbar) user.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.report, 0);
        app.until(a -> fragment(UserReportBottomSheet.class) != null, 10000);
        View reasons = fragment(UserReportBottomSheet.class).requireView().findViewById(R.id.userReportsLayout);
        // Choosing the first reason sends the report and closes the sheet.
        click(((android.view.ViewGroup) reasons).getChildAt(0));
        app.until(a -> fragment(UserReportBottomSheet.class) == null, 10000);
        // The send is recorded as the last report time for the signed-in profile, within the last
        // minute.
        assertTrue(System.currentTimeMillis() - App.getAppComponent().getDefaultPreferences().getLastReportTimestamp(Data.PROFILE.getId()) < 60000);
        ((Toolbar) user.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.block, 0);
        // Block is fired from the profile's toolbar menu and checked on the server.
        app.until(a -> relation(me, eveId, "blocked").getAsBoolean(), 10000);
        // While blocked, unblock is shown and the chat button is hidden.
        assertTrue(user.requireView().findViewById(R.id.unblock).isShown());
        assertFalse(user.requireView().findViewById(R.id.chatBtn).isShown());
        click(user.requireView().findViewById(R.id.unblock));
        // Unblocking must clear the server flag and bring the chat button back.
        app.until(a -> !relation(me, eveId, "blocked").getAsBoolean() && user.requireView().findViewById(R.id.chatBtn).isShown(), 10000);
        ((Toolbar) user.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.report, 0);
        app.until(a -> fragment(UserReportBottomSheet.class) != null, 10000);
        android.view.ViewGroup rows = fragment(UserReportBottomSheet.class).requireView().findViewById(R.id.userReportsLayout);
        String other = app.current.getString(R.string.user_reason_other);
        int others = 0;
        // Counts rows whose text equals the localized other-reason label; exactly one must exist.
        for (int i = 0; i < rows.getChildCount(); i++) if (other.contentEquals(((TextView) rows.getChildAt(i)).getText())) others++;
        assertEquals(1, others);
        // The last row leads to the free-text reason screen instead of sending at once.
        click(rows.getChildAt(rows.getChildCount() - 1));
        app.until(a -> app.describe().equals("AcMain / ReportReasonFragment"), 10000);
        ((EditText) view(R.id.textInputEditTextReason)).setText("Asks for money");
        click(view(R.id.sendBtn));
        // Sending the written reason returns to the profile.
        app.until(a -> app.describe().equals("AcMain / UserFragment"), 10000);
    }

    @Test
    public void chatGiftsArePaidWithCoinsUntilTheyRunOut() throws Exception {
        String me = account("Gil", "male", "female"), eve = account("Gia", "female", "male"), eveId = id(eve);
        // The viewer sends gift1 to her through the server before the app starts.
        StandIn.graphql(me, "mutation($i:SendGiftInput!){sendGift(input:$i){clientMutationId}}", Map.of("i", Map.of("userId", eveId, "giftId", "gift1")));
        startAs(me);
        RecyclerView grid = view(R.id.recycler);
        // The chat button on her tile opens the chat screen.
        click(grid.findViewHolderForAdapterPosition(position(grid, eveId)).itemView.findViewById(R.id.chat));
        app.until(a -> app.describe().equals("AcMain / FrChat"), 10000);
        for (int sent = 1; sent <= 3; sent++) {
            click(fragment(app.pair.fragments.main.FrChat.class).requireView().findViewById(R.id.send_gift));
            app.until(a -> fragment(app.pair.fragments.main.FrSendGiftModal.class) != null, 5000);
            View modal = fragment(app.pair.fragments.main.FrSendGiftModal.class).requireView();
            // The second entry in the modal is chosen each time, the gift2 counted at the end.
            click(((android.view.ViewGroup) modal.findViewById(R.id.gifts_container)).getChildAt(1));
            click(modal.findViewById(R.id.send_button));
            // Expected balance after each send: 10, then 0, then still 0, since 20 - 10 *
            // min(sent, 2) stops falling after two sends.
            int coins = 20 - 10 * Math.min(sent, 2);
            // Server balance, the locally held profile and the closed modal must all agree before
            // the next round.
            app.until(a -> coins(me) == coins && Data.PROFILE.getCoins() == coins && fragment(app.pair.fragments.main.FrSendGiftModal.class) == null, 10000);
        }
        // Split here yields one more part than there are gift2 matches, so this asserts exactly
        // two: the third try, with no coins left, sent none.
        assertEquals(2, messages(eve, id(me)).toString().split("gift2").length - 1);
    }

    @Test
    public void lowRatingLeadsToFeedbackAndHighRatingCarriesOnWithoutPlay() throws Exception {
        String me = account("Ray", "male", "female");
        startAs(me);
        RecyclerView grid = view(R.id.recycler);
        // A wink on the first tile brings up the rating sheet.
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wink));
        app.until(a -> fragment(RateUsBottomSheet.class) != null, 10000);
        View sheet = fragment(RateUsBottomSheet.class).requireView();
        // Two stars are picked and sent.
        click(sheet.findViewById(R.id.star2));
        click(sheet.findViewById(R.id.sendBtn));
        // A low rating leads to the written-feedback screen.
        app.until(a -> app.describe().equals("AcMain / ReportReasonFragment"), 10000);
        // The server already holds the rating of 2.
        app.until(a -> profile(me).get("rating").toString().equals("2"), 10000);
        ((EditText) view(R.id.textInputEditTextReason)).setText("More people in my city");
        click(view(R.id.sendBtn));
        // Sending feedback shows a dialog; its positive button returns to the grid.
        app.until(a -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 10000);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        app.until(a -> app.describe().equals("AcMain / PeopleNearbyFragment"), 10000);
        // The flag is set again before the next wink, after which the sheet must not reappear.
        RateUsBottomSheet.Companion.setShowInSession(true);
        RecyclerView after = view(R.id.recycler);
        click(after.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.wink));
        // The second wink must still reach the server.
        app.until(a -> relation(me, ((PeopleAroundProfile) item(after, 1)).getId(), "winked").getAsBoolean(), 10000);
        assertEquals(null, fragment(RateUsBottomSheet.class));

        // A fresh account in a fresh launch; startAs replaces app, so every helper now works on
        // the new session.
        String rob = account("Rob", "male", "female");
        startAs(rob);
        RecyclerView grid2 = view(R.id.recycler);
        click(grid2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wink));
        app.until(a -> fragment(RateUsBottomSheet.class) != null, 10000);
        View sheet2 = fragment(RateUsBottomSheet.class).requireView();
        // Five stars are picked and sent.
        click(sheet2.findViewById(R.id.star5));
        click(sheet2.findViewById(R.id.sendBtn));
        // A high rating closes the sheet and stays on the grid, with no feedback screen.
        app.until(a -> fragment(RateUsBottomSheet.class) == null && app.describe().equals("AcMain / PeopleNearbyFragment"), 10000);
        // The wink that raised the sheet was still applied to the first tile.
        assertTrue(((PeopleAroundProfile) item(grid2, 0)).getViewerRelated().getWinked());
        app.until(a -> profile(rob).get("rating").toString().equals("5"), 10000);
    }

    // helpers

    private String account(String name, String sex, String lookingFor) throws Exception {
        // Registers an account, completes its profile and returns the token that completeProfile
        // gives back.
        return StandIn.completeProfile(StandIn.register(name, sex, lookingFor));
    }

    private static String id(String token) throws Exception {
        // The viewer's own id, read through profile.
        return profile(token).get("id").getAsString();
    }

    private static JsonObject profile(String token) {
        try {
            // One query serves id, rating and coins for any token.
            return StandIn.graphql(token, "query{viewer{profile{id rating coins}}}", Map.of()).getAsJsonObject("data").getAsJsonObject("viewer")
                    .getAsJsonObject("profile");
        } catch (Exception e) {
            // Rethrown unchecked so the call can sit inside wait lambdas.
            throw new IllegalStateException(e);
        }
    }

    private static int coins(String token) {
        // The coin balance the server holds for the token's account.
        return profile(token).get("coins").getAsInt();
    }

    /** One field of what the server says the viewer has with another user. */
    private static JsonElement relation(String token, String userId, String field) {
        try {
            // The field name is spliced into the query text, so it must be a bare field of
            // viewerRelated.
            return StandIn.graphql(token, "query($id:ID!){node(id:$id){viewerRelated{" + field + "}}}", Map.of("id", userId))
                    .getAsJsonObject("data").getAsJsonObject("node").getAsJsonObject("viewerRelated").get(field);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only the first 50 messages come back; callers search the array's JSON text for values.
     */
    private static JsonArray messages(String token, String userId) {
        try {
            return StandIn.graphql(token, "query($id:ID!){node(id:$id){viewerRelated{messages(first:50){edges{node{text type giftId}}}}}}", Map.of("id", userId))
                    .getAsJsonObject("data").getAsJsonObject("node").getAsJsonObject("viewerRelated").getAsJsonObject("messages").getAsJsonArray("edges");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs in with the token and launches the app from the splash screen; callers rely on it
     * ending with the people-nearby grid bound.
     */
    private void startAs(String token) {
        // Set before the launch, so each session starts with the rating sheet's flag set to true.
        RateUsBottomSheet.Companion.setShowInSession(true);
        StandIn.signIn(token);
        app = new AppRunner().start(AcSplashScreen.class, null);
        // Startup is given up to a minute to reach the people-nearby screen.
        app.until(a -> app.describe().equals("AcMain / PeopleNearbyFragment"), 60000);
        RecyclerView grid = view(R.id.recycler);
        // Returns only once the grid's first tile is bound, so tests can tap it at once.
        app.until(a -> grid.findViewHolderForAdapterPosition(0) != null, 10000);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Searches only the top fragment's view; views in dialogs or bottom sheets are reached
        // through fragment instead, and a wrong type T fails with ClassCastException in the
        // caller.
        return (T) app.topFragment().requireView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T fragment(Class<T> cls) {
        // Returns the first fragment of the type that is added and has a view, or null, which lets
        // tests wait both for a sheet to appear and for it to go.
        for (Fragment f : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments())
            if (cls.isInstance(f) && f.isAdded() && f.getView() != null) return (T) f;
        return null;
    }

    private static Object item(RecyclerView list, int position) {
        // The model at a position, as held by the app's AdapterBase.
        return ((AdapterBase) list.getAdapter()).getItem(position);
    }

    /** Scrolls the grid to the user's tile and returns its position. */
    private int position(RecyclerView grid, String userId) {
        // Items that are not profiles are skipped.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++)
            if (item(grid, i) instanceof PeopleAroundProfile && userId.equals(((PeopleAroundProfile) item(grid, i)).getId())) {
                int at = i;
                // Scrolling and waiting for the holder let the caller take the holder at the
                // returned position.
                grid.scrollToPosition(at);
                app.until(a -> grid.findViewHolderForAdapterPosition(at) != null, 5000);
                return at;
            }
        // Reached only when no profile in the loaded items has the id.
        throw new AssertionError("not in the grid: " + userId);
    }

    /** The card stack turns a finished drag into a swipe of the top card in its direction. */
    private void swipe(CardStackView stack, Direction direction) {
        ((CardStackLayoutManager) stack.getLayoutManager()).setSwipeAnimationSetting(new SwipeAnimationSetting.Builder().setDirection(direction).build());
        // The swipe follows the direction set on the layout manager just before.
        stack.swipe();
        app.until(a -> true, 1000);
    }

    private void click(View v) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // the test here.
        assertTrue(v.performClick());
        app.until(a -> true, 1000);
    }
}
