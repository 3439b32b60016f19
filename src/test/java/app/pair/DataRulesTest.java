/*
 * Checks rules of the data layer under the app's test runner: People's next-page flag, exclude ids
 * and size cap; BaseModel's file storage of serializable values; how request variables serialise;
 * and how ObserverBase turns a GraphQL answer into callbacks. Inputs are built with Gson from JSON
 * text, so fields arrive as parsed JSON would set them.
 */
package app.pair;

import app.pair.graphql.GraphqlData;
import app.pair.graphql.ObserverBase;
import app.pair.graphql.request.BaseQuery;
import app.pair.graphql.request.GraphqlMutation;
import app.pair.graphql.request.GraphqlQuery;
import app.pair.graphql.request.NotificationUsersVariables;
import app.pair.graphql.request.UserMessagesVariables;
import app.pair.graphql.response.GraphqlResponse;
import app.pair.managers.pageable_lists.People;
import app.pair.models.BaseModel;
import app.pair.models.Edge;
import app.pair.models.PageInfoEdges;
import app.pair.models.PeopleAroundProfile;
import app.pair.constants.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class DataRulesTest {
    private final Gson gson = new Gson();
    /**
     * A string resource id used only to build queries; no assertion reads the query text.
     */
    private static final int STR = R.string.pattern_date_user_birthday_for_server;

    private PageInfoEdges page(int from, int count, Boolean next) {
        List<Edge> edges = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            Edge e = new Edge();
            // Ids run from p<from> to p<from+count-1>, so each page's profiles are distinct and
            // easy to trace.
            e.node = gson.fromJson("{\"id\":\"p" + i + "\"}", PeopleAroundProfile.class);
            edges.add(e);
        }
        // A null next leaves pageInfo out of the JSON, which is the case where People must keep
        // its current flag.
        PageInfoEdges p = gson.fromJson(next == null ? "{}" : "{\"pageInfo\":{\"hasNextPage\":" + next + "}}", PageInfoEdges.class);
        p.edges = edges;
        return p;
    }

    @Test
    public void peoplePagingKeepsNextPageFlagExcludeIdsAndSizeCap() {
        People people = new People();
        assertTrue("empty list asks for its first page", people.hasNextPage());
        // Two profiles, p0 and p1, whose ids become the exclude ids in that order.
        people.addProfiles(page(0, 2, true));
        assertEquals(Arrays.asList("p0", "p1"), people.getExcludeIds());
        people.addProfiles(page(2, 1, null));
        assertTrue("page without pageInfo keeps the flag", people.hasNextPage());
        // 2 + 1 + (limit - 3) brings the list to exactly REQUEST_EXCLUDE_IDS_LIMIT profiles.
        people.addProfiles(page(3, Constants.REQUEST_EXCLUDE_IDS_LIMIT - 3, false));
        assertFalse(people.hasNextPage());
        assertEquals(Constants.REQUEST_EXCLUDE_IDS_LIMIT, people.size());
        assertFalse("exactly at the limit nothing is dropped", people.wasRemoval());
        // One more full page of REQUEST_LIMIT profiles, starting at p5000, goes over the cap. The
        // oldest REQUEST_LIMIT profiles are dropped, so the list stays at the limit and now starts
        // at p<REQUEST_LIMIT>.
        people.addProfiles(page(5000, Constants.REQUEST_LIMIT, null));
        assertTrue(people.wasRemoval());
        assertEquals(Constants.REQUEST_EXCLUDE_IDS_LIMIT, people.size());
        assertEquals("oldest page goes", "p" + Constants.REQUEST_LIMIT, people.getExcludeIds().get(0));
        // The newest profile is last; p5019 is the last id of that page only when REQUEST_LIMIT is
        // 20.
        assertEquals("p5019", people.get(people.size() - 1).getId());
        // An empty page resets wasRemoval, which reports only on the latest add.
        people.addProfiles(page(9000, 0, null));
        assertFalse(people.wasRemoval());
    }

    @Test
    public void serializableRoundTripNullAndUnreadable() throws Exception {
        ArrayList<String> value = new ArrayList<>(Arrays.asList("a", "b"));
        BaseModel.saveSerializable(value, "k1");
        assertEquals(value, BaseModel.readSerializable("k1"));
        // Saving null must remove the stored value rather than store a null.
        BaseModel.saveSerializable(null, "k1");
        assertNull("storing null removes", BaseModel.readSerializable("k1"));
        BaseModel.saveSerializable(value, "k2");
        BaseModel.removeSerializable("k2");
        assertNull(BaseModel.readSerializable("k2"));
        // Plain bytes are written under the name k3 in the files directory; reading them must give
        // null instead of throwing.
        try (FileOutputStream out = new FileOutputStream(new File(App.getContext().getFilesDir(), "k3"))) {
            out.write("not serialized".getBytes());
        }
        assertNull(BaseModel.readSerializable("k3"));
    }

    @Test
    public void requestVariablesSerialiseAsSent() {
        // Null fields are left out, as plain Gson does, and the enum is written by its name.
        BaseQuery q = new GraphqlQuery(STR, new NotificationUsersVariables(Constants.NotificationType.fav_add, null));
        assertEquals(JsonParser.parseString("{\"type\":\"fav_add\"}"),
                JsonParser.parseString(gson.toJson(q, BaseQuery.class)).getAsJsonObject().get("variables"));
        q = new GraphqlQuery(STR, new UserMessagesVariables("u1", null));
        assertEquals(JsonParser.parseString("{\"id\":\"u1\"}"),
                JsonParser.parseString(gson.toJson(q, BaseQuery.class)).getAsJsonObject().get("variables"));
        // Without variables, the key itself must be absent.
        q = new GraphqlQuery(STR);
        assertFalse("null variables left out", JsonParser.parseString(gson.toJson(q, BaseQuery.class)).getAsJsonObject().has("variables"));
    }

    /**
     * Logs each callback in order, so a test can check which ones ran and in what sequence; the
     * last error is kept for its message and cause.
     */
    private static class Rec extends ObserverBase {
        final List<String> log = new ArrayList<>();
        Exception error;
        Rec(BaseQuery q) { super(null, q); }
        @Override public void onError(Exception e) { error = e; log.add("error"); }
        @Override public void onSuccess(GraphqlData data) { log.add("success"); }
        @Override public void onResult(boolean success) { log.add("result " + success); }
    }

    private Rec answer(BaseQuery q, String json) {
        Rec r = new Rec(q);
        // Feeds one parsed answer straight into onNext, with no network involved.
        r.onNext(gson.fromJson(json, GraphqlResponse.class));
        return r;
    }

    @Test
    public void errorAnswersReachTheObserver() {
        // A top-level error together with an error inside the wink payload.
        String both = "{\"errors\":[{\"message\":\"Top\",\"key\":\"top.key\"}],\"data\":{\"wink\":{\"errors\":[{\"message\":\"Inner\",\"key\":\"inner.key\"}]}}}";
        Rec r = answer(new GraphqlQuery(STR), both);
        // A query reports result false before error and takes the top-level error, with its key as
        // the cause.
        assertEquals(Arrays.asList("result false", "error"), r.log);
        assertEquals("Top", r.error.getMessage());
        assertEquals("top.key", r.error.getCause().getMessage());
        r = answer(new GraphqlMutation(STR), both);
        // A mutation prefers the payload's error over the top-level one.
        assertEquals("mutation payload error wins", "Inner", r.error.getMessage());
        assertEquals("inner.key", r.error.getCause().getMessage());
        // With no errors in the payload, the mutation falls back to the top-level error.
        r = answer(new GraphqlMutation(STR), "{\"errors\":[{\"message\":\"Top\",\"key\":\"top.key\"}],\"data\":{\"wink\":{}}}");
        assertEquals("Top", r.error.getMessage());
        // A known key is shown as the app's own string, and the server's message is kept as the
        // cause.
        r = answer(new GraphqlQuery(STR), "{\"errors\":[{\"message\":\"Bad\",\"key\":\"password.invalid\"}],\"data\":null}");
        assertEquals(App.getContext().getString(R.string.server_error_incorrect_password), r.error.getMessage());
        assertEquals("Bad", r.error.getCause().getMessage());
        // Without a key the answer still fails, but onError is not called.
        r = answer(new GraphqlQuery(STR), "{\"errors\":[{\"message\":\"Bad\"}],\"data\":null}");
        assertEquals("null key: no onError", Arrays.asList("result false"), r.log);
        // An empty errors list counts as success: result true, then onSuccess.
        r = answer(new GraphqlQuery(STR), "{\"errors\":[],\"data\":{}}");
        assertEquals(Arrays.asList("result true", "success"), r.log);
    }
}
