/*
 * Drives the splash screen's startup chain. getGoogleAdvertisingId checks the network, then on an
 * RxJava io thread reads the advertising ID and continues with checkPossiblyGoFromMail, which may
 * trade a token from the launch intent for an access token. getViewer then either loads the
 * logged-in profile or logs out and looks up the city by IP. Both paths end in getAppConfig, which
 * reuses a cached config or fetches one, and doWhenAppConfigGetting then starts billing and opens
 * registration or loading. Each step starts the next from its callback, and server errors end the
 * chain with a server-unavailable dialog.
 */
package app.pair.helpers.for_activities;

import android.app.Activity;
import android.content.Intent;

import app.pair.R;
import app.pair.activities.AcSplashScreen;
import app.pair.constants.Data;
import app.pair.graphql.GraphqlData;
import app.pair.graphql.GraphqlSingleton;
import app.pair.graphql.ObserverBase;
import app.pair.graphql.request.GenerateAccessTokenMutation;
import app.pair.graphql.request.GraphqlQuery;
import app.pair.helpers.HelperBase;
import app.pair.models.AppConfig;
import app.pair.models.BaseModel;
import app.pair.models.Viewer;
import app.pair.utils.NetworkUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Locale;

public class HelperAcSplashScreen extends HelperBase {

  private final AcSplashScreen mActivity;

  public HelperAcSplashScreen(Activity activity) {
    super(activity);
    mActivity = (AcSplashScreen) activity;
  }

  /**
   * Without network, nothing else in the chain runs; only the check-internet dialog is shown.
   */
  public void getGoogleAdvertisingId() {
    if (NetworkUtils.isNetworkAvailable()) {
      Schedulers.io().scheduleDirect(() -> {
        try {
          // A failure to read the ID is only printed, and the chain continues either way with
          // Data.GOOGLE_ADVERTISING_ID left unchanged.
          Data.GOOGLE_ADVERTISING_ID = AdvertisingIdClient.getAdvertisingIdInfo(mActivity).getId();
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
          e.printStackTrace();
        }

        checkPossiblyGoFromMail();
      });
    } else {
      mActivity.showCheckInternetDialog();
    }
  }

  private void checkPossiblyGoFromMail() {
    final Intent intent = mActivity.getIntent();
    // The token is tried only when both the flag extra is set and the token is non-null. Every
    // other path, including a failed mutation, goes straight to getViewer, so the chain never
    // stops here.
    if (intent.getBooleanExtra("is_possibly_go_from_mail", false)) {
      final String token = intent.getStringExtra("token");
      if (token != null) {
        GraphqlSingleton.mutation(new ObserverBase(this, new GenerateAccessTokenMutation("", "", token)) {
          @Override
          public void onSuccess(GraphqlData graphqlData) {
            final String accessToken = graphqlData.generateAccessToken.viewer.getAccessToken();
            // saveAccessToken runs before getViewer reads mDefPrefs.getAccessToken().
            saveAccessToken(accessToken);
            getViewer(intent);
          }

          @Override
          public void onError(Exception e) {
            getViewer(intent);
          }
        });
      } else {
        getViewer(intent);
      }
    } else {
      getViewer(intent);
    }
  }

  private void getViewer(Intent intent) {
    boolean logoutInProcess = intent.getBooleanExtra("is_logout_in_process", false);
    // A stored token leads to loading the profile unless the intent marks a logout in progress.
    // Otherwise the user goes down the logged-out path, where hasAccessToken is later false.
    if (mDefPrefs.getAccessToken() != null && !logoutInProcess) {
      GraphqlQuery graphqlQuery = new GraphqlQuery(R.string.viewer_profile);
      GraphqlSingleton.query(new ObserverBase(this, graphqlQuery) {
        @Override
        public void onError(Exception e) {
          mActivity.showServerUnavailableDialog(e.getMessage());
        }

        @Override
        public void onSuccess(GraphqlData graphqlData) {
          // пришел ответ
          Viewer viewer = graphqlData.viewer;
          saveProfile(viewer);
          // true marks the logged-in path, so doWhenAppConfigGetting checks profile completeness
          // instead of starting registration directly.
          getAppConfig(true);
        }
      });
    } else {
      logout();
      getCity();
    }
  }

  private void getCity() {
    GraphqlQuery graphqlQuery = new GraphqlQuery(R.string.ip_city);
    GraphqlSingleton.query(new ObserverBase(this, graphqlQuery) {
      @Override
      public void onError(Exception e) {
        mActivity.showServerUnavailableDialog(e.getMessage());
      }

      @Override
      public void onSuccess(GraphqlData graphqlData) {
        // пришел ответ
        Data.CITY = graphqlData.viewer.ipCity;
        getAppConfig(false);
      }
    });
  }

  /**
   * The cached config is reused only if it could be read, the saved locale equals the current one
   * ignoring case, and the saved version code is 13. For example, a saved locale of en_US on a
   * device now set to de_DE forces a fetch.
   */
  private void getAppConfig(boolean hasAccessToken) {
    Data.APP_CONFIG = (AppConfig) BaseModel.readSerializable("AppConfig");
    String currentLocale = Locale.getDefault().toString();
    String locale = mDefPrefs.getLocale();
    int versionCode = mDefPrefs.getVersionCode();
    if (Data.APP_CONFIG != null
            && currentLocale.equalsIgnoreCase(locale)
            && 13 == versionCode) {
      doWhenAppConfigGetting(hasAccessToken);
    } else {
      // A version code other than 13 also clears the stored Firebase token and its registered
      // flag.
      if (13 != versionCode) {
        mDefPrefs.setFirebaseToken(null);
        mDefPrefs.setFirebaseTokenRegistered(false);
      }
      GraphqlQuery graphqlQuery = new GraphqlQuery(R.string.app_config);
      GraphqlSingleton.query(new ObserverBase(this, graphqlQuery) {
        @Override
        public void onError(Exception e) {
          mActivity.showServerUnavailableDialog(e.getMessage());
        }

        @Override
        public void onSuccess(GraphqlData graphqlData) {
          // пришел ответ
          Data.APP_CONFIG = graphqlData.viewer.appConfig;
          // The config, locale and version code are saved only after a successful fetch, so a
          // later launch with the same locale and version reuses the cached config.
          BaseModel.saveSerializable(Data.APP_CONFIG, "AppConfig");
          mDefPrefs.setLocale(currentLocale);
          mDefPrefs.setVersionCode(13);
          doWhenAppConfigGetting(hasAccessToken);
        }
      });
    }
  }

  private void doWhenAppConfigGetting(boolean hasAccessToken) {
    // The billing connection is started on both paths, with a null argument.
    mBillingManager.startBillingClientConnection(null);
    if (hasAccessToken) {
      checkFullProfile();
    } else {
      mActivity.startRegistrationActivity(false);
    }
  }

  /**
   * If openRegistrationSteps returns true, registration opens with true; otherwise the loading
   * activity starts.
   */
  private void checkFullProfile() {
    boolean isProfileNotFull = openRegistrationSteps();
    if (isProfileNotFull) {
      mActivity.startRegistrationActivity(true);
    } else {
      mActivity.startLoadingActivity(false);
    }
  }
}
