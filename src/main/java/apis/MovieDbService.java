package apis;

import com.milerix.player.models.CastResponse;
import com.milerix.player.models.MovieCreditResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The movie database the info screens read (SettingsStore.getMovieDbUrl): a film's cast by its tmdb
 * id (MovieInfoActivity) and the films a person played in (MovieCreditActivity).
 */
public interface MovieDbService {
    @GET("movie/{tmdb_id}/credits")
    Call<CastResponse> getCast(@Path("tmdb_id") String tmdbId);

    @GET("person/{person_id}/movie_credits")
    Call<MovieCreditResponse> getMovieCredits(@Path("person_id") int personId);

    /** The service at baseUrl; replies reach their callbacks on the main thread. */
    static MovieDbService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MovieDbService.class);
    }
}
