/*
 * Runs the network calls behind the main activity: trading a token for a logged-in profile,
 * loading one user's profile, refreshing daily matches and then badge counters, and marking
 * registration as finished. Each request goes through GraphqlSingleton with an ObserverBase or
 * ObserverStub bound to this helper. Results go back to the AcMain held in mAcMain or to a
 * caller's listener. Shared state lives in the static Data.PROFILE, the People daily-matches list
 * and the helper's preferences.
 */
package app.pair.helpers.for_activities;

import app.pair.R;
import app.pair.activities.AcMain;
import app.pair.alarms.AlarmFunctionsKt;
import app.pair.constants.Data;
import app.pair.graphql.GraphqlData;
import app.pair.graphql.GraphqlSingleton;
import app.pair.graphql.ObserverBase;
import app.pair.graphql.ObserverStub;
import app.pair.graphql.SharedFieldsUtils;
import app.pair.graphql.request.GenerateAccessTokenMutation;
import app.pair.graphql.request.GraphqlMutation;
import app.pair.graphql.request.GraphqlQuery;
import app.pair.helpers.HelperBase;
import app.pair.managers.pageable_lists.People;
import app.pair.models.PeopleAroundProfile;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class HelperAcMain extends HelperBase {

  private final AcMain mAcMain;

  public HelperAcMain(AcMain activity) {
    super(activity);
    mAcMain = activity;
  }

  /**
   * On success, saveProfile runs before openRegistrationSteps, and the result of that check is
   * passed to successLogIn. Any error is reported only as a failed login.
   */
  public void generateAccessToken(String token) {
    GraphqlSingleton.mutation(new ObserverBase(this, new GenerateAccessTokenMutation("", "", token)) {
      @Override
      public void onError(Exception e) {

        mAcMain.errorLogIn();
      }

      @Override
      public void onSuccess(GraphqlData graphqlData) {
        saveProfile(graphqlData.generateAccessToken.viewer);
        final boolean openRegistrationSteps = openRegistrationSteps();
        mAcMain.successLogIn(openRegistrationSteps);
      }
    });
  }

  /**
   * The listener is called without a null check and only on success, so on error the caller gets
   * no callback and only the splash image is hidden.
   */
  public void downloadProfile(String id, final Listener listener) {
    GraphqlQuery.Variables variables = new GraphqlQuery.Variables(id);
    GraphqlQuery graphqlQuery = new GraphqlQuery(R.string.user_profile_single, variables);

    GraphqlSingleton.query(new ObserverBase(this, graphqlQuery) {
      @Override
      public void onSuccess(GraphqlData graphqlData) {
        mAcMain.hideSplashImageLayout();
        Gson gson = new Gson();
        // The untyped node becomes a PeopleAroundProfile by serializing it to a Gson JSON tree and
        // reading that tree back as the target class.
        JsonElement jsonTree = gson.toJsonTree(graphqlData.node);
        PeopleAroundProfile profile = gson.fromJson(jsonTree, PeopleAroundProfile.class);
        SharedFieldsUtils.initEmptyFields(profile);
        listener.onProfileLoaded(profile);
      }

      @Override
      public void onError(Exception e) {
        mAcMain.hideSplashImageLayout();
      }
    });
  }

  /**
   * The listener may be null. When it is given, onUpdated fires exactly once whatever the outcome:
   * after a failed matches query, after a failed counters query, or after the counters are copied
   * and badges refreshed.
   */
  public void updateDailyMatches(UpdateDailyMatchesListener listener) {
    GraphqlQuery graphqlQuery = new GraphqlQuery(R.string.daily_matches);

    GraphqlSingleton.query(new ObserverBase(this, graphqlQuery) {
      @Override
      public void onError(Exception e) {
        if (listener != null) {
          listener.onUpdated();
        }
      }

      @Override
      public void onSuccess(GraphqlData graphqlData) {
        // пришел результат
        SharedFieldsUtils.initSharedFields(graphqlData.viewer.dailyMatches, graphqlData.nodes);
        // The list is cleared first so it holds only this batch instead of adding to earlier ones.
        People.getDailyMatches().clear();
        People.getDailyMatches().addProfiles(graphqlData.viewer.dailyMatches);
        People.getDailyMatches().setNextGenerationTime(graphqlData.viewer.dailyMatches.nextGenerationTime);
        // Counters are requested only after the matches list has been replaced, so badges are
        // refreshed after the new matches are in place.
        GraphqlQuery query = new GraphqlQuery(R.string.get_counters);
        GraphqlSingleton.query(new ObserverBase(HelperAcMain.this, query) {
          @Override
          public void onError(Exception e) {
            if (listener != null) {
              listener.onUpdated();
            }
          }

          @Override
          public void onSuccess(GraphqlData graphqlData) {
            // Calls copy on the counters object Data.PROFILE already holds instead of assigning a
            // new object.
            Data.PROFILE.getCounters().copy(graphqlData.viewer.getProfile().getCounters());
            mAcMain.getNavigation().updateAllBadges();
            if (listener != null) {
              listener.onUpdated();
            }
          }
        });
      }
    });
  }

  public interface Listener {
    void onProfileLoaded(PeopleAroundProfile profile);
  }

  public interface UpdateDailyMatchesListener {
    void onUpdated();
  }

  /**
   * Does nothing once Data.PROFILE has a finish time, so repeated calls neither resend the
   * mutation nor touch the alarms. The time is set locally in whole seconds before the server
   * call; for example, 12345678 ms becomes 12345.
   */
  public void finishRegistration() {
    if (Data.PROFILE.getFinishedRegistrationDt() == null) {
      Data.PROFILE.setFinishedRegistrationDt((int) (System.currentTimeMillis() / 1000));
      AlarmFunctionsKt.cancelCompleteRegistrationNotificationsAlarm();
      GraphqlMutation graphqlMutation = new GraphqlMutation(R.string.finish_registration);
      // Only onSuccess is overridden here, so a failed mutation is handled by ObserverStub alone
      // while the local finish time stays set.
      GraphqlSingleton.mutation(new ObserverStub(this, graphqlMutation) {
        @Override
        public void onSuccess(GraphqlData graphqlData) {
          Data.PROFILE.freeCoinsIsAvailable = graphqlData.finishRegistration.viewer.getProfile().freeCoinsIsAvailable;
          mAcMain.getNavigation().updateMyProfileBadge();
        }
      });
      // VIP users skip this. The preference flag is cleared before the alarm is set, so the
      // buy-VIP alarm is scheduled at most once.
      if (!Data.PROFILE.getIsVip() && getDefPrefs().isPlanBuyVipNotifications()) {
        getDefPrefs().setPlanBuyVipNotifications(false);
        AlarmFunctionsKt.setBuyVipNotificationsAlarm();
      }
    }
  }
}
