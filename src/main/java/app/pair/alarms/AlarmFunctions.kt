package app.pair.alarms

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import app.pair.App
import app.pair.utils.BuildTypeUtil

import java.util.Calendar

/**
 * These codes serve as the PendingIntent request code, the "notification" extra and the posted
 * notification id. All nine must stay distinct, and AlarmReceiver matches on these exact values.
 */
const val NOTIFICATION_SIGN_UP_1 = 100
const val NOTIFICATION_SIGN_UP_2 = 200
const val NOTIFICATION_SIGN_UP_3 = 300

const val NOTIFICATION_COMPLETE_REGISTRATION_1 = 400
const val NOTIFICATION_COMPLETE_REGISTRATION_2 = 500
const val NOTIFICATION_COMPLETE_REGISTRATION_3 = 600

const val NOTIFICATION_BUY_VIP_1 = 700
const val NOTIFICATION_BUY_VIP_2 = 800
const val NOTIFICATION_BUY_VIP_3 = 900

/**
 * The unit is set in setNotificationAlarm: hours in production, minutes otherwise. The first delay
 * is 1 in both builds.
 */
private val NOTIFICATION_TIME_1 = if (BuildTypeUtil.isProduction()) 1 else 1
private val NOTIFICATION_TIME_2 = if (BuildTypeUtil.isProduction()) 12 else 4
private val NOTIFICATION_TIME_3 = if (BuildTypeUtil.isProduction()) 24 else 8


/**
After sign up
 - after 1 hours
 - after 12 hours
 - after 24 hours

After sign up
 - after 1 minutes
 - after 4 minutes
 - after 8 minutes
 */
fun setSignUpNotificationsAlarm() {
    setNotificationAlarm(NOTIFICATION_SIGN_UP_1, NOTIFICATION_TIME_1)
    setNotificationAlarm(NOTIFICATION_SIGN_UP_2, NOTIFICATION_TIME_2)
    setNotificationAlarm(NOTIFICATION_SIGN_UP_3, NOTIFICATION_TIME_3)
}

/**
After registration started
 - after 1 hours
 - after 12 hours
 - after 24 hours

After registration started
 - after 1 minutes
 - after 4 minutes
 - after 8 minutes
 */
fun setCompleteRegistrationNotificationsAlarm() {
    setNotificationAlarm(NOTIFICATION_COMPLETE_REGISTRATION_1, NOTIFICATION_TIME_1)
    setNotificationAlarm(NOTIFICATION_COMPLETE_REGISTRATION_2, NOTIFICATION_TIME_2)
    setNotificationAlarm(NOTIFICATION_COMPLETE_REGISTRATION_3, NOTIFICATION_TIME_3)
}

/**
After registration finish
 - after 1 hours
 - after 12 hours
 - after 24 hours

 After registration finish
 - after 1 minutes
 - after 4 minutes
 - after 8 minutes
 */
fun setBuyVipNotificationsAlarm() {
    setNotificationAlarm(NOTIFICATION_BUY_VIP_1, NOTIFICATION_TIME_1)
    setNotificationAlarm(NOTIFICATION_BUY_VIP_2, NOTIFICATION_TIME_2)
    setNotificationAlarm(NOTIFICATION_BUY_VIP_3, NOTIFICATION_TIME_3)
}

/**
Cancel all notification about: after sign up
 * */
fun cancelSignUpNotificationsAlarm() {
    cancelSignUpNotificationAlarm(NOTIFICATION_SIGN_UP_1)
    cancelSignUpNotificationAlarm(NOTIFICATION_SIGN_UP_2)
    cancelSignUpNotificationAlarm(NOTIFICATION_SIGN_UP_3)
}

/**
Cancel all notification about: after registration started
 * */
fun cancelCompleteRegistrationNotificationsAlarm() {
    cancelSignUpNotificationAlarm(NOTIFICATION_COMPLETE_REGISTRATION_1)
    cancelSignUpNotificationAlarm(NOTIFICATION_COMPLETE_REGISTRATION_2)
    cancelSignUpNotificationAlarm(NOTIFICATION_COMPLETE_REGISTRATION_3)
}

/**
Cancel all notification about: after registration finished
 * */
fun cancelBuyVipNotificationsAlarm() {
    cancelSignUpNotificationAlarm(NOTIFICATION_BUY_VIP_1)
    cancelSignUpNotificationAlarm(NOTIFICATION_BUY_VIP_2)
    cancelSignUpNotificationAlarm(NOTIFICATION_BUY_VIP_3)
}

/**
 * Schedules a single alarm at now plus time. Because the PendingIntent is rebuilt from
 * requestCode, setting the same code again replaces the pending alarm rather than adding a second
 * one.
 */
private fun setNotificationAlarm(requestCode: Int, time: Int) {
    val alarmManager = App.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val calendar = Calendar.getInstance().apply {
        // Calendar carries the overflow, so 24 hours added at 23:30 lands at 23:30 the next day.
        add(if (BuildTypeUtil.isProduction()) Calendar.HOUR else Calendar.MINUTE, time)
    }
    val alarmIntent = getPendingIntent(requestCode)
    // With RTC_WAKEUP the device wakes at the wall-clock time. set() is inexact on newer Android
    // versions, so delivery can come late.
    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, alarmIntent)
}

/**
 * Cancel works because getPendingIntent yields an equal PendingIntent for the same code. Despite
 * its name, this is used for all three groups.
 */
private fun cancelSignUpNotificationAlarm(requestCode: Int) {
    val alarmManager = App.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val alarmIntent = getPendingIntent(requestCode)
    alarmManager.cancel(alarmIntent)
}

/**
 * Intent extras are ignored when PendingIntents are compared. Without a distinct request code, all
 * nine alarms would share one PendingIntent and overwrite each other.
 */
private fun getPendingIntent(requestCode: Int): PendingIntent {
    val intent = Intent(App.context, AlarmReceiver::class.java)
    intent.putExtra("notification", requestCode)
    return PendingIntent.getBroadcast(App.context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
}
