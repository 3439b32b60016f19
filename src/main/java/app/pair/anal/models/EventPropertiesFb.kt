/*
 * Device, locale and profile values are captured once, when the object is constructed.
 */
package app.pair.anal.models

import android.os.Build

import app.pair.constants.Data
import app.pair.graphql.Headers

import java.util.TimeZone

class EventPropertiesFb : IProperties {
    
    val userId: String = Data.PROFILE.dbId
    val client = "Android"
    val osv: String = Build.VERSION.RELEASE
    val locale: String = Headers.getStringLocalForServer()
    val timezone: String = TimeZone.getDefault().id
    val buildv = "1.9.0"
    
    /**
     * These purchase fields stay null until a caller sets them; default Gson leaves null fields
     * out of the JSON.
     */
    var currency: String? = null
    var amount: String? = null
    var inAppId: String? = null
    var amountReceived: String? = null
    var eventName: String? = null
    
}
