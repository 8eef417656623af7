/*
 * Retrofit interface for the profile endpoint: GET fetches a TrueProfile and POST sends one as the
 * body, both with an Authorization header.
 */
package app.core;

import com.truecaller.android.sdk.TrueProfile;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.*;

public interface ProfileApi {

    @GET("profile")
    public Call<TrueProfile> getProfile(@Header("Authorization") String authorization);

    @POST("profile")
    public Call<JSONObject> postProfile(@Header("Authorization") String authorization, @Body TrueProfile profile);
}
