/*
 * Registered as application activity lifecycle callbacks, it writes the simple class name of each
 * activity to the log when the activity resumes. For every FragmentActivity, it also adds one
 * shared fragment listener to the support fragment manager when the activity is created, so
 * resumed fragments are logged under the same tag.
 */
package app.pair

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Logs each activity and fragment as it comes to the front.
 */
class ScreenLogger : Application.ActivityLifecycleCallbacks {
    private val fragmentLogger = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            Log.i(TAG, "fragment " + f.javaClass.simpleName)
        }
    }

    /**
     * The true flag also reports fragments in nested child managers. An activity created before
     * these callbacks were registered never gets the fragment listener.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager
            ?.registerFragmentLifecycleCallbacks(fragmentLogger, true)
    }

    override fun onActivityResumed(activity: Activity) {
        Log.i(TAG, "activity " + activity.javaClass.simpleName)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    private companion object {
        const val TAG = "Screen"
    }
}
