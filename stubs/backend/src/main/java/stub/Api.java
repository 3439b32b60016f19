/*
 * Serves a GraphQL API over the Store: the schema is read from /schema.graphqls, and a default
 * fetcher reads each field by name from a Map source, running the value first when it is a Lazy,
 * so nested fields are only computed when the query selects them. execute() finds the viewer by
 * token and puts it, with a fresh set of city ids, into the request context; conn() adds the
 * listed users' city ids to that set, and nodes.cities reads them back within the same request.
 * Each mutation gets a Call built from its input, and its payload gains empty errors, the echoed
 * clientMutationId and a lazy viewer. A thrown Fail becomes a GraphQL error whose key execute()
 * copies, with the message as messageEn, to the error's top level; other exceptions become
 * server.error. Mutations and a background thread, which checks every five seconds for photos to
 * approve and free coins to remind of, push events to users over Sockets.
 */
package stub;

import com.fasterxml.jackson.databind.JsonNode;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphqlErrorBuilder;
import graphql.execution.DataFetcherExceptionHandlerResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLCodeRegistry;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import stub.Store.Msg;
import stub.Store.Notif;
import stub.Store.Photo;
import stub.Store.User;

import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import static stub.Store.now;

/** The GraphQL side: every answer is computed from the Store and the viewer named by the ACCESSTOKEN header. */
public class Api {

    /** A business error; its key reaches the app as errors[0].key. */
    public static class Fail extends RuntimeException {
        final String key;

        Fail(String key, String message) {
            super(message);
            this.key = key;
        }
    }

    /** A field computed when selected. */
    interface Lazy {
        Object get(DataFetchingEnvironment env);
    }

    static final String ONLINE = "MGraphOnlineStatusEnumOnline", RECENT = "MGraphOnlineStatusEnumRecentlyOnline",
            OFFLINE = "MGraphOnlineStatusEnumOffline";

    final Store st;
    final Sockets sockets;
    final String publicBase;
    final GraphQL graphql;

    Api(Store st, Sockets sockets) {
        this.st = st;
        this.sockets = sockets;
        this.publicBase = st.config.get("publicBase").asText();
        DataFetcher<Object> byName = env -> {
            Object src = env.getSource();
            Object v = src instanceof Map ? ((Map<?, ?>) src).get(env.getField().getName()) : null;
            return v instanceof Lazy ? ((Lazy) v).get(env) : v;
        };
        RuntimeWiring.Builder w = RuntimeWiring.newRuntimeWiring()
                .codeRegistry(GraphQLCodeRegistry.newCodeRegistry().defaultDataFetcher(env -> byName));
        w.type("Query", t -> t.dataFetcher("viewer", env -> viewerMap(env))
                .dataFetcher("node", env -> {
                    User u = st.users.get((String) env.getArgument("id"));
                    return u == null || u.deleted ? null : userMap(u, me(env));
                })
                .dataFetcher("nodes", env -> nodesMap(env))
                .dataFetcher("photo", env -> {
                    User me = auth(env);
                    Photo p = st.photos.get((String) env.getArgument("id"));
                    return p == null || p.chat ? null : photoNode(p, me, p.ownerId.equals(me.id) || photosUnlocked(me, st.users.get(p.ownerId)));
                }));
        w.type("Mutation", t -> {
            mutations().forEach((name, f) -> t.dataFetcher(name, env -> {
                Map<String, Object> in = env.getArgument("input");
                Object r = f.apply(new Call(env, in == null ? Map.of() : in));
                Map<String, Object> p = new HashMap<>(r instanceof Map ? (Map<String, Object>) r : Map.of());
                p.put("errors", List.of());
                p.put("clientMutationId", in == null ? null : in.get("clientMutationId"));
                p.putIfAbsent("viewer", (Lazy) this::viewerMap);
                return p;
            }));
            return t;
        });
        var reg = new SchemaParser().parse(new InputStreamReader(Api.class.getResourceAsStream("/schema.graphqls"), StandardCharsets.UTF_8));
        graphql = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(reg, w.build()))
                .defaultDataFetcherExceptionHandler(p -> {
                    Throwable e = p.getException();
                    if (!(e instanceof Fail)) e.printStackTrace();
                    String key = e instanceof Fail ? ((Fail) e).key : "server.error";
                    return CompletableFuture.completedFuture(DataFetcherExceptionHandlerResult.newResult()
                            .error(GraphqlErrorBuilder.newError(p.getDataFetchingEnvironment()).message(String.valueOf(e.getMessage()))
                                    .extensions(Map.of("key", key)).build()).build());
                }).build();
        Executors.newSingleThreadScheduledExecutor().scheduleWithFixedDelay(() -> {
            moderate();
            remindFreeCoins();
        }, 5, 5, TimeUnit.SECONDS);
    }

    /** Free coins reminder (80) once the coins claimed last can be claimed again. */
    void remindFreeCoins() {
        for (User u : st.users.values())
            if (u.freeCoinsDt > 0 && !u.coinsReminded && freeCoinsAvailable(u) && sockets.isOnline(u.id)) {
                u.coinsReminded = true;
                Map<String, Object> p = new HashMap<>(counters(u));
                p.put("e", 80);
                p.put("alert", st.config.get("eventTexts").path("80").asText());
                sockets.emit(u, 80, p);
            }
    }

    /** Runs one POST /graphql body; errors carry "key" and "messageEn" at their top level as the app reads them. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> execute(Map<String, Object> body, String token) {
        Map<String, Object> vars = body.get("variables") instanceof Map ? (Map<String, Object>) body.get("variables") : Map.of();
        User u = st.byToken(token);
        if (u != null && !u.deleted) u.lastSeen = now();
        ExecutionResult r = graphql.execute(ExecutionInput.newExecutionInput().query((String) body.get("query")).variables(vars)
                .graphQLContext(c -> {
                    if (u != null && !u.deleted && !u.blockedByAdmin) c.put("user", u);
                    c.put("cities", new HashSet<String>());
                }).build());
        Map<String, Object> out = r.toSpecification();
        List<Map<String, Object>> errors = (List<Map<String, Object>>) out.get("errors");
        if (errors != null) for (Map<String, Object> e : errors) {
            Map<String, Object> ext = (Map<String, Object>) e.get("extensions");
            e.put("key", ext != null && ext.get("key") != null ? ext.get("key") : "server.error");
            e.put("messageEn", e.get("message"));
        }
        return out;
    }

    // viewer and context

    static User me(DataFetchingEnvironment env) {
        return env.getGraphQlContext().get("user");
    }

    static User auth(DataFetchingEnvironment env) {
        User u = me(env);
        if (u == null) throw new Fail("access.token", "Please sign in again.");
        return u;
    }

    User other(Object id) {
        User u = st.users.get(String.valueOf(id));
        if (u == null || u.deleted) throw new Fail("user.not.found", "This user is no longer available.");
        return u;
    }

    Map<String, Object> viewerMap(DataFetchingEnvironment env0) {
        Map<String, Object> v = new HashMap<>();
        v.put("accessToken", (Lazy) env -> me(env) == null ? null : me(env).accessToken);
        v.put("profile", (Lazy) env -> profileMap(auth(env), env));
        v.put("appConfig", (Lazy) env -> Store.JSON.convertValue(st.config.get("appConfig"), Map.class));
        v.put("ipCity", (Lazy) env -> cityMap(st.config.get("ipCityId").asText()));
        v.put("cities", (Lazy) env -> {
            String q = URLDecoder.decode(Objects.toString(env.getArgument("search"), ""), StandardCharsets.UTF_8).trim().toLowerCase();
            List<Object> l = new ArrayList<>();
            for (JsonNode c : st.cities)
                if (c.get("name").asText().toLowerCase().startsWith(q)) l.add(cityMap(Store.gid("city", c.get("id").asText())));
            return l;
        });
        v.put("validateEmail", (Lazy) env -> validEmail(env.getArgument("email")));
        v.put("authExists", (Lazy) env -> {
            User u = st.byEmail(env.getArgument("email"));
            return u != null && !u.deleted;
        });
        v.put("webSockets", (Lazy) env -> sockets.ticket(auth(env), env.getArgument("socketId")));
        v.put("peopleAround", (Lazy) env -> conn(env, peopleAround(auth(env), env)));
        v.put("quickMatches", (Lazy) env -> {
            User me = auth(env);
            return conn(env, candidates(me).stream().filter(u -> !st.has("qm", me.id, u.id) && !st.has("qmno", me.id, u.id)
                    && (me.lookingFor == null || me.lookingFor.equals(u.sex))).collect(Collectors.toList()));
        });
        v.put("dailyMatches", (Lazy) env -> {
            User me = auth(env);
            List<User> l = candidates(me).stream().filter(u -> me.lookingFor == null || me.lookingFor.equals(u.sex))
                    .sorted(Comparator.comparing(u -> (u.id + LocalDate.now(ZoneOffset.UTC)).hashCode())).limit(5).collect(Collectors.toList());
            Map<String, Object> c = conn(env, l);
            c.put("nextGenerationTime", LocalDate.now(ZoneOffset.UTC).plusDays(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC));
            return c;
        });
        v.put("chatUsers", (Lazy) env -> {
            User me = auth(env);
            return conn(env, chatPartners(me).stream().filter(u -> !st.has("hide", me.id, u.id)).collect(Collectors.toList()));
        });
        v.put("hiddenUsers", (Lazy) env -> conn(env, st.related("hide", auth(env).id)));
        v.put("favoriteUsers", (Lazy) env -> conn(env, st.related("fave", auth(env).id)));
        v.put("likedUsers", (Lazy) env -> conn(env, st.related("qm", auth(env).id)));
        v.put("blockedUsers", (Lazy) env -> conn(env, st.related("block", auth(env).id)));
        v.put("notificationUsers", (Lazy) env -> {
            User me = auth(env);
            return conn(env, st.notifsTo(me.id, env.getArgument("type")).stream().map(n -> st.users.get(n.from))
                    .filter(u -> u != null && !u.deleted).collect(Collectors.toList()));
        });
        return v;
    }

    Map<String, Object> nodesMap(DataFetchingEnvironment env0) {
        Map<String, Object> n = new HashMap<>();
        n.put("cities", (Lazy) env -> {
            Set<String> ids = env.getGraphQlContext().get("cities");
            return ids.stream().map(this::cityMap).filter(Objects::nonNull).collect(Collectors.toList());
        });
        n.put("photos", (Lazy) env -> {
            List<String> ids = env0.getArgument("ids");
            User me = auth(env);
            return ids == null ? List.of() : ids.stream().map(st.users::get).filter(u -> u != null && !u.deleted)
                    .map(u -> userMap(u, me)).collect(Collectors.toList());
        });
        return n;
    }

    List<User> candidates(User me) {
        return st.users.values().stream().filter(u -> u != me && !u.deleted && !u.hidden && u.firstName != null
                        && !st.has("block", u.id, me.id) && !st.has("block", me.id, u.id))
                .sorted(Comparator.comparing((User u) -> !Objects.equals(u.cityId, me.cityId)).thenComparing(u -> -u.lastSeen))
                .collect(Collectors.toList());
    }

    List<User> peopleAround(User me, DataFetchingEnvironment env) {
        Map<String, Object> a = env.getArguments();
        boolean sexAll = Boolean.TRUE.equals(a.get("sexAll"));
        Object sex = a.get("sex") != null ? a.get("sex") : me.lookingFor;
        Integer from = (Integer) a.get("ageFrom"), to = (Integer) a.get("ageTo");
        return st.users.values().stream().filter(u -> u != me && !u.deleted && !u.hidden && u.firstName != null
                        && !st.has("block", u.id, me.id)
                        && !(Boolean.TRUE.equals(a.get("excludeBlocks")) && st.has("block", me.id, u.id))
                        && !(Boolean.TRUE.equals(a.get("excludeLikes")) && st.has("qm", me.id, u.id))
                        && (sexAll || sex == null || sex.equals(u.sex))
                        && (u.age() == null || (from == null || from <= 0 || u.age() >= from) && (to == null || to <= 0 || u.age() <= to))
                        && a.entrySet().stream().noneMatch(e -> e.getValue() instanceof List && !((List<?>) e.getValue()).isEmpty()
                        && !"excludeIds".equals(e.getKey()) && !((List<?>) e.getValue()).contains(u.socialInfo.get(e.getKey()))))
                .sorted(Comparator.comparing((User u) -> !Objects.equals(u.cityId, a.get("cityId") != null ? a.get("cityId") : me.cityId))
                        .thenComparing(u -> -u.lastSeen))
                .collect(Collectors.toList());
    }

    List<User> chatPartners(User me) {
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        synchronized (st.messages) {
            for (int i = st.messages.size() - 1; i >= 0; i--) {
                Msg m = st.messages.get(i);
                if (m.from.equals(me.id)) ids.add(m.to);
                else if (m.to.equals(me.id)) ids.add(m.from);
            }
        }
        return ids.stream().map(st.users::get).filter(u -> u != null && !u.deleted).collect(Collectors.toList());
    }

    /** One page of users: excludeIds drop the ones the app holds, first bounds the page. */
    Map<String, Object> conn(DataFetchingEnvironment env, List<User> all) {
        User me = auth(env);
        List<?> ex = env.getArgument("excludeIds");
        Integer first = env.getArgument("first");
        List<User> rest = all.stream().filter(u -> ex == null || !ex.contains(u.id)).collect(Collectors.toList());
        int n = first == null || first <= 0 ? 20 : first;
        List<User> page = rest.subList(0, Math.min(n, rest.size()));
        Set<String> cities = env.getGraphQlContext().get("cities");
        page.forEach(u -> cities.add(u.cityId));
        Map<String, Object> c = new HashMap<>();
        c.put("totalCount", all.size());
        c.put("pageInfo", pageInfo(rest.size() > n, page.isEmpty() ? null : page.get(page.size() - 1).id));
        c.put("edges", page.stream().map(u -> Map.of("cursor", u.id, "node", userMap(u, me))).collect(Collectors.toList()));
        return c;
    }

    static Map<String, Object> pageInfo(boolean next, String end) {
        Map<String, Object> p = new HashMap<>();
        p.put("hasNextPage", next);
        p.put("endCursor", end);
        return p;
    }

    Map<String, Object> cityMap(String id) {
        JsonNode c = st.city(id);
        if (c == null) return null;
        Map<String, Object> m = Store.JSON.convertValue(c, Map.class);
        m.put("id", id);
        return m;
    }

    static List<String> ids(JsonNode list) {
        List<String> l = new ArrayList<>();
        list.forEach(n -> l.add(n.get("id").asText()));
        return l;
    }

    static boolean validEmail(Object e) {
        return e != null && e.toString().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    // users and photos as a viewer sees them

    String photoUrl(Photo p, boolean visible) {
        return publicBase + "/photos/" + (visible ? p.id : "locked") + ".jpg";
    }

    Lazy photos(User owner, User viewer) {
        return env -> {
            List<?> ex = env.getArgument("excludeIds");
            Integer first = env.getArgument("first");
            boolean unlocked = viewer == owner || photosUnlocked(viewer, owner);
            List<Photo> all = new ArrayList<>(owner.photos);
            all.sort(Comparator.comparing(p -> !p.main));
            List<Photo> rest = all.stream().filter(p -> ex == null || !ex.contains(p.id)).collect(Collectors.toList());
            int n = first == null || first <= 0 ? 50 : first;
            List<Map<String, Object>> edges = new ArrayList<>();
            for (Photo p : rest.subList(0, Math.min(n, rest.size())))
                edges.add(Map.of("cursor", p.id, "node", photoNode(p, viewer, unlocked)));
            Map<String, Object> c = new HashMap<>();
            c.put("totalCount", all.size());
            c.put("pageInfo", pageInfo(rest.size() > n, null));
            c.put("edges", edges);
            return c;
        };
    }

    Map<String, Object> photoNode(Photo p, User viewer, boolean unlocked) {
        Map<String, Object> node = new HashMap<>();
        node.put("id", p.id);
        node.put("private", p.isPrivate);
        node.put("main", p.main);
        node.put("moderated", p.moderated);
        String url = photoUrl(p, unlocked || !p.isPrivate);
        node.put("photo_big", Map.of("url", url));
        node.put("photo_preview", Map.of("url", url));
        node.put("viewerRelated", Map.of("liked", viewer != null && p.likedBy.contains(viewer.id)));
        return node;
    }

    boolean photosUnlocked(User v, User owner) {
        return v != null && (isVip(v) || st.has("photos", v.id, owner.id));
    }

    static boolean isVip(User u) {
        return false; // no purchase can be verified here, so nobody is VIP
    }

    String online(User u) {
        if (sockets.isOnline(u.id) || now() - u.lastSeen < 300) return ONLINE;
        return now() - u.lastSeen < 86400 ? RECENT : OFFLINE;
    }

    Map<String, Object> userMap(User u, User v) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", u.id);
        m.put("firstName", u.firstName);
        m.put("sex", u.sex);
        m.put("fullYears", u.age());
        m.put("cityId", u.cityId);
        m.put("city", (Lazy) env -> cityMap(u.cityId));
        m.put("socialInfo", u.socialInfo);
        m.put("ownWords", u.ownWords);
        m.put("interests", u.interests);
        m.put("photos", photos(u, v));
        m.put("gifts", v == null ? List.of() : v.giftsSent.entrySet().stream().filter(e -> e.getKey().startsWith(u.id + "|"))
                .map(e -> Map.of("id", e.getKey().substring(u.id.length() + 1), "count", e.getValue())).collect(Collectors.toList()));
        m.put("online", (Lazy) env -> online(u));
        m.put("nominativeCase", u.firstName);
        m.put("genitiveCase", u.firstName);
        m.put("dativeCase", u.firstName);
        Map<String, Object> partner = new HashMap<>();
        for (String k : List.of("bodyType", "drinks", "education", "eyeColor", "hairColor", "income", "intent", "kidsAtHome",
                "language", "occupation", "relationshipStatus", "religion", "smokes", "wantsKids"))
            partner.put(k, u.partner.getOrDefault(k, List.of()));
        m.put("partner", partner);
        m.put("viewerRelated", (Lazy) env -> viewerRelated(u, auth(env)));
        return m;
    }

    Map<String, Object> viewerRelated(User u, User v) {
        Map<String, Object> r = new HashMap<>();
        r.put("liked", st.has("qm", v.id, u.id) ? Boolean.TRUE : st.has("qmno", v.id, u.id) ? Boolean.FALSE : null);
        r.put("faved", st.has("fave", v.id, u.id));
        r.put("winked", st.has("wink", v.id, u.id));
        r.put("blocked", st.has("block", v.id, u.id));
        boolean open = isVip(v) || st.chatOpen(v, u);
        r.put("canSendMessage", open || v.freeMessagesLeft > 0);
        r.put("freeMessage", !open && v.freeMessagesLeft > 0);
        r.put("canViewPhotos", photosUnlocked(v, u) || u.photos.stream().noneMatch(p -> p.isPrivate));
        r.put("userLikedViewer", st.has("qm", u.id, v.id));
        r.put("userFavedViewer", st.has("fave", u.id, v.id));
        r.put("userWinkedViewer", st.has("wink", u.id, v.id));
        r.put("userBlockedViewer", st.has("block", u.id, v.id));
        r.put("profileViewed", st.has("view", v.id, u.id));
        r.put("chatDelayed", st.has("delayed", v.id, u.id));
        r.put("messages", (Lazy) env -> messages(u, v, env.getArgument("first"), env.getArgument("after")));
        Map<String, Object> n = new HashMap<>();
        n.put("favorite", notifItem(v, u, "fav_add"));
        n.put("photoLike", notifItem(v, u, "photo_like"));
        n.put("profileVisit", notifItem(v, u, "profile_visitor"));
        r.put("notifications", n);
        return r;
    }

    Map<String, Object> notifItem(User v, User from, String type) {
        Notif n = st.notif(v.id, from.id, type);
        return n == null ? null : Map.of("unreadCount", n.unread, "canView", isVip(v) || n.canView);
    }

    Map<String, Object> messages(User u, User v, Integer first, String after) {
        List<Msg> all = st.conversation(u.id, v.id);
        int start = 0;
        if (after != null && !after.isEmpty())
            for (int i = 0; i < all.size(); i++) if (all.get(i).id.equals(after)) start = i + 1;
        int n = first == null || first <= 0 ? 20 : first;
        List<Msg> page = all.subList(Math.min(start, all.size()), Math.min(start + n, all.size()));
        Map<String, Object> m = new HashMap<>();
        m.put("unreadCount", (int) all.stream().filter(x -> x.to.equals(v.id) && !x.viewed).count());
        m.put("pageInfo", pageInfo(start + n < all.size(), page.isEmpty() ? null : page.get(page.size() - 1).id));
        m.put("edges", page.stream().map(x -> Map.of("cursor", x.id, "node", msgMap(x))).collect(Collectors.toList()));
        return m;
    }

    Map<String, Object> msgMap(Msg x) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", x.id);
        m.put("senderId", x.from);
        m.put("viewed", x.viewed);
        m.put("text", x.text);
        m.put("type", x.type);
        m.put("giftId", x.giftId);
        m.put("giphyId", x.giphyId);
        m.put("dt", x.dt);
        Photo p = x.photoId == null ? null : st.photos.get(x.photoId);
        if (p != null) m.put("photo", Map.of("url", photoUrl(p, true), "moderated", p.moderated, "approved", p.moderated, "private", false));
        return m;
    }

    Map<String, Object> counters(User v) {
        Map<String, Object> c = new HashMap<>();
        List<Notif> ns = st.notifsTo(v.id, null);
        int msgs;
        synchronized (st.messages) {
            msgs = (int) st.messages.stream().filter(m -> m.to.equals(v.id) && !m.viewed && !st.users.get(m.from).deleted).count();
        }
        c.put("newMessagesCount", msgs);
        c.put("newGuestsCount", ns.stream().filter(n -> n.type.equals("profile_visitor")).mapToInt(n -> n.unread).sum());
        c.put("newPhotoLikesCount", ns.stream().filter(n -> n.type.equals("photo_like")).mapToInt(n -> n.unread).sum());
        c.put("newFavAddCount", ns.stream().filter(n -> n.type.equals("fav_add")).mapToInt(n -> n.unread).sum());
        c.put("newNotificationsCount", ns.stream().mapToInt(n -> n.unread).sum());
        c.put("newDailyMatchesCount", 0);
        c.put("newWinksCount", (int) st.rel("wink").keySet().stream().filter(k -> k.endsWith(">" + v.id)).count());
        c.put("blockedUsersCount", st.related("block", v.id).size());
        return c;
    }

    boolean freeCoinsAvailable(User v) {
        return now() - v.freeCoinsDt >= st.config.get("freeCoinsIntervalSec").asLong();
    }

    Map<String, Object> profileMap(User v, DataFetchingEnvironment env) {
        Map<String, Object> p = new HashMap<>();
        Object[] kv = {"id", v.id, "dbId", v.dbId, "email", v.email, "firstName", v.firstName, "sex", v.sex, "birthdate", v.birthdate,
                "lookingFor", v.lookingFor, "seekingAgeFrom", v.seekingAgeFrom, "seekingAgeTo", v.seekingAgeTo, "ownWords", v.ownWords,
                "interests", v.interests, "autoreply", v.autoreply, "rating", v.rating, "coins", v.coins, "freeMessagesLeft",
                v.freeMessagesLeft, "freeMessagesUsed", v.freeMessagesUsed, "nextGiftDt", v.nextGiftDt == null ? 0 : v.nextGiftDt, "nextLikeDt", v.nextLikeDt,
                "appRatedDt", v.appRatedDt, "finishedRegistrationDt", v.finishedRegistrationDt, "socialInfo", v.socialInfo};
        for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
        p.put("fullYears", v.age());
        p.put("isVip", isVip(v));
        for (String k : List.of("usedTrial", "rwExp", "deactivated", "haveAutoEmail", "hasActiveCoinsSubscription", "isFromGoogle", "isFromIAd"))
            p.put(k, false);
        p.put("hidden", v.hidden);
        p.put("agreementsAccepted", true);
        p.put("freeCoinsIsAvailable", freeCoinsAvailable(v));
        p.put("lastDayGiftsCount", (int) List.copyOf(st.messages).stream().filter(m -> m.from.equals(v.id) && "gift".equals(m.type) && now() - m.dt < 86400).count());
        p.put("city", cityMap(v.cityId));
        p.put("photos", photos(v, v));
        p.put("experiments", v.experiments.stream().map(e -> Map.of("name", e)).collect(Collectors.toList()));
        p.put("ads", Store.JSON.convertValue(st.config.path("ads"), List.class));
        p.put("stripeCards", List.of());
        p.put("counters", counters(v));
        p.put("preferences", Map.of("addUserToFavAfterEvent", false));
        Map<String, Object> s = new HashMap<>();
        for (String k : List.of("relationshipStatus", "intent", "bodyType", "eyeColor", "hairColor", "ethnicity", "religion", "education",
                "smokes", "politicalViews", "drinks", "kidsAtHome", "wantsKids"))
            s.put(k, List.of());
        s.put("sex", v.lookingFor);
        s.put("sexAll", false);
        s.put("ageFrom", v.seekingAgeFrom == null ? 18 : v.seekingAgeFrom);
        s.put("ageTo", v.seekingAgeTo == null ? 99 : v.seekingAgeTo);
        s.put("distance", 100);
        s.put("city", cityMap(v.cityId));
        p.put("searchSettings", s);
        return p;
    }

    // mutations

    /** One mutation call: its arguments, the viewer and helpers. */
    class Call {
        final DataFetchingEnvironment env;
        final Map<String, Object> in;

        Call(DataFetchingEnvironment env, Map<String, Object> in) {
            this.env = env;
            this.in = in;
        }

        User me() {
            return auth(env);
        }

        String s(String k) {
            return in.get(k) == null ? null : in.get(k).toString();
        }

        User user() {
            User u = other(s("userId"));
            if (u == me()) throw new Fail("user.self", "Not possible with your own profile.");
            return u;
        }

        @SuppressWarnings("unchecked")
        List<String> list(String k) {
            return in.get(k) == null ? List.of() : (List<String>) in.get(k);
        }

        /** A like (or wink): free up to likesPerDay a day, then until nextLikeDt only for coins in the credits model. */
        void like(String feature) {
            User me = me();
            if (isVip(me)) return;
            long today = now() / 86400;
            if (me.likesDay != today) {
                me.likesDay = today;
                me.likesUsed = 0;
            }
            if (now() < me.nextLikeDt) {
                if (!me.experiments.contains("credits.exp")) throw new Fail("likes.limit", "You have used your likes for today.");
                pay(feature);
                return;
            }
            if (++me.likesUsed >= st.config.get("likesPerDay").asInt()) me.nextLikeDt = (int) ((today + 1) * 86400);
        }

        void pay(String feature) {
            User me = me();
            int c = st.cost(feature);
            if (isVip(me) || c == 0) return;
            if (me.coins < c) throw new Fail("coins.not.enough", "You do not have enough coins.");
            me.coins -= c;
        }

        Map<String, Object> node(User u) {
            return Map.of("node", userMap(u, me()));
        }
    }

    static final Map<String, Object> NONE = Map.of();

    Map<String, Function<Call, Object>> mutations() {
        Map<String, Function<Call, Object>> m = new HashMap<>();
        m.put("userRegistration", c -> {
            String email = c.s("email");
            if (!validEmail(email)) throw new Fail("email.invalid", "Please enter a valid e-mail.");
            User u = st.byEmail(email);
            boolean reactivation = u != null && u.deleted;
            boolean newAccount = u == null;
            if (u != null && !u.deleted) throw new Fail("email.exists", "This e-mail is already registered.");
            if (st.city(c.s("cityId")) == null) throw new Fail("city.invalid", "Unknown city.");
            if (u == null) {
                u = new User();
                u.dbId = st.nextId();
                u.id = Store.gid("user", u.dbId);
                u.coins = st.config.get("newUserCoins").asInt();
                u.freeMessagesLeft = st.config.get("freeMessages").asInt();
                for (JsonNode e : st.config.get("experiments")) u.experiments.add(e.asText());
                // rollouts: an experiment for the new accounts of the cities it names
                for (JsonNode r : st.config.get("experimentRollouts"))
                    for (JsonNode city : r.get("cities"))
                        if (Store.gid("city", city.asText()).equals(c.s("cityId"))) u.experiments.add(r.get("experiment").asText());
            }
            u.email = email;
            u.firstName = c.s("firstName");
            u.sex = c.s("sex");
            u.lookingFor = c.s("lookingFor");
            u.birthdate = c.s("birthdate");
            u.cityId = c.s("cityId");
            Integer age = u.age();
            if (age == null || age < 18) throw new Fail("birthdate.invalid", "You must be at least 18 years old.");
            u.seekingAgeFrom = Math.max(18, age - 10);
            u.seekingAgeTo = Math.min(99, age + 10);
            u.deleted = false;
            u.password = UUID.randomUUID().toString().substring(0, 8);
            u.accessToken = UUID.randomUUID().toString();
            u.mailToken = UUID.randomUUID().toString();
            u.lastSeen = now();
            st.users.put(u.id, u);
            if (newAccount) st.addMessage(st.support, u, "default", st.supportWelcome);
            Web.mail(u, "welcome: password " + u.password + ", sign-in link token " + u.mailToken);
            c.env.getGraphQlContext().put("user", u);
            return Map.of("profileCreated", true, "reactivationReg", reactivation);
        });
        m.put("addInstallationInfo", c -> {
            c.me();
            st.analytics.add(Map.of("installation", c.in));
            return NONE;
        });
        m.put("generateAccessToken", c -> {
            User u;
            if (c.s("token") != null && !c.s("token").isEmpty()) {
                u = st.users.values().stream().filter(x -> c.s("token").equals(x.mailToken)).findFirst().orElse(null);
                if (u == null) throw new Fail("token.invalid", "This link is no longer valid.");
            } else {
                u = st.byEmail(c.s("email"));
                if (u == null || u.seed && u.password == null) throw new Fail("email.not.found", "No account with this e-mail.");
                if (!Objects.equals(u.password, c.s("password"))) throw new Fail("password.invalid", "Wrong password.");
            }
            if (u.blockedByAdmin) throw new Fail("account.blocked", "This account is blocked.");
            if (u.deleted) throw new Fail(!u.deletedByService && Boolean.TRUE.equals(c.in.get("selfDeletedErrorKey")) ? "user.self.deleted" : "account.deleted",
                    "This account was deleted.");
            if (u.accessToken == null) u.accessToken = UUID.randomUUID().toString();
            u.lastSeen = now();
            c.env.getGraphQlContext().put("user", u);
            return NONE;
        });
        m.put("restoreUser", c -> {
            User u = st.byEmail(c.s("email"));
            if (u == null || !Objects.equals(u.password, c.s("password"))) throw new Fail("password.invalid", "Wrong password.");
            u.deleted = false;
            return NONE;
        });
        m.put("remindPassword", c -> {
            User u = st.byEmail(c.s("email"));
            if (u == null || u.seed) throw new Fail("email.not.found", "No account with this e-mail.");
            u.password = UUID.randomUUID().toString().substring(0, 8);
            u.mailToken = UUID.randomUUID().toString();
            Web.mail(u, "new password " + u.password + ", sign-in link token " + u.mailToken);
            return NONE;
        });
        m.put("changeEmail", c -> {
            User me = c.me();
            if (!Objects.equals(me.password, c.s("password"))) throw new Fail("password.invalid", "Wrong password.");
            if (!validEmail(c.s("email"))) throw new Fail("email.invalid", "Please enter a valid e-mail.");
            User o = st.byEmail(c.s("email"));
            if (o != null && o != me) throw new Fail("email.exists", "This e-mail is already registered.");
            me.email = c.s("email");
            return NONE;
        });
        m.put("changePassword", c -> {
            User me = c.me();
            if (!Objects.equals(me.password, c.s("password"))) throw new Fail("password.invalid", "Wrong password.");
            if (!Objects.equals(c.s("newPassword"), c.s("newPasswordConfirm")))
                throw new Fail("password.mismatch", "The new passwords do not match.");
            if (c.s("newPassword").length() < 6) throw new Fail("password.short", "The password must have at least 6 characters.");
            me.password = c.s("newPassword");
            return NONE;
        });
        m.put("removeUser", c -> {
            User me = c.me();
            me.deleted = true;
            me.accessToken = null;
            st.feedback.add(Map.of("removed", me.id, "reason", Objects.toString(c.s("reason"))));
            return NONE;
        });
        m.put("updateProfile", c -> {
            User me = c.me();
            Integer from = (Integer) c.in.get("seekingAgeFrom"), to = (Integer) c.in.get("seekingAgeTo");
            if (from != null && (from < 18 || from > 99)) throw new Fail("invalid.seeking.age.from", "Invalid age.");
            int f = from != null ? from : me.seekingAgeFrom == null ? 18 : me.seekingAgeFrom;
            if (to != null && (to < f || to > 99)) throw new Fail("invalid.seeking.age.to", "Invalid age.");
            String ar = c.s("autoreply");
            if (ar != null && ids(st.config.get("appConfig").get("autoReplies")).stream().noneMatch(ar::equals))
                throw new Fail("invalid.autoreply", "Unknown quick reply.");
            if (c.s("cityId") != null && st.city(c.s("cityId")) == null) throw new Fail("city.invalid", "Unknown city.");
            for (String k : List.of("intent", "relationshipStatus", "ethnicity", "kidsAtHome", "wantsKids", "education", "bodyType"))
                if (c.in.containsKey(k)) me.socialInfo.put(k, c.s(k));
            if (c.in.containsKey("interests")) me.interests = new ArrayList<>(c.list("interests"));
            if (ar != null) me.autoreply = ar;
            if (from != null) me.seekingAgeFrom = from;
            if (to != null) me.seekingAgeTo = to;
            if (c.s("cityId") != null) me.cityId = c.s("cityId");
            if (c.in.containsKey("ownWords")) me.ownWords = c.s("ownWords");
            if (c.s("firstName") != null) me.firstName = c.s("firstName");
            if (c.s("birthdate") != null) me.birthdate = c.s("birthdate");
            if (c.s("sex") != null) me.sex = c.s("sex");
            if (c.s("lookingFor") != null) me.lookingFor = c.s("lookingFor");
            return NONE;
        });
        m.put("disableAutoReply", c -> {
            c.me().autoreply = null;
            return NONE;
        });
        m.put("finishRegistration", c -> {
            User me = c.me();
            if (me.finishedRegistrationDt == null) me.finishedRegistrationDt = (int) now();
            return NONE;
        });
        m.put("trackInstallation", c -> {
            st.analytics.add(Map.of("trackInstallation", c.in));
            return NONE;
        });
        m.put("addInstallation", c -> {
            if (c.s("deviceToken") == null || c.s("deviceToken").isBlank()) throw new Fail("invalid.device.token", "Invalid device token.");
            if (c.s("installationId") == null || c.s("installationId").isBlank()) throw new Fail("invalid.installation.id", "Invalid installation.");
            c.me().devices.put(c.s("installationId"), c.s("deviceToken"));
            return NONE;
        });
        m.put("removeInstallation", c -> {
            if (c.s("installationId") == null || c.s("installationId").isBlank()) throw new Fail("invalid.installation.id", "Invalid installation.");
            User me = c.me();
            me.devices.remove(c.s("installationId"));
            return NONE;
        });
        m.put("rateApp", c -> {
            Integer r = (Integer) c.in.get("rating");
            if (r == null || r < 1 || r > 5) throw new Fail("invalid.rating", "Invalid rating.");
            c.me().rating = r;
            c.me().appRatedDt = (int) now();
            return NONE;
        });
        m.put("addFeedback", c -> {
            if (ids(st.config.get("appConfig").get("feedbackReasons")).stream().noneMatch(c.s("reasonId")::equals))
                throw new Fail("invalid.reason", "Unknown reason.");
            User from = me(c.env);
            st.feedback.add(Map.of("from", from == null ? "" : from.id, "reasonId", c.s("reasonId"), "message", Objects.toString(c.s("message"), "")));
            for (JsonNode r : st.config.get("appConfig").get("feedbackReasons"))
                if (r.get("id").asText().equals(c.s("reasonId"))) System.out.println("[feedback " + r.get("type").asText() + "] " + c.s("message"));
            return NONE;
        });
        m.put("reportUser", c -> {
            User u = c.user();
            st.feedback.add(Map.of("from", c.me().id, "report", u.id, "reason", Objects.toString(c.s("reason"), ""),
                    "details", Objects.toString(c.s("details"), "")));
            return NONE;
        });
        m.put("photoLike", c -> photoLike(c, true));
        m.put("removePhotoLike", c -> photoLike(c, false));
        m.put("makePhotoMain", c -> {
            Photo p = ownPhoto(c);
            c.me().photos.forEach(x -> x.main = x == p);
            return NONE;
        });
        m.put("removePhoto", c -> {
            Photo p = ownPhoto(c);
            User me = c.me();
            me.photos.remove(p);
            st.photos.remove(p.id);
            if (p.main && !me.photos.isEmpty()) me.photos.get(0).main = true;
            return NONE;
        });
        m.put("wink", c -> {
            User me = c.me(), u = c.user();
            if (st.has("wink", me.id, u.id)) throw new Fail("already.winked", "You already winked.");
            c.like("wink");
            st.set("wink", me.id, u.id, true);
            Msg x = st.addMessage(me, u, "wink", null);
            event(u, 2, me, x);
            return c.node(u);
        });
        m.put("blockUser", c -> rel(c, "block", true));
        m.put("unblockUser", c -> rel(c, "block", false));
        m.put("addFavorite", c -> {
            User me = c.me(), u = c.user();
            boolean was = st.has("fave", me.id, u.id);
            st.set("fave", me.id, u.id, true);
            if (!was) {
                st.notify(me, u, "fav_add");
                event(u, 5, me, null);
            }
            return c.node(u);
        });
        m.put("removeFavorite", c -> rel(c, "fave", false));
        m.put("viewProfile", c -> {
            User me = c.me(), u = c.user();
            st.set("view", me.id, u.id, true);
            st.notify(me, u, "profile_visitor");
            event(u, 1, me, null);
            return c.node(u);
        });
        m.put("delayedChat", c -> {
            User me = c.me(), u = c.user();
            if (!st.has("delayed", me.id, u.id)) {
                st.set("delayed", me.id, u.id, true);
                Msg x = st.addMessage(me, u, "wants_chat", null);
                event(u, 11, me, x);
            }
            return c.node(u);
        });
        m.put("dmLike", c -> m.get("qmLike").apply(c));
        m.put("buyUserPhotosPerCoins", c -> {
            User me = c.me(), u = c.user();
            if (!photosUnlocked(me, u)) c.pay("photo");
            st.set("photos", me.id, u.id, true);
            return c.node(u);
        });
        m.put("qmUndoLike", c -> {
            User me = c.me(), u = c.user();
            st.set("qm", me.id, u.id, false);
            st.set("qmno", me.id, u.id, false);
            return c.node(u);
        });
        m.put("qmLike", c -> {
            User me = c.me(), u = c.user();
            boolean like = Boolean.TRUE.equals(c.in.get("like"));
            if (like && !st.has("qm", me.id, u.id)) c.like("like");
            st.set(like ? "qm" : "qmno", me.id, u.id, true);
            st.set(like ? "qmno" : "qm", me.id, u.id, false);
            if (like && st.has("qm", u.id, me.id) && st.conversation(me.id, u.id).stream().noneMatch(x -> "qm".equals(x.type))) {
                Msg x = st.addMessage(me, u, "qm", null);
                x.viewed = true;
                event(u, 60, me, x);
            }
            return c.node(u);
        });
        m.put("markChatsAsViewed", c -> {
            User me = c.me();
            List<String> ids = c.list("userIds");
            Set<String> readers = new HashSet<>();
            synchronized (st.messages) {
                for (Msg x : st.messages)
                    if (x.to.equals(me.id) && !x.viewed && (ids.isEmpty() || ids.contains(x.from))) {
                        x.viewed = true;
                        readers.add(x.from);
                    }
            }
            readers.forEach(id -> event(st.users.get(id), 27, me, null));
            return NONE;
        });
        m.put("hideChats", c -> {
            User me = c.me();
            List<String> ids = c.list("userIds");
            for (User u : ids.isEmpty() ? chatPartners(me) : ids.stream().map(st.users::get).filter(Objects::nonNull).collect(Collectors.toList()))
                st.set("hide", me.id, u.id, true);
            return NONE;
        });
        m.put("addChatMessage", c -> {
            Map<String, Object> chat = c.env.getArgument("chat");
            Call cc = new Call(c.env, chat);
            User me = cc.me(), u = cc.user();
            if (st.has("block", u.id, me.id) || st.has("block", me.id, u.id)) throw new Fail("user.blocked", "You cannot write to this user.");
            String type = Objects.toString(cc.s("type"), "default"), text = cc.s("message");
            if (text == null || text.isBlank()) throw new Fail("message.empty", "The message is empty.");
            if (!isVip(me) && !st.chatOpen(me, u)) {
                if (me.freeMessagesLeft > 0) {
                    me.freeMessagesLeft--;
                    me.freeMessagesUsed = true;
                } else cc.pay("purchase_chat");
                st.set("open", me.id, u.id, true);
            }
            Msg x = st.addMessage(me, u, type, "default".equals(type) ? text : null);
            if ("giphy".equals(type)) x.giphyId = text;
            else if ("photo".equals(type)) {
                Photo p = st.photos.get(text);
                if (p == null || !p.chat || !p.ownerId.equals(me.id)) throw new Fail("photo.not.found", "Photo not found.");
                x.photoId = p.id;
            } else if (!"default".equals(type)) throw new Fail("message.type", "Unknown message type.");
            event(u, 4, me, x);
            if (u.autoreply != null && st.conversation(me.id, u.id).stream().filter(y -> y.from.equals(me.id)).count() == 1) {
                for (JsonNode a : st.config.get("appConfig").get("autoReplies"))
                    if (a.get("id").asText().equals(u.autoreply)) event(me, 4, u, st.addMessage(u, me, "autoreply", a.get("message").asText()));
            }
            Map<String, Object> r = new HashMap<>(cc.node(u));
            r.put("message", msgMap(x));
            return r;
        });
        m.put("deleteChatMessage", c -> {
            User me = c.me();
            Msg x = st.message(c.s("chatMessageId"));
            if (x == null || !x.from.equals(me.id)) throw new Fail("message.not.found", "Message not found.");
            st.messages.remove(x);
            Map<String, Object> p = new HashMap<>();
            p.put("chatMessageId", x.id);
            event(st.users.get(x.to), 72, me, null, p);
            return NONE;
        });
        m.put("sendGift", c -> {
            User me = c.me(), u = c.user();
            JsonNode gift = null;
            for (JsonNode g : st.config.get("appConfig").get("gifts")) if (g.get("id").asText().equals(c.s("giftId"))) gift = g;
            if (gift == null) throw new Fail("gift.not.found", "Unknown gift.");
            if (gift.get("free").asBoolean()) {
                if (me.nextGiftDt != null && me.nextGiftDt > now()) throw new Fail("gift.free.interval", "Your next free gift is available tomorrow.");
                me.nextGiftDt = (int) (now() + 86400);
            } else c.pay("gift");
            Msg x = st.addMessage(me, u, "gift", gift.path("message").asText(null));
            x.giftId = gift.get("id").asText();
            me.giftsSent.merge(u.id + "|" + x.giftId, 1, Integer::sum);
            event(u, 15, me, x);
            return c.node(u);
        });
        m.put("markNotificationAsViewed", c -> {
            notifs(c).forEach(n -> n.unread = 0);
            return NONE;
        });
        m.put("removeNotification", c -> {
            notifs(c).forEach(n -> st.notifs.values().remove(n));
            return NONE;
        });
        m.put("buyNotificationForCoins", c -> {
            User me = c.me(), u = c.user();
            Notif n = st.notif(me.id, u.id, c.s("notificationType"));
            if (n == null) throw new Fail("notification.not.found", "Notification not found.");
            if (!n.canView) c.pay("notification");
            n.canView = true;
            return c.node(u);
        });
        m.put("buyRewindForCoins", c -> {
            c.pay("rewind");
            return NONE;
        });
        m.put("getFreeCoins", c -> {
            User me = c.me();
            if (!freeCoinsAvailable(me)) throw new Fail("free.coins.unavailable", "Free coins are not available yet.");
            me.coins += st.config.get("freeCoins").asInt();
            me.freeCoinsDt = now();
            me.coinsReminded = false;
            return NONE;
        });
        Function<Call, Object> decline = c -> {
            c.me();
            if ("stripe".equals(c.s("gateway"))) throw new Fail("payment.declined", "The payment was declined.");
            throw new Fail("purchase.invalid", "The purchase could not be verified.");
        };
        m.put("buyCoins", decline);
        m.put("buyVip", decline);
        m.put("buyUpsale", decline);
        m.put("createStripePaymentMethod", c -> {
            c.me();
            throw new Fail("card.declined", "The card was declined.");
        });
        return m;
    }

    Map<String, Object> rel(Call c, String kind, boolean on) {
        User me = c.me(), u = c.user();
        st.set(kind, me.id, u.id, on);
        return c.node(u);
    }

    Photo ownPhoto(Call c) {
        Photo p = st.photos.get(c.s("photoId"));
        if (p == null || !p.ownerId.equals(c.me().id) || p.chat) throw new Fail("photo.not.found", "Photo not found.");
        return p;
    }

    Object photoLike(Call c, boolean on) {
        User me = c.me();
        Photo p = st.photos.get(c.s("photoId"));
        if (p == null || p.chat || p.ownerId.equals(me.id)) throw new Fail("photo.not.found", "Photo not found.");
        User owner = st.users.get(p.ownerId);
        if (on && !p.likedBy.contains(me.id)) {
            c.like("like");
            p.likedBy.add(me.id);
            st.notify(me, owner, "photo_like");
            event(owner, 7, me, null);
        } else if (!on) p.likedBy.remove(me.id);
        return c.node(owner);
    }

    List<Notif> notifs(Call c) {
        User me = c.me();
        List<String> users = c.list("usersIds"), types = c.list("notificationTypes");
        return st.notifsTo(me.id, null).stream().filter(n -> (users.isEmpty() || users.contains(n.from))
                && (types.isEmpty() || types.contains(n.type))).collect(Collectors.toList());
    }

    /** Uploaded photos are approved after a short review; chat photo senders and recipients are told (71). */
    void moderate() {
        for (Photo p : st.photos.values()) {
            if (p.moderated || now() - p.dt < st.config.get("moderationDelaySec").asLong()) continue;
            p.moderated = true;
            if (p.chat) for (Msg x : List.copyOf(st.messages)) if (p.id.equals(x.photoId)) {
                User from = st.users.get(x.from), to = st.users.get(x.to);
                event(to, 71, from, x, new HashMap<>(Map.of("chatMessageId", x.id, "approved", true)));
                event(from, 71, to, x, new HashMap<>(Map.of("chatMessageId", x.id, "approved", true)));
            }
        }
    }

    void event(User to, int e, User from, Msg x) {
        event(to, e, from, x, new HashMap<>());
    }

    /** Tells "to" over socket.io what "from" did; the payload carries the counters and the message the app reads. */
    void event(User to, int e, User from, Msg x, Map<String, Object> p) {
        if (to == null) return;
        p.put("e", e);
        p.put("fromGlobalId", from.id);
        p.put("dt", now());
        p.put("alert", from.firstName + " " + st.config.get("eventTexts").path(String.valueOf(e)).asText());
        p.put("title", from.firstName);
        JsonNode screens = st.config.get("eventScreens").path(String.valueOf(e));
        if (screens.isArray()) p.put("screens", screens);
        p.putAll(counters(to));
        if (x != null) {
            Map<String, Object> mm = msgMap(x);
            p.put("messageId", x.id);
            p.put("chatMessageId", x.id);
            p.put("eventGlobalId", x.id);
            p.put("messageText", x.text);
            p.put("giftGlobalId", x.giftId);
            p.put("giphyId", x.giphyId);
            p.put("photo", mm.get("photo"));
            p.put("type", x.type);
            boolean open = isVip(to) || st.chatOpen(to, from);
            p.put("canWriteMessages", open || to.freeMessagesLeft > 0 ? 1 : 0);
            p.put("freeMessage", !open && to.freeMessagesLeft > 0 ? 1 : 0);
        }
        sockets.emit(to, e, p);
    }
}
