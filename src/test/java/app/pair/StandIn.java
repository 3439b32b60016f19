package app.pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/** Talks to the running stand-in backend directly, as a second user of the service would. */
public final class StandIn {
    private static final Gson GSON = new Gson();

    /** Sends one GraphQL document; returns the whole answer. */
    public static JsonObject graphql(String token, String query, Map<String, Object> variables) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.dating-service.example/graphql").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("ACCESSTOKEN", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(GSON.toJson(Map.of("query", query, "variables", variables)).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** Registers a new account (sex "male" or "female", in New York) and returns its access token. */
    public static String register(String firstName, String sex, String lookingFor) throws Exception {
        return register(firstName, sex, lookingFor, null);
    }

    /** Registers a new account in the named city (null: the city of the caller's address, New York). */
    public static String register(String firstName, String sex, String lookingFor, String cityName) throws Exception {
        String email = firstName.toLowerCase() + "-" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        JsonObject viewer = graphql(null, "query($s:String){viewer{ipCity{id} cities(search:$s){id}}}",
                Map.of("s", cityName == null ? "" : cityName)).getAsJsonObject("data").getAsJsonObject("viewer");
        String city = (cityName == null ? viewer.getAsJsonObject("ipCity") : viewer.getAsJsonArray("cities").get(0).getAsJsonObject())
                .get("id").getAsString();
        JsonObject answer = graphql(null,
                "mutation($u:UserRegistrationInput!,$a:AddInstallationInfoInput!){userRegistration(input:$u){profileCreated} addInstallationInfo(input:$a){viewer{accessToken}}}",
                Map.of("u", Map.of("firstName", firstName, "email", email, "cityId", city, "sex", sex,
                        "lookingFor", lookingFor, "birthdate", "1995-05-05"), "a", Map.of()));
        return answer.getAsJsonObject("data").getAsJsonObject("addInstallationInfo").getAsJsonObject("viewer").get("accessToken").getAsString();
    }

    /** Gives an account what the registration steps ask for: a photo, its portrait and five interests. */
    public static String completeProfile(String token) throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.dating-service.example/photoupload").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("ACCESSTOKEN", token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        try (OutputStream out = c.getOutputStream()) {
            out.write("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            out.write(png.toByteArray());
            out.write("\r\n--b0--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
        graphql(token, "mutation($i:UpdateProfileInput!){updateProfile(input:$i){errors{key}}}", Map.of("i", Map.of(
                "intent", "int1", "relationshipStatus", "rs1", "bodyType", "bt2", "education", "edu3", "kidsAtHome", "kah1",
                "wantsKids", "wk1", "ethnicity", "eth5", "interests", java.util.List.of("i1", "i2", "i3", "i4", "i5"))));
        return token;
    }

    /** Stops or starts the stand-in with its own scripts (for the server-unavailable branch). */
    public static void script(String name) throws Exception {
        Process p = new ProcessBuilder("bash", "../stubs/" + name).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException(name + " failed");
    }

    /** Stores an account's token as the app does after signing in. */
    public static void signIn(String token) {
        App.getAppComponent().getDefaultPreferences().setAccessToken(token);
        app.pair.graphql.Headers.setAccessToken(token);
    }
}
