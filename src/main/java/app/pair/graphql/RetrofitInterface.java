/*
 * Declares the HTTP endpoints: queries and mutations both POST a JSON body to /graphql with the
 * shared headers, and two multipart endpoints upload a JPEG photo with only the access token
 * header.
 */
package app.pair.graphql;

import app.pair.graphql.request.BaseQuery;
import app.pair.graphql.response.GraphqlResponse;
import app.pair.models.UploadedPhotoId;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RetrofitInterface {

    @POST("/graphql")
    Observable<GraphqlResponse> query(
            @HeaderMap Map<String, String> map,
            @Body BaseQuery query
    );

    @POST("/graphql")
    Observable<GraphqlResponse> mutation(
            @HeaderMap Map<String, String> map,
            @Body BaseQuery mutation
    );

    /**
     * The part name embeds a filename, so the multipart Content-Disposition names the file
     * image.jpg. These return a Call rather than an Observable.
     */
    @Multipart
    @POST("/photoupload")
    Call<UploadedPhotoId> uploadPhoto(
            @Header("ACCESSTOKEN") String accessToken,
            @Part("file\"; filename=\"image.jpg\"") RequestBody part
    );

    @Multipart
    @POST("/chat-photo-upload")
    Call<UploadedPhotoId> chatPhotoUpload(
            @Header("ACCESSTOKEN") String accessToken,
            @Part("file\"; filename=\"image.jpg\"") RequestBody part
    );

}
