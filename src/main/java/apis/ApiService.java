package apis;

import com.google.gson.JsonObject;
import com.milerix.player.models.CatchUpEpgResponse;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.LoginModel;
import com.milerix.player.models.MovieInfoResponse;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.SeriesModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The IPTV provider's player_api.php (Xtream style): the account, the live, movie and series
 * categories and streams, a movie's and a series' details, a channel's short EPG and its catch-up
 * table. Every call carries the playlist's user name and password.
 */
public interface ApiService {
    /** The account: user_info.auth is 0 when the user name or password is refused. */
    @GET("player_api.php")
    Call<AccountReply> login(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_live_categories")
    Call<List<CategoryModel>> getLiveCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_live_streams")
    Call<List<EPGChannel>> getLiveStreams(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_categories")
    Call<List<CategoryModel>> getVodCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_streams")
    Call<List<MovieModel>> getVodStreams(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series_categories")
    Call<List<CategoryModel>> getSeriesCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series")
    Call<List<SeriesModel>> getSeries(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_info")
    Call<MovieInfoResponse> getVodInfo(@Query("username") String username, @Query("password") String password, @Query("vod_id") String vodId);

    /** A series' details: "info", "seasons" and "episodes" (season number -> EpisodeModel list). */
    @GET("player_api.php?action=get_series_info")
    Call<JsonObject> getSeriesInfo(@Query("username") String username, @Query("password") String password, @Query("series_id") String seriesId);

    /** The programme on now and the next ones. */
    @GET("player_api.php?action=get_short_epg")
    Call<CatchUpEpgResponse> getShortEpg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamId);

    /** The channel's whole table, with now_playing and has_archive (recorded for catch-up). */
    @GET("player_api.php?action=get_simple_data_table")
    Call<CatchUpEpgResponse> getCatchUp(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamId);

    /** The account reply: the user's info (and the server's, which the app doesn't read). */
    class AccountReply {
        private LoginModel user_info;

        public LoginModel getUser_info() {
            return user_info;
        }
    }
}
