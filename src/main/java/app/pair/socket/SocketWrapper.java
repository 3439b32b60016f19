/*
 * Owns one socket from SocketGenerator and wires it into the app. On each connect it queries the
 * GraphQL backend for credentials using the current socket id. It then emits "authorization", and
 * the acknowledgement sets the socket-alive flag in FirebaseMessageReceiver; disconnects and
 * credential errors update that flag too. A single listener parses each subscribed event into a
 * SocketMessage and hands it to EventHandler.
 */
package app.pair.socket;

import app.pair.R;
import app.pair.activities.AcBase;
import app.pair.activities.AcMain;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.graphql.GraphqlData;
import app.pair.graphql.GraphqlSingleton;
import app.pair.graphql.ObserverBase;
import app.pair.graphql.request.GraphqlQuery;
import app.pair.notifications.EventHandler;
import app.pair.notifications.FirebaseMessageReceiver;

import com.google.gson.Gson;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketWrapper {

  private Socket mSocket;
  private Gson mJsonParser;

  public SocketWrapper(AcMain activity) {
    // Must run first, because it creates the mSocket that the registrations below use.
    init(activity);
    // This listener is shared by all subscribed event names. Messages without an event code, or
    // arriving while no viewer is logged in, are dropped, and each accepted message gets a fresh
    // EventHandler.
    Emitter.Listener onEvent = args -> {
      SocketMessage socketMessage = null;
      try {
        socketMessage = getSocketMessage(args);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      if (socketMessage != null) {
        if (socketMessage.e != null && Data.isViewerLoggedIn()) {
          new EventHandler(activity).preHandleEvent(socketMessage);
        }
      }
    };
    mSocket.on(Constants.SocketEvents.EVENT_LAST_MESSAGE_WAS_READ.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.EVENT_PROFILE_VIEW.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.EVENT_WINK.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.EVENT_QM_PAIR.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.EVENT_VIP_PROMO.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.EVENT_BOOST_PROMO.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.EVENT_NEW_USERS.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.EVENT_NEW_DAILY_MATCHES.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.EVENT_CHAT_MESSAGE.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.EVENT_WANTS_CHAT.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.EVENT_GIFT.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.EVENT_ADDED_TO_FAVORITES.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.EVENT_LIKED_PHOTO.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.EVENT_DATA_UPDATED.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.EVENT_CHAT_PHOTO_MODERATED.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.EVENT_CHAT_MESSAGE_DELETED.toString(), onEvent);
    mSocket.on(Constants.SocketEvents.FREE_COINS_REMINDER.toString(), onEvent);

    mSocket.on("disconnect", args -> {
      // Reports the socket's own connected state at the moment the disconnect event fires.
      FirebaseMessageReceiver.setIsSocketAlive(mSocket.connected());
    });
  }

  private void init(AcBase activity) {
    mJsonParser = new Gson();
    mSocket = SocketGenerator.generate();
    // Because this is tied to EVENT_CONNECT, credentials are requested again after every
    // reconnect, when mSocket.id() holds the new id.
    mSocket.on(Socket.EVENT_CONNECT, args -> SocketWrapper.this.requestSocketCredentials(activity));
  }

  /**
   * Uses only the first argument, and only when it is a JSONObject; otherwise returns null. A
   * screens value sent as encoded text, e.g. "[\"chat\"]", is replaced in place by the parsed
   * array so Gson can map it to List<String>. Malformed text throws JSONException to the caller.
   */
  private SocketMessage getSocketMessage(Object... args) throws JSONException {
    if (args.length > 0 && args[0] instanceof JSONObject) {
      JSONObject data = (JSONObject) args[0];
      if (data.has("screens") && data.get("screens") instanceof String) {
        data.put("screens", new JSONArray(data.getString("screens")));
      }
      String dataJsonString = args[0].toString();
      return mJsonParser.fromJson(dataJsonString, SocketMessage.class);
    } else {
      return null;
    }
  }

  /**
   * The query variables carry the socket id. On success, the returned token and socket id go into
   * the authorization emit.
   */
  private void requestSocketCredentials(AcBase activity) {
    GraphqlSingleton.query(new ObserverBase(activity.getHelper(),
        new GraphqlQuery(R.string.web_sockets, new GraphqlQuery.Variables(mSocket.id()))) {
      @Override
      public void onError(Exception e) {
        e.printStackTrace();
        FirebaseMessageReceiver.setIsSocketAlive(false);
      }

      @Override
      public void onSuccess(GraphqlData data) {
        SocketWrapper.this.authorizeSocketEvents(data.viewer.webSockets);
      }
    });
  }

  private void authorizeSocketEvents(WebSockets webSockets) {
    JSONObject obj = getAuthObject(webSockets);
    // The acknowledgement payload is parsed the same way as an event, and its authorized value
    // becomes the socket-alive flag.
    mSocket.emit("authorization", obj, (Ack) args -> {
      SocketMessage socketMessage = null;
      try {
        socketMessage = SocketWrapper.this.getSocketMessage(args);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      if (socketMessage != null) {
        FirebaseMessageReceiver.setIsSocketAlive(socketMessage.authorized);
      }
    });
  }

  /**
   * If a put throws, the exception is printed and the partly filled object is still returned and
   * sent.
   */
  private JSONObject getAuthObject(WebSockets webSockets) {
    JSONObject obj = new JSONObject();
    try {
      obj.put("mtvlclientid", "YOUR_CLIENT_ID");
      obj.put("mtvlsocketid", webSockets.mtvlSocketId);
      obj.put("mtvlhash", webSockets.token);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return obj;
  }

  public void connect() {
    // The state check makes repeated calls while connected do nothing; disconnect() mirrors this.
    if (mSocket != null && !mSocket.connected()) {
      mSocket.connect();
    }
  }

  public void disconnect() {
    if (mSocket != null && mSocket.connected()) {
      mSocket.disconnect();
    }
  }

  /**
   * Gson fills this from the GraphQL response. The token is sent as mtvlhash and mtvlSocketId as
   * mtvlsocketid.
   */
  public static class WebSockets {
    String token;
    String mtvlSocketId;
  }
}
