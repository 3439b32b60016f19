/*
 * Hosts the registration flow as a chain of fragments. onCreate starts with StartFragment, or goes
 * straight to the next step when the "start_steps" extra is true. A local broadcast receiver
 * finishes this screen when AcMain reports an auto-login. The sign-up notification alarm is
 * scheduled once, and its preference flag is cleared first so later launches don't schedule it
 * again.
 */
package app.pair.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.pair.R;
import app.pair.alarms.AlarmFunctionsKt;
import app.pair.constants.Data;
import app.pair.fragments.new_design.registration.StartFragment;
import app.pair.helpers.for_activities.HelperAcRegistration;

public class AcRegistration extends AcBase {

    private HelperAcRegistration mHelper;
    private BroadcastReceiver mBroadcastReceiver;
    private boolean mIsAllDataStartedDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class marked a restart, so no helper, layout or receiver is set up.
        if (mIsActivityNeedRestart) return;
        mHelper = new HelperAcRegistration(this);
        mHelper.checkFirstLaunch();

        setContentView(R.layout.ac_registration);

        boolean isStartSteps = getIntent().getBooleanExtra("start_steps", false);
        if (!isStartSteps) {
            replaceFirstFragment(new StartFragment());
        } else {
            nextRegistrationStepByStep();
        }
        registerBroadcastReceiver();
        if (getHelper().getDefPrefs().isPlanSignUpNotifications()) {
            getHelper().getDefPrefs().setPlanSignUpNotifications(false);
            AlarmFunctionsKt.setSignUpNotificationsAlarm();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterBroadcastReceiver();
        super.onDestroy();
    }

    public void nextRegistrationStepByStep() {
        // Called after each step. It asks the helper for the next fragment and moves on to an
        // activity when none is left.
        if (mIsActivityNeedRestart) return;

        // A non-null finish timestamp marks a finished registration.
        boolean isRegistrationFinished = Data.PROFILE.getFinishedRegistrationDt() != null;
        // The flag limits the full data download to one start per activity instance, however many
        // steps follow.
        if (!isRegistrationFinished && !mIsAllDataStartedDownload) {
            mIsAllDataStartedDownload = true;
            mHelper.getAllData(false);
        }

        Fragment fragment = mHelper.getNextStepFragment();
        if (fragment != null) {
            replaceFragment(fragment);
        } else if (!isRegistrationFinished) {
            startMainActivity();
        } else {
            startLoadingActivity(true);
        }
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A null action is ignored, and any other action does nothing.
                if (action != null)
                    if (action.equals("app.pair.dating.action.AUTO_LOGIN_ACTION")) {
                        finish();
                    }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("app.pair.dating.action.AUTO_LOGIN_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        // The receiver is null when onCreate returned early, so there is nothing to unregister.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        }
    }

}
