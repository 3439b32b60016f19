/*
 * One HTTPS server, on a pool of eight threads, answers three hosts told apart by the Host header
 * with any port removed. Analytics calls are stored and answered "ok", GIPHY-host calls go to
 * giphy(), and every other request takes the API routes: /graphql to Api.execute, the two upload
 * paths, and photo and gift images. main starts the socket server first, with the same key store
 * and password. Placeholder images are drawn once per colour and format and then cached.
 */
package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import stub.Store.Photo;
import stub.Store.User;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;

/**
 * Entry point and HTTPS side (127.0.0.1:443 by default): the API host (/graphql, uploads, photo files), the
 * analytics host and the GIF search API, told apart by the Host header.
 * Arguments: key store (PKCS12) and its password. System properties stub.host, stub.httpsPort, stub.socketPort.
 */
public class Web {

    static final int SIZE = 200;
    final Store st;
    final Api api;
    final Map<String, byte[]> images = new HashMap<>();

    Web(Store st, Api api) {
        this.st = st;
        this.api = api;
    }

    public static void main(String[] args) throws Exception {
        String host = System.getProperty("stub.host", "127.0.0.1");
        Store st = new Store();
        Sockets sockets = new Sockets(host, Integer.getInteger("stub.socketPort", 3444), args[0], args[1]);
        Web web = new Web(st, new Api(st, sockets));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            ks.load(in, args[1].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, args[1].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(host, Integer.getInteger("stub.httpsPort", 443)), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ex -> {
            try (ex) {
                web.handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("stand-in backend ready");
    }

    static void mail(User to, String text) {
        System.out.println("[mail to " + to.email + "] " + text);
    }

    void handle(HttpExchange ex) throws IOException {
        String host = Objects.toString(ex.getRequestHeaders().getFirst("Host"), "").replaceAll(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (host.startsWith("analytics.")) {
            st.analytics.add(Map.of("path", path, "body", new String(body, StandardCharsets.UTF_8)));
            json(ex, 200, Map.of("status", "ok"));
        } else if (host.endsWith("giphy.com")) {
            giphy(ex, path);
        } else if (path.equals("/graphql") && ex.getRequestMethod().equals("POST")) {
            json(ex, 200, api.execute(Store.JSON.readValue(body, Map.class), ex.getRequestHeaders().getFirst("ACCESSTOKEN")));
        } else if (path.equals("/photoupload") || path.equals("/chat-photo-upload")) {
            upload(ex, body, path.startsWith("/chat"));
        } else if (path.startsWith("/photos/")) {
            String id = path.substring(8).replace(".jpg", "");
            Photo p = st.photos.get(id);
            if (p == null && !id.equals("locked")) json(ex, 404, Map.of("error", "not found"));
            else send(ex, 200, "image/jpeg", p != null && p.data != null ? p.data : image(p == null ? "#9E9E9E" : p.color, "jpg"));
        } else if (path.startsWith("/gifts/")) {
            String color = null;
            for (JsonNode g : st.config.get("appConfig").get("gifts")) if (path.equals("/gifts/" + g.get("id").asText() + ".png")) color = g.get("color").asText();
            if (color == null) json(ex, 404, Map.of("error", "not found"));
            else send(ex, 200, "image/png", image(color, "png"));
        } else json(ex, 404, Map.of("error", "not found"));
    }

    /** Multipart upload of one part "file"; answers the new photo's id. */
    void upload(HttpExchange ex, byte[] body, boolean chat) throws IOException {
        User u = st.byToken(ex.getRequestHeaders().getFirst("ACCESSTOKEN"));
        if (u == null || u.deleted) {
            json(ex, 401, Map.of("key", "access.token", "message", "Please sign in again."));
            return;
        }
        String ct = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        int b = ct.indexOf("boundary=");
        byte[] file = b < 0 ? null : part(body, "--" + ct.substring(b + 9).replace("\"", ""));
        if (file == null || ImageIO.read(new java.io.ByteArrayInputStream(file)) == null) {
            json(ex, 400, Map.of("key", "photo.invalid", "message", "The file is not an image."));
            return;
        }
        Photo dup = chat ? null : u.photos.stream().filter(p -> p.data != null && Arrays.equals(p.data, file)).findFirst().orElse(null);
        Photo p = dup;
        if (p == null) {
            p = st.addPhoto(u, null, file, chat);
            p.moderated = false;
        }
        p.main = p.main || !chat && u.photos.size() == 1;
        Map<String, Object> r = new HashMap<>();
        r.put("id", p.id);
        r.put("url", api.photoUrl(p, true));
        r.put("duplicated", dup != null);
        json(ex, 200, r);
    }

    /** Content of the multipart part named "file". */
    static byte[] part(byte[] body, String boundary) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String p : s.split(java.util.regex.Pattern.quote(boundary))) {
            int h = p.indexOf("\r\n\r\n");
            if (h > 0 && p.substring(0, h).matches("(?is).*name=\"file\".*")) {
                String c = p.substring(h + 4);
                if (c.endsWith("\r\n")) c = c.substring(0, c.length() - 2);
                return c.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** GIF search API: search, trending, by id and by ids, over the GIFs in config.json. */
    void giphy(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(p[0], p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        if (path.startsWith("/media/")) {
            // The media URL gives a still one-colour 200x200 image in GIF format, not the
            // animation that GIPHY serves.
            String id = path.substring(7).replace(".gif", "");
            JsonNode g = gif(id);
            if (g == null) json(ex, 404, Map.of("error", "not found"));
            else send(ex, 200, "image/gif", image(g.get("color").asText(), "gif"));
            return;
        }
        // Any non-empty api_key passes here, whereas the real GIPHY API rejects keys it did not
        // issue.
        if (q.get("api_key") == null || q.get("api_key").isEmpty()) {
            json(ex, 401, Map.of("meta", Map.of("status", 401, "msg", "No API key found in request.")));
            return;
        }
        List<JsonNode> found = new ArrayList<>();
        Map<String, Object> r = new HashMap<>();
        if (path.equals("/v1/gifs/search") || path.equals("/v1/gifs/trending") || path.equals("/v1/gifs")) {
            String term = q.getOrDefault("q", "").toLowerCase();
            List<String> ids = q.containsKey("ids") ? Arrays.asList(q.get("ids").split(",")) : null;
            for (JsonNode g : st.config.get("gifs"))
                if (ids != null ? ids.contains(g.get("id").asText()) : (g.get("title").asText() + " " + g.get("tags").asText()).toLowerCase().contains(term))
                    found.add(g);
            int offset = Integer.parseInt(q.getOrDefault("offset", "0")), limit = Integer.parseInt(q.getOrDefault("limit", "25"));
            List<JsonNode> page = found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()));
            r.put("data", page.stream().map(this::media).toList());
            r.put("pagination", Map.of("total_count", found.size(), "count", page.size(), "offset", offset));
        } else if (path.startsWith("/v1/gifs/") && gif(path.substring(9)) != null) {
            r.put("data", media(gif(path.substring(9))));
        } else {
            json(ex, 404, Map.of("meta", Map.of("status", 404, "msg", "Not Found")));
            return;
        }
        r.put("meta", Map.of("status", 200, "msg", "OK", "response_id", UUID.randomUUID().toString()));
        json(ex, 200, r);
    }

    JsonNode gif(String id) {
        for (JsonNode g : st.config.get("gifs")) if (g.get("id").asText().equals(id)) return g;
        return null;
    }

    Map<String, Object> media(JsonNode g) {
        String id = g.get("id").asText(), url = "https://api.giphy.com/media/" + id + ".gif";
        int size;
        try {
            size = image(g.get("color").asText(), "gif").length;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        Map<String, Object> img = Map.of("url", url, "width", SIZE, "height", SIZE, "size", size);
        Map<String, Object> images = new HashMap<>();
        // All five renditions share one 200x200 entry, unlike GIPHY, whose renditions differ in
        // size.
        for (String k : List.of("original", "fixed_height", "fixed_width", "downsized", "preview_gif")) images.put(k, img);
        return Map.of("type", "gif", "id", id, "url", url, "title", g.get("title").asText(), "rating", "g", "images", images);
    }

    /** A plain one-colour placeholder image (seed photos, locked photos, GIFs). */
    synchronized byte[] image(String color, String format) throws IOException {
        String k = color + format;
        if (!images.containsKey(k)) {
            BufferedImage img = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(color).getRGB();
            for (int y = 0; y < SIZE; y++) for (int x = 0; x < SIZE; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, format, out);
            images.put(k, out.toByteArray());
        }
        return images.get(k);
    }

    static void json(HttpExchange ex, int code, Object o) throws IOException {
        send(ex, code, "application/json; charset=utf-8", Store.JSON.writeValueAsBytes(o));
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        ex.getResponseBody().write(data);
    }
}
