/*
 * Turns an alarm broadcast into a visible notification. onReceive reads the integer "notification"
 * extra and passes it to showNotification. That method picks the message, registers a channel on
 * Android O and later, and posts a notification whose tap opens either the main or the
 * registration screen. The same integer is used three ways: as the message selector, as the
 * PendingIntent request code and as the notification id. So each of the nine codes replaces its
 * own earlier notification instead of stacking a new one.
 */
package app.pair.alarms

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import app.pair.R
import app.pair.activities.AcMain
import app.pair.activities.AcRegistration

class AlarmReceiver : BroadcastReceiver() {
    
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra defaults to 0, which matches none of the codes and falls to the else
        // branch below.
        val notification = intent.getIntExtra("notification", 0)
        showNotification(context, notification)
    }
    
    private fun showNotification(context: Context, notification: Int) {
        // Maps each of the nine codes to its message; only the third sign-up text takes a format
        // argument, the app name.
        val title = when (notification) {
            NOTIFICATION_SIGN_UP_1 -> context.getString(R.string.client_text_when_life_gives_you_lemons_all_you_have_to_do_to_is)
            NOTIFICATION_SIGN_UP_2 -> context.getString(R.string.client_text_have_you_done_all_tasks_today_we_have_one_more)
            NOTIFICATION_SIGN_UP_3 -> context.getString(R.string.client_text_british_relationships_scientists_says_that_creating_profile_on_s, context.getString(R.string.app_name))
            NOTIFICATION_COMPLETE_REGISTRATION_1 -> context.getString(R.string.client_text_56365_users_are_active_and_looking_for_new_people)
            NOTIFICATION_COMPLETE_REGISTRATION_2 -> context.getString(R.string.client_text_we_have_333332_active_users_in_app_complete_your_profile_and_become_333333)
            NOTIFICATION_COMPLETE_REGISTRATION_3 -> context.getString(R.string.client_text_hey_your_profile_is_almost_complete_lets_make_it_fully_complete)
            NOTIFICATION_BUY_VIP_1 -> context.getString(R.string.client_text_hey_one_step_to_success_tap_and_boost_success_level_to_maximum)
            NOTIFICATION_BUY_VIP_2 -> context.getString(R.string.client_text_9_people_around_checked_your_profile_seems_like_there_is_someone_special_for_you)
            NOTIFICATION_BUY_VIP_3 -> context.getString(R.string.client_text_maybe_your_soulmate_is_here_we_dont_know_you_should_check_it_by_yourself)
            else -> ""
        }
    
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26 (O), so older devices get a null id here.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("app.pair", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            channel.lightColor = ContextCompat.getColor(context, R.color.app_base)
            channel.enableLights(true)
            // also hands back the channel id after registering it, so on O and later channelId is
            // "app.pair".
            channel.id.also {
                notificationManager.createNotificationChannel(channel)
            }
        } else null
        
        // The fallback only fills the non-null parameter below O, where the compat builder ignores
        // the channel id.
        val builder = NotificationCompat.Builder(context, channelId ?: "app.pair")
        builder.setColor(Color.parseColor("#F40202"))
        builder.setAutoCancel(true)
        builder.setSmallIcon(R.drawable.ic_notification)

        // The VIP codes 700, 800 and 900 open AcMain; every other code, including the sign-up and
        // complete-registration ones, opens AcRegistration.
        val intent = Intent(
            context, if (notification in listOf(NOTIFICATION_BUY_VIP_1, NOTIFICATION_BUY_VIP_2, NOTIFICATION_BUY_VIP_3)) {
                AcMain::class.java
            } else {
                AcRegistration::class.java
            }
        )
        // The intents differ only by target class, so using the code as the request code gives
        // each notification its own PendingIntent instead of sharing one.
        val pendingIntent = PendingIntent.getActivity(context, notification, intent, PendingIntent.FLAG_IMMUTABLE)
        
        builder.setContentIntent(pendingIntent)
        builder.setStyle(NotificationCompat.BigTextStyle())
        // The message goes in as content text only; no title is set on the notification.
        builder.setContentText(title)
        // The light colour and the 1000 ms on, 3000 ms off pattern apply below O; from O on, the
        // channel's light settings are used instead.
        builder.setLights(ContextCompat.getColor(context, R.color.app_base), 1000, 3000)
        builder.setDefaults(Notification.DEFAULT_ALL)
        // Because the id equals the code, a repeat of the same alarm updates the notification
        // already shown.
        notificationManager.notify(notification, builder.build())
    }
    
}
