package stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import stub.Store.User;

import java.io.FileInputStream;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * socket.io at sockets.example:3444: a web_sockets query hands out a ticket for the socket id, the
 * "authorization" event redeems it, then the user's events are emitted under their numeric code.
 */
public class Sockets {

    record Ticket(String userId, String token) {}

    final Map<String, Ticket> tickets = new ConcurrentHashMap<>();
    /** user id -> authorized clients */
    final Map<String, Set<SocketIOClient>> clients = new ConcurrentHashMap<>();
    final SocketIOServer server;

    @SuppressWarnings("rawtypes")
    Sockets(String host, int port, String keyStore, String password) throws Exception {
        Configuration cfg = new Configuration();
        cfg.setHostname(host);
        cfg.setPort(port);
        // A restart binds the port again while the last run's connections are still closing.
        cfg.getSocketConfig().setReuseAddress(true);
        cfg.setKeyStore(new FileInputStream(keyStore));
        cfg.setKeyStorePassword(password);
        cfg.setKeyStoreFormat("PKCS12");
        server = new SocketIOServer(cfg);
        server.addEventListener("authorization", Map.class, (client, data, ack) -> {
            Ticket t = tickets.get(String.valueOf(data.get("mtvlsocketid")));
            boolean ok = t != null && t.token().equals(data.get("mtvlhash"))
                    && String.valueOf(data.get("mtvlsocketid")).equals(client.getSessionId().toString());
            if (ok) {
                tickets.remove(String.valueOf(data.get("mtvlsocketid")));
                client.set("user", t.userId());
                clients.computeIfAbsent(t.userId(), k -> ConcurrentHashMap.newKeySet()).add(client);
            }
            if (ack.isAckRequested()) ack.sendAckData(Map.of("authorized", ok));
        });
        server.addDisconnectListener(client -> {
            String u = client.get("user");
            if (u != null) clients.getOrDefault(u, Set.of()).remove(client);
        });
        server.start();
    }

    /** Answer of the web_sockets query for the socket that the user's app has just connected. */
    Map<String, Object> ticket(User u, String socketId) {
        Ticket t = new Ticket(u.id, UUID.randomUUID().toString());
        tickets.put(socketId, t);
        return Map.of("token", t.token(), "mtvlSocketId", socketId);
    }

    boolean isOnline(String userId) {
        return !clients.getOrDefault(userId, Set.of()).isEmpty();
    }

    void emit(User to, int e, Map<String, Object> payload) {
        for (SocketIOClient c : clients.getOrDefault(to.id, Set.of())) c.sendEvent(String.valueOf(e), payload);
    }

    void stop() {
        server.stop();
    }
}
