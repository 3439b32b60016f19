/*
 * Each public method wraps its arguments in a properties object and passes it, with the event
 * type, to send. send queues an asynchronous Retrofit call through AnalService. Both push methods
 * build the same PushProperties. Checkout, purchase and registration fill EventPropertiesFb and
 * also copy the event type into its eventName.
 */
package app.pair.anal

import app.pair.anal.models.AnalBody
import app.pair.anal.models.EventPropertiesFb
import app.pair.anal.models.IProperties
import app.pair.constants.Data

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fire-and-forget events for the app's own analytics host. Push events carry no profile fields, so
 * they are sent even when no profile is in memory.
 */
object AnalUtil {

    @JvmStatic
    fun trackPushReceived(eventType: String, event: String?, owner: Int?, e: Int?) =
        send(eventType, PushProperties(event, owner, e))

    @JvmStatic
    fun trackPushOpen(eventType: String, event: String?, owner: Int?, e: Int?) =
        send(eventType, PushProperties(event, owner, e))

    @JvmStatic
    fun trackCheckout(eventType: String, inAppId: String?, amount: String?) =
        send(eventType, EventPropertiesFb().apply {
            eventName = eventType
            this.inAppId = inAppId
            this.amount = amount
        })

    @JvmStatic
    fun trackPurchase(eventType: String, inAppId: String?, amount: String?, amountReceived: String?) =
        send(eventType, EventPropertiesFb().apply {
            eventName = eventType
            this.inAppId = inAppId
            this.amount = amount
            this.amountReceived = amountReceived
        })

    @JvmStatic
    fun trackCompleteRegistration(eventType: String) =
        send(eventType, EventPropertiesFb().apply { eventName = eventType })

    /**
     * Both the response and any failure are ignored, so a failed event is dropped without a retry.
     */
    private fun send(eventType: String, properties: IProperties) {
        AnalService.analApi.sendAnal(AnalBody(eventType, properties)).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {}
            override fun onFailure(call: Call<Void>, t: Throwable) {}
        })
    }

    /**
     * userId is read from Data.PROFILE when this object is built and is null if no profile is
     * loaded. client is always "Android".
     */
    private class PushProperties(val event: String?, val owner: Int?, val e: Int?) : IProperties {
        val userId: String? = Data.PROFILE?.dbId
        val client = "Android"
    }
}
