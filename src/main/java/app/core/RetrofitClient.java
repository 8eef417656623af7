/*
 * Builds a new Retrofit for the given base URL on every call, converting bodies with
 * PrimitiveConverterFactory; nothing is cached.
 */
package app.core;

import retrofit2.Retrofit;

public class RetrofitClient {

    public static Retrofit getRetrofitInstance(String base_url) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(PrimitiveConverterFactory.create());
        retrofitBuilder.baseUrl(base_url);
        return retrofitBuilder.build();
    }

}
