package helper;

import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.EpisodeModel;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.SeriesModel;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The stored content (channels, movies, series, episodes) in Realm: the browse queries, and the
 * favourite, lock, recent and resume writes. Each write reports to its done-callback.
 */
public class ChannelRepository {
    private static ChannelRepository instance;

    public Realm realm;

    private ChannelRepository() {
        realm = Realm.getDefaultInstance();
    }

    public static synchronized ChannelRepository getInstance() {
        if (instance == null) {
            instance = new ChannelRepository();
        }
        return instance;
    }

    /** The channels of a category whose name contains query, in the given sort order. */
    public RealmResults<EPGChannel> getChannels(CategoryModel category, String query, boolean isM3u, int sortType) {
        throw new UnsupportedOperationException();
    }

    /** The channels of a custom group (the list holds channel names) whose name contains query. */
    public RealmResults<EPGChannel> getChannelsByIds(List<String> names, String query) {
        throw new UnsupportedOperationException();
    }

    public RealmResults<MovieModel> getMovies(CategoryModel category, String query, boolean isM3u, int sortOrder) {
        throw new UnsupportedOperationException();
    }

    public RealmResults<MovieModel> getMovies() {
        throw new UnsupportedOperationException();
    }

    public RealmResults<SeriesModel> getSeries(CategoryModel category, String query, boolean isM3u, int sortOrder) {
        throw new UnsupportedOperationException();
    }

    public RealmResults<MovieModel> getFavoriteMovies() {
        throw new UnsupportedOperationException();
    }

    public RealmResults<MovieModel> getRecentMovies() {
        throw new UnsupportedOperationException();
    }

    public RealmResults<SeriesModel> getFavourites() {
        throw new UnsupportedOperationException();
    }

    public RealmResults<MovieModel> getPlaylist() {
        throw new UnsupportedOperationException();
    }

    public RealmResults<EpisodeModel> getEpisodes() {
        throw new UnsupportedOperationException();
    }

    /** Marks a movie or series, by name, as favourite or not. */
    public void setFavorite(String name, boolean favorite, ReloadListener done) {
        throw new UnsupportedOperationException();
    }

    public void setChannelFavorite(String name, boolean favorite, ReloadListener done) {
        throw new UnsupportedOperationException();
    }

    public void setChannelLocked(String name, boolean locked, ReloadListener done) {
        throw new UnsupportedOperationException();
    }

    public void setChannelRecent(String name, boolean recent, ReloadListener done) {
        throw new UnsupportedOperationException();
    }

    public void updateMovieResume(String name, String tmdbId, boolean resume, long position, int pro, ReloadListener done) {
        throw new UnsupportedOperationException();
    }

    public void updateSeriesResume(String name, boolean resume, int seasonPos, int episodePos, ReloadListener done) {
        throw new UnsupportedOperationException();
    }

    // Other names callers of the first commit use for the members above.
    public RealmResults<EPGChannel> searchChannels(CategoryModel category, String query, boolean isM3u, int sortType) { return getChannels(category, query, isM3u, sortType); }
    public RealmResults<EPGChannel> findChannels(List<String> names, String query) { return getChannelsByIds(names, query); }
    public RealmResults<MovieModel> getMoviesByCategory(CategoryModel category, String query, boolean isM3u, int sortOrder) { return getMovies(category, query, isM3u, sortOrder); }
    public RealmResults<SeriesModel> filterSeries(CategoryModel category, String query, boolean isM3u, int sortOrder) { return getSeries(category, query, isM3u, sortOrder); }
    public void addRecentChannel(String name, boolean recent, ReloadListener done) { setChannelRecent(name, recent, done); }
}
