/*
 * Retrofit interface that POSTs an AnalBody to the base URL itself and reads no response body.
 */
package app.pair.anal;

import app.pair.anal.models.AnalBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnalApi {
    @POST(".")
    Call<Void> sendAnal(@Body AnalBody body);
}
