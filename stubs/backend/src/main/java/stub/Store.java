package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/** In-memory state of the stand-in: users, photos, relations, messages, notifications. */
public class Store {

    public static final ObjectMapper JSON = new ObjectMapper()
            .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static class Photo {
        public String id, ownerId, color;
        public byte[] data;
        public boolean main, isPrivate, moderated = true, chat;
        public long dt = now();
        public final Set<String> likedBy = ConcurrentHashMap.newKeySet();
    }

    public static class Msg {
        public String id, from, to, type, text, giftId, giphyId, photoId;
        public long dt;
        public boolean viewed;
    }

    /** Unread and total count of one notification kind from one user to another. */
    public static class Notif {
        public String from, to, type;
        public int unread;
        public long dt;
        public boolean canView;
    }

    public static class User {
        public String id, dbId, email, password, firstName, sex, lookingFor, birthdate, cityId, ownWords, autoreply;
        public String nominativeCase, genitiveCase, dativeCase;
        public List<String> interests = new ArrayList<>();
        public Map<String, String> socialInfo = new HashMap<>();
        public Map<String, List<String>> partner = new HashMap<>();
        public Integer seekingAgeFrom, seekingAgeTo, appRatedDt, finishedRegistrationDt, nextGiftDt, rating;
        public int nextLikeDt, likesUsed;
        public long likesDay;
        public final List<String> experiments = new ArrayList<>();
        public int coins, freeMessagesLeft;
        public boolean freeMessagesUsed, coinsReminded, deleted, blockedByAdmin, hidden, seed;
        /** Deleted by the service, not by its user: signing in answers account.deleted. */
        public boolean deletedByService;
        public long lastSeen, freeCoinsDt;
        public String accessToken, mailToken;
        public final List<Photo> photos = new ArrayList<>();
        /** "toUserId|giftId" -> count */
        public final Map<String, Integer> giftsSent = new ConcurrentHashMap<>();
        public final Map<String, String> devices = new ConcurrentHashMap<>();

        public Integer age() {
            try {
                return Period.between(LocalDate.parse(birthdate), LocalDate.now(ZoneOffset.UTC)).getYears();
            } catch (Exception e) {
                return null;
            }
        }
    }

    public final JsonNode config, cities;
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, Photo> photos = new ConcurrentHashMap<>();
    public final List<Msg> messages = Collections.synchronizedList(new ArrayList<>());
    /** relation kind ("like", "fave", "wink", "block", "view", "qm", "qmno", "hide", "open", "delayed") -> "from>to" -> time */
    public final Map<String, Map<String, Long>> rel = new ConcurrentHashMap<>();
    public final Map<String, Notif> notifs = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> analytics = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<>());
    private int seq = 1000;
    /** The support profile (appConfig.supportProfileId) and the first message it sends each new account. */
    public User support;
    public String supportWelcome;

    public Store() throws Exception {
        config = JSON.readTree(Store.class.getResourceAsStream("/config.json"));
        cities = config.get("cities");
        for (JsonNode s : JSON.readTree(Store.class.getResourceAsStream("/seed-users.json"))) {
            User u = JSON.convertValue(s, User.class);
            u.dbId = nextId();
            u.id = gid("user", u.dbId);
            u.cityId = gid("city", s.get("city").asText());
            u.seed = true;
            u.deleted = u.deletedByService;
            u.lastSeen = now() - s.path("offlineFor").asLong(0);
            for (JsonNode c : s.get("photoColors")) {
                addPhoto(u, c.asText(), null, false).main = u.photos.size() == 1;
            }
            if (s.has("privatePhoto")) addPhoto(u, s.get("privatePhoto").asText(), null, false).isPrivate = true;
            users.put(u.id, u);
            if (s.has("welcome")) {
                support = u;
                supportWelcome = s.get("welcome").asText();
                ((ObjectNode) config.get("appConfig")).put("supportProfileId", u.id);
            }
        }
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public synchronized String nextId() {
        return String.valueOf(++seq);
    }

    public static String gid(String type, String n) {
        return Base64.getUrlEncoder().encodeToString((type + ":" + n).getBytes());
    }

    public Photo addPhoto(User owner, String color, byte[] data, boolean chat) {
        Photo p = new Photo();
        p.id = gid(chat ? "chatPhoto" : "photo", nextId());
        p.ownerId = owner.id;
        p.color = color;
        p.data = data;
        p.chat = chat;
        if (!chat) owner.photos.add(p);
        photos.put(p.id, p);
        return p;
    }

    // relations

    public static String key(String a, String b) {
        return a + ">" + b;
    }

    public Map<String, Long> rel(String kind) {
        return rel.computeIfAbsent(kind, k -> new ConcurrentHashMap<>());
    }

    public boolean has(String kind, String from, String to) {
        return rel(kind).containsKey(key(from, to));
    }

    public void set(String kind, String from, String to, boolean on) {
        if (on) rel(kind).put(key(from, to), System.nanoTime());
        else rel(kind).remove(key(from, to));
    }

    /** Users "to" that "from" has a relation of this kind with, newest first. */
    public List<User> related(String kind, String from) {
        return rel(kind).entrySet().stream().filter(e -> e.getKey().startsWith(from + ">"))
                .sorted((x, y) -> Long.compare(y.getValue(), x.getValue()))
                .map(e -> users.get(e.getKey().substring(from.length() + 1)))
                .filter(u -> u != null && !u.deleted).collect(Collectors.toList());
    }

    // users

    public User byEmail(String email) {
        return email == null ? null : users.values().stream().filter(u -> email.equalsIgnoreCase(u.email)).findFirst().orElse(null);
    }

    public User byToken(String token) {
        return token == null ? null : users.values().stream().filter(u -> token.equals(u.accessToken)).findFirst().orElse(null);
    }

    public JsonNode city(String id) {
        for (JsonNode c : cities) if (gid("city", c.get("id").asText()).equals(id)) return c;
        return null;
    }

    public int cost(String feature) {
        for (JsonNode f : config.get("appConfig").get("creditsFeatures")) if (f.get("type").asText().equals(feature)) return f.get("value").asInt();
        return 0;
    }

    // chat

    public List<Msg> conversation(String a, String b) {
        synchronized (messages) {
            List<Msg> l = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                Msg m = messages.get(i);
                if (m.from.equals(a) && m.to.equals(b) || m.from.equals(b) && m.to.equals(a)) l.add(m);
            }
            return l;
        }
    }

    public Msg message(String id) {
        synchronized (messages) {
            return messages.stream().filter(m -> m.id.equals(id)).findFirst().orElse(null);
        }
    }

    public Msg addMessage(User from, User to, String type, String text) {
        Msg m = new Msg();
        m.id = gid("chatMessage", nextId());
        m.from = from.id;
        m.to = to.id;
        m.type = type;
        m.text = text;
        m.dt = now();
        messages.add(m);
        set("hide", to.id, from.id, false);
        set("hide", from.id, to.id, false);
        return m;
    }

    /** Whether "from" may write to "to" without paying: chat already opened by either side. */
    public boolean chatOpen(User from, User to) {
        return has("open", from.id, to.id) || conversation(from.id, to.id).stream().anyMatch(m -> m.from.equals(to.id)
                && !"wants_chat".equals(m.type) && !"wink".equals(m.type));
    }

    // notifications

    public Notif notify(User from, User to, String type) {
        Notif n = notifs.computeIfAbsent(to.id + "|" + from.id + "|" + type, k -> {
            Notif x = new Notif();
            x.from = from.id;
            x.to = to.id;
            x.type = type;
            return x;
        });
        n.unread = "photo_like".equals(type) ? n.unread + 1 : 1;
        n.dt = System.nanoTime();
        return n;
    }

    public Notif notif(String to, String from, String type) {
        return notifs.get(to + "|" + from + "|" + type);
    }

    public List<Notif> notifsTo(String to, String type) {
        return notifs.values().stream().filter(n -> n.to.equals(to) && (type == null || n.type.equals(type)))
                .sorted((x, y) -> Long.compare(y.dt, x.dt)).collect(Collectors.toList());
    }
}
