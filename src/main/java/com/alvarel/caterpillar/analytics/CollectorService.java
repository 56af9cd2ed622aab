/*
 * Declares two Retrofit POST endpoints that take a request body plus header values. Each returns a
 * Call with a Void body, so only the response status matters to callers.
 */
package com.alvarel.caterpillar.analytics;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CollectorService {
    @POST("collector/caterpillar/batch/collect")
    Call<Void> collectBatch(@Header("x-content") String content, @Body RequestBody body);

    @POST("collector/caterpillar/{appId}/store")
    Call<Void> storeEvents(@Header("x-gg-log-nonce") String nonce, @Path("appId") String appId, @Body RequestBody body);
}
