/*
 * Builds the Socket.IO client used for the app's live events. generate() takes the platform
 * default X509 trust manager and wraps it in a TLS SSLContext. It builds one OkHttpClient around
 * both and installs that client as the library-wide default call and WebSocket factory, and also
 * passes it in the per-socket options. Any checked setup exception is printed and generate() then
 * returns null.
 */
package app.pair.socket;

import app.pair.App;
import app.pair.utils.BuildTypeUtil;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.localebro.okhttpprofiler.OkHttpProfilerInterceptor;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

class SocketGenerator {

  /**
   * The steps run in this order because the SSLContext and the client both need the trust manager.
   * The static IO setters affect every socket created through IO after this call, not only the one
   * returned here.
   */
  static Socket generate() {
    Socket result = null;
    try {
      X509TrustManager trustManager = getTrustManager();
      OkHttpClient okHttpClient = getOkHttpClient(getSslContext(trustManager), trustManager);
      IO.setDefaultOkHttpWebSocketFactory(okHttpClient);
      IO.setDefaultOkHttpCallFactory(okHttpClient);
      result = IO.socket("https://sockets.example:3444", getOptions(okHttpClient));
    } catch (URISyntaxException | NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Limiting transports to websocket skips HTTP long-polling. The connection then goes straight
   * through the OkHttp WebSocket factory, and the same client serves as both factories.
   */
  private static IO.Options getOptions(OkHttpClient callFactory) {
    IO.Options options = new IO.Options();
    options.secure = true;
    options.transports = new String[] {"websocket"};
    options.callFactory = callFactory;
    options.webSocketFactory = callFactory;
    return options;
  }

  private static OkHttpClient getOkHttpClient(SSLContext sslContext, X509TrustManager trustManager) {
    // A host passes only if it equals the fixed socket host and the platform default verifier also
    // accepts the session for it. Any other host fails the handshake.
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .hostnameVerifier((hostname, session) -> hostname.equals("sockets.example")
            && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session))
        .sslSocketFactory(sslContext.getSocketFactory(), trustManager);
    // Only dev builds add the Chucker and profiler interceptors for inspecting traffic.
    if (BuildTypeUtil.isDev()) {
      builder.addInterceptor(new ChuckerInterceptor.Builder(App.getContext()).build());
      builder.addInterceptor(new OkHttpProfilerInterceptor());
    }
    return builder.build();
  }

  private static SSLContext getSslContext(X509TrustManager trustManager)
      throws NoSuchAlgorithmException, KeyManagementException {
    SSLContext sslContext = SSLContext.getInstance("TLS");
    // The empty key-manager array means no client certificate is offered. Trust decisions come
    // only from the given trust manager.
    sslContext.init(new KeyManager[0], new TrustManager[] {trustManager}, new SecureRandom());
    return sslContext;
  }

  private static X509TrustManager getTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
        TrustManagerFactory.getDefaultAlgorithm());
    // A null KeyStore makes the factory use the system's default trust anchors.
    trustManagerFactory.init((KeyStore)null);
    for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
      if (trustManager instanceof X509TrustManager) {
        return (X509TrustManager) trustManager;
      }
    }
    return null;
  }
}
