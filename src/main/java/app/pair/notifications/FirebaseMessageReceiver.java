/*
 * Receives Firebase push messages and token changes, and registers or unregisters the push token
 * with the backend. Each incoming message is filtered by the shared static flags, parsed into a
 * SocketMessage, and dropped if the live socket will deliver the same event. Otherwise it is
 * marked as a push, tracked, and handed to EventHandler on the main thread. Token registration
 * goes through a GraphQL mutation, and the registered flag in DefaultPreferences is set to true
 * only after a successful register.
 */
package app.pair.notifications;

import android.os.Handler;

import app.pair.App;
import app.pair.DefaultPreferences;
import app.pair.R;
import app.pair.anal.AnalUtil;
import app.pair.constants.Constants;
import app.pair.constants.Data;
import app.pair.graphql.GraphqlData;
import app.pair.graphql.GraphqlSingleton;
import app.pair.graphql.ObserverBase;
import app.pair.graphql.request.FirebaseTokenMutation;
import app.pair.helpers.HelperBase;
import app.pair.models.AppConfig;
import app.pair.models.BaseModel;
import app.pair.socket.SocketMessage;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

public class FirebaseMessageReceiver extends FirebaseMessagingService {
    private static final DefaultPreferences sDefaultPreferences = App.getAppComponent().getDefaultPreferences();
    /**
     * Tri-state switch: null means it was never set, and then every message is processed whether
     * or not a viewer is logged in.
     */
    private static Boolean mIsPushProcessingEnabled;
    /**
     * Shared static state read on every incoming push to decide whether the socket already covers
     * an event.
     */
    private static boolean mIsSocketAlive;

    public static void setPushProcessingEnabled(boolean isEnabled) {
        mIsPushProcessingEnabled = isEnabled;
    }

    public static void setIsSocketAlive(boolean isAlive) {
        mIsSocketAlive = isAlive;
    }

    public static void registerFirebaseToken(String firebaseToken) {
        sendRequest(R.string.register_firebase_token, true, null, firebaseToken);
    }

    /**
     * The registered flag is cleared before the request is sent, so it reads false even if the
     * mutation later fails.
     */
    public static void unregisterFirebaseToken(CompleteListener completeListener) {
        sDefaultPreferences.setFirebaseTokenRegistered(false);
        sendRequest(R.string.unregister_firebase_token, false, completeListener, null);
    }

    /**
     * requestType is a string resource id passed to FirebaseTokenMutation to pick the operation.
     * The listener runs on both error and success, so callers such as logout continue either way.
     */
    private static void sendRequest(int requestType, boolean register, CompleteListener completeListener, String firebaseToken) {
        String installationId = sDefaultPreferences.getInstallationId();
        GraphqlSingleton.mutation(new ObserverBase(null, new FirebaseTokenMutation(requestType, firebaseToken, installationId)) {
            @Override
            public void onError(Exception error) {
                if (completeListener != null) {
                    completeListener.onComplete();
                }
            }

            @Override
            public void onSuccess(GraphqlData data) {
                if (register) sDefaultPreferences.setFirebaseTokenRegistered(true);
                if (completeListener != null) {
                    completeListener.onComplete();
                }
            }
        });
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> messageData = message.getData();
        // Reads the static into a local so the null check and the unboxing below see the same
        // value, even if the setter runs meanwhile.
        Boolean isPushProcessingEnabled = mIsPushProcessingEnabled;
        // null processes the message, true processes it only while a viewer is logged in, and
        // false drops it.
        if (isPushProcessingEnabled == null || (isPushProcessingEnabled && Data.isViewerLoggedIn())) {
            String appData = messageData.get("app-data");
            try {
                SocketMessage socketMessage;
                // A JSON payload under "app-data" takes precedence; otherwise the flat data map is
                // turned into a SocketMessage.
                if (appData != null) {
                    socketMessage = new Gson().fromJson(appData, SocketMessage.class);
                } else {
                    socketMessage = new SocketMessage(messageData);
                }
                // Messages without an event code are silently ignored.
                if (socketMessage.e != null) {
                    Constants.SocketEvents event = Constants.SocketEvents.value(socketMessage.e.toString());
                    // Skipping here avoids handling the same event twice when the connected socket
                    // delivers it too.
                    if (mIsSocketAlive && SocketMessage.isHandledBySocket(event)) {
                        return;
                    }
                    // The service can run before the app has loaded its config, so the serialized
                    // copy is read. If none exists, the message is dropped.
                    if (Data.APP_CONFIG == null) {
                        Data.APP_CONFIG = (AppConfig) BaseModel.readSerializable("AppConfig");
                    }
                    if (Data.APP_CONFIG == null) return;
                    // Notificator later copies this flag into the "is_push" intent extra.
                    socketMessage.isPush = true;
                    AnalUtil.trackPushReceived("pushReceived", socketMessage.event, socketMessage.owner, socketMessage.e);
                    // Firebase calls onMessageReceived off the main thread, so event handling is
                    // posted to the main looper.
                    new Handler(getMainLooper())
                            .post(() -> new EventHandler(new HelperBase(null)).preHandleEvent(socketMessage));
                }
            } catch (Throwable error) {
                // Any failure, including malformed JSON or a null parse result, is only logged,
                // and the message is lost.
                error.printStackTrace();
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // A new token always resets the registered flag. It is sent to the backend only when an
        // access token exists and a viewer is logged in; otherwise it waits in preferences.
        sDefaultPreferences.setFirebaseToken(token);
        sDefaultPreferences.setFirebaseTokenRegistered(false);
        if (sDefaultPreferences.getAccessToken() != null && Data.isViewerLoggedIn()) {
            registerFirebaseToken(token);
        }
        // The AppsFlyer uninstall token is updated regardless of login state.
        AppsFlyerLib.getInstance().updateServerUninstallToken(this, token);
    }

    /**
     * Callback used by unregisterFirebaseToken to learn that the mutation has finished, whether it
     * succeeded or failed.
     */
    public interface CompleteListener {
        void onComplete();
    }
}
