/*
 * Holds one live event. Gson fills it from a socket JSON payload, or the constructor fills it from
 * deeplink query parameters. With Gson, field names map directly to JSON keys, except messageText,
 * which also accepts msgText. isHandledBySocket names the event kinds the socket path covers.
 */
package app.pair.socket;

import app.pair.constants.Constants;
import app.pair.models.ChatPhoto;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class SocketMessage {

  /**
   * Because it is transient, Gson skips this field, so it stays false after parsing.
   */
  public transient boolean isPush;

  public ConversationData conversationData;

  public static class ConversationData {
    public String extended;
    public Integer unreadMessagesCount;
    public Integer dt;
  }


  /**
   * Gson reads either "messageText" or "msgText" into this field; serialization writes
   * "messageText".
   */
  @SerializedName(value = "messageText", alternate = "msgText")
  public String messageText;

  public String token;
  /**
   * Read by SocketWrapper from the authorization acknowledgement to set the socket-alive flag.
   */
  Boolean authorized;
  public String event;

  public Integer dt;

  public Integer newMessagesCount;
  public Integer newWinksCount;
  public Integer newNotificationsCount;
  public Integer owner;
  public String title;
  public String alert;
  public String messageId;
  public Integer newDailyMatchesCount;

  public String chatMessageId;
  public ChatPhoto photo;
  public Boolean approved;

  public String giftGlobalId;
  public Integer freeMessage;
  public String giphyId;

  public Integer newPhotoLikesCount;
  public Integer newFavAddCount;
  public Integer newGuestsCount;
  public Integer canWriteMessages;

  public String feature;

  /**
   * SocketWrapper forwards a parsed message to EventHandler only when this event code is non-null.
   */
  public Integer e;
  public String fromGlobalId;
  public String eventGlobalId;
  public List<String> screens;

  /**
   * Fills only alert, feature, e, fromGlobalId, eventGlobalId and screens; every other field stays
   * null. A missing key yields null from Map.get.
   */
  public SocketMessage(Map<String, String> deeplinkQuery) {
    alert = deeplinkQuery.get("alert");
    feature = deeplinkQuery.get("feature");
    try {
      // For example, "12" gives 12. "abc" throws NumberFormatException, which is printed, and e
      // stays null.
      e = deeplinkQuery.containsKey("e") ? Integer.valueOf(deeplinkQuery.get("e")) : null;
    } catch (NumberFormatException exception) {
      exception.printStackTrace();
    }
    fromGlobalId = deeplinkQuery.get("fromGlobalId");
    eventGlobalId = deeplinkQuery.get("eventGlobalId");
    if (deeplinkQuery.containsKey("screens")) {
      try {
        // Expects JSON array text, e.g. ["a","b"] gives two entries. The raw List lets Gson put
        // any JSON type in it. Malformed text is printed and screens stays null.
        screens = new Gson().fromJson(deeplinkQuery.get("screens"), List.class);
      } catch (JsonSyntaxException exception) {
        exception.printStackTrace();
      }
    }
  }

  /**
   * Returns true only for the eight listed events; any other value, including null, returns false.
   */
  public static boolean isHandledBySocket(Constants.SocketEvents socketEvent) {
    return socketEvent == Constants.SocketEvents.EVENT_CHAT_MESSAGE
        || socketEvent == Constants.SocketEvents.EVENT_GIFT
        || socketEvent == Constants.SocketEvents.EVENT_QM_PAIR
        || socketEvent == Constants.SocketEvents.EVENT_NEW_DAILY_MATCHES
        || socketEvent == Constants.SocketEvents.EVENT_VIP_PROMO
        || socketEvent == Constants.SocketEvents.EVENT_NEW_USERS
        || socketEvent == Constants.SocketEvents.EVENT_BOOST_PROMO
        || socketEvent == Constants.SocketEvents.EVENT_DATA_UPDATED;
  }
}
