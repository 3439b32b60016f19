/*
 * Event request body, written by Gson under the snake_case keys set in the annotations.
 */
package app.pair.anal.models

import com.google.gson.annotations.SerializedName

class AnalBody(
    @SerializedName("event_type")
    val eventType: String,

    @SerializedName("event_properties")
    var eventProperties: IProperties
)
