/*
 * Builds one Retrofit client for the GraphQL API on first use and exposes it through static calls.
 * Queries and mutations sent through it carry the shared header map from Headers, run on the IO
 * scheduler and deliver on the Android main thread. The ObserverBase overloads read the request
 * back from the observer and subscribe that observer, so it handles both the result and its
 * errors.
 */
package app.pair.graphql;

import app.pair.App;
import app.pair.constants.Constants;
import app.pair.graphql.request.GraphqlMutation;
import app.pair.graphql.request.GraphqlQuery;
import app.pair.graphql.response.GraphqlResponse;
import app.pair.utils.BuildTypeUtil;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.localebro.okhttpprofiler.OkHttpProfilerInterceptor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GraphqlSingleton {

    private static GraphqlSingleton instance;

    private final RetrofitInterface mRetrofitInterface;

    private GraphqlSingleton() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(Constants.BASE_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Each timeout is 60 seconds; callTimeout caps the whole call, including redirects and
        // retries.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .callTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS);
        // Non-production builds record traffic with Chucker, and dev builds also add the profiler
        // interceptor.
        if (!BuildTypeUtil.isProduction()) {
            clientBuilder.addInterceptor(new ChuckerInterceptor.Builder(App.getContext()).build());
            if (BuildTypeUtil.isDev()) {
                clientBuilder.addInterceptor(new OkHttpProfilerInterceptor());
            }
        }
        retrofitBuilder.client(clientBuilder.build());
        mRetrofitInterface = retrofitBuilder.build().create(RetrofitInterface.class);
    }

    /**
     * Creates the instance on the first call and returns the same one after that, so the client is
     * configured once.
     */
    private static GraphqlSingleton get() {
        if (instance == null) {
            instance = new GraphqlSingleton();
        }
        return instance;
    }

    public static RetrofitInterface getRetrofitInterface() {
        return get().mRetrofitInterface;
    }

    public static Observable<GraphqlResponse> query(GraphqlQuery query) {
        return get().mRetrofitInterface.query(Headers.get(), query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<GraphqlResponse> mutation(GraphqlMutation mutation) {
        return get().mRetrofitInterface.mutation(Headers.get(), mutation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The observer's request must be a GraphqlQuery, or the cast throws ClassCastException.
     */
    public static void query(ObserverBase o) {
        GraphqlSingleton.query(((GraphqlQuery) o.getQuery()))
                .subscribe(o);
    }

    /**
     * Same as above for mutations: the stored request must be a GraphqlMutation.
     */
    public static void mutation(ObserverBase o) {
        GraphqlSingleton.mutation(((GraphqlMutation) o.getQuery()))
                .subscribe(o);
    }
}
