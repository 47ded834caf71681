package helper;

import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.EpisodeModel;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.SeriesModel;

import config.ApiConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * The stored content (channels, movies, series, episodes) in Realm: the browse queries, and the
 * favourite, lock, recent and resume writes. Each write runs as an async transaction, so the caller's
 * following lines still read the values from before it, and then reports to its done-callback.
 *
 * A category is matched by id, or by name (ignoring case) for an M3U playlist. The special ids list
 * content across categories: ALL_ID everything but hidden categories, RESUME_ID the recent (resumed)
 * items newest first, FAVORITE_ID the favourites, LOCK_ID the locked channels. Recent and favourite
 * lists leave adult categories out (ApiConstants.adultCategoryIds for live, protectedCategoryIds for
 * movies and series; for M3U a category name holding "adult", "xxx" or "porn"), since the screens open
 * them without a PIN; "all" and "locked" keep them, and the screens ask for the PIN there.
 */
public class ChannelRepository {
    public static final String ALL_ID = "all_id";
    public static final String RESUME_ID = "resume_id";
    public static final String FAVORITE_ID = "fav_id";
    public static final String LOCK_ID = "lock_id";

    /** Content kinds, as LTVApp.contentMode counts them. */
    public static final int LIVE = 1;
    public static final int MOVIES = 2;
    public static final int SERIES = 3;

    /** Sort orders: the index of the sort option the screens offer. */
    public static final int SORT_DEFAULT = 0;
    public static final int SORT_ADDED = 1;
    public static final int SORT_NAME = 2;
    public static final int SORT_NAME_DESC = 3;

    private static ChannelRepository instance;

    public Realm realm;

    private final Map<Integer, List<String>> hiddenCategories = new HashMap<>();
    private long lastStamp;

    private ChannelRepository() {
        realm = Realm.getDefaultInstance();
    }

    public static synchronized ChannelRepository getInstance() {
        if (instance == null) {
            instance = new ChannelRepository();
        }
        return instance;
    }

    /** The category ids of a kind whose content the cross-category lists leave out. */
    public void setHiddenCategories(int kind, List<String> categoryIds) {
        hiddenCategories.put(kind, categoryIds == null ? new ArrayList<>() : new ArrayList<>(categoryIds));
    }

    /** The channels of a category whose name contains query, in the given sort order. */
    public RealmResults<EPGChannel> getChannels(CategoryModel category, String query, boolean isM3u, int sortType) {
        return browse(EPGChannel.class, LIVE, category, query, isM3u, sortType, "added");
    }

    /** The channels of a custom group (the list holds channel names) whose name contains query. */
    public RealmResults<EPGChannel> getChannelsByNames(List<String> names, String query) {
        RealmQuery<EPGChannel> q = realm.where(EPGChannel.class)
                .in("name", names == null ? new String[0] : names.toArray(new String[0]));
        return search(q, query).findAll();
    }

    public RealmResults<MovieModel> getMovies(CategoryModel category, String query, boolean isM3u, int sortOrder) {
        return browse(MovieModel.class, MOVIES, category, query, isM3u, sortOrder, "added");
    }

    /** Every stored movie. */
    public RealmResults<MovieModel> getMovies() {
        return realm.where(MovieModel.class).findAll();
    }

    public RealmResults<SeriesModel> getSeries(CategoryModel category, String query, boolean isM3u, int sortOrder) {
        return browse(SeriesModel.class, SERIES, category, query, isM3u, sortOrder, "last_modified");
    }

    public RealmResults<MovieModel> getFavoriteMovies() {
        return realm.where(MovieModel.class).equalTo("is_favorite", true).findAll();
    }

    /** The recent (resumed) movies, newest first. */
    public RealmResults<MovieModel> getRecentMovies() {
        return realm.where(MovieModel.class).equalTo("is_recent", true).sort("recent_time", Sort.DESCENDING).findAll();
    }

    /** The favourite series. */
    public RealmResults<SeriesModel> getFavourites() {
        return realm.where(SeriesModel.class).equalTo("is_favorite", true).findAll();
    }

    /** The movies a player lists beside the one playing: the favourite movies. */
    public RealmResults<MovieModel> getPlaylist() {
        return getFavoriteMovies();
    }

    /** The episodes last stored by saveEpisodes. */
    public RealmResults<EpisodeModel> getEpisodes() {
        return realm.where(EpisodeModel.class).findAll();
    }

    /** Marks a movie or series, by name, as favourite or not (every movie and series of that name). */
    public void setFavorite(String name, boolean favorite, ReloadListener done) {
        write(r -> {
            for (MovieModel movie : r.where(MovieModel.class).equalTo("name", name).findAll()) {
                movie.setIs_favorite(favorite);
            }
            for (SeriesModel series : r.where(SeriesModel.class).equalTo("name", name).findAll()) {
                series.setIs_favorite(favorite);
            }
        }, done);
    }

    public void setChannelFavorite(String name, boolean favorite, ReloadListener done) {
        write(r -> {
            for (EPGChannel channel : r.where(EPGChannel.class).equalTo("name", name).findAll()) {
                channel.setIs_favorite(favorite);
            }
        }, done);
    }

    public void setChannelLocked(String name, boolean locked, ReloadListener done) {
        write(r -> {
            for (EPGChannel channel : r.where(EPGChannel.class).equalTo("name", name).findAll()) {
                channel.setIs_locked(locked);
            }
        }, done);
    }

    /** Adds the channel to the recent list (on top) or takes it off. */
    public void setChannelRecent(String name, boolean recent, ReloadListener done) {
        write(r -> {
            for (EPGChannel channel : r.where(EPGChannel.class).equalTo("name", name).findAll()) {
                channel.setIs_recent(recent);
                if (recent) {
                    channel.setRecent_time(nextStamp());
                }
            }
        }, done);
    }

    /**
     * Puts the movie on the resume list at position (ms) and progress pro, or takes it off. Movies
     * are matched by name, like the other writes; tmdbId is not stored.
     */
    public void updateMovieResume(String name, String tmdbId, boolean resume, long position, int pro, ReloadListener done) {
        write(r -> {
            for (MovieModel movie : r.where(MovieModel.class).equalTo("name", name).findAll()) {
                movie.setIs_recent(resume);
                movie.setTime(position);
                movie.setPro(pro);
                if (resume) {
                    movie.setRecent_time(nextStamp());
                }
            }
        }, done);
    }

    public void updateSeriesResume(String name, boolean resume, int seasonPos, int episodePos, ReloadListener done) {
        write(r -> {
            for (SeriesModel series : r.where(SeriesModel.class).equalTo("name", name).findAll()) {
                series.setIs_recent(resume);
                series.setSeason_pos(seasonPos);
                series.setEpisode_pos(episodePos);
                if (resume) {
                    series.setRecent_time(nextStamp());
                }
            }
        }, done);
    }

    /**
     * Stores what a playlist load brought (the provider's live streams, movies and series), each list
     * replacing the stored one; a null list leaves that kind as it was. Favourite, lock, recent and
     * resume marks carry over to the new rows by name.
     */
    public void saveContent(List<EPGChannel> channels, List<MovieModel> movies, List<SeriesModel> series, ReloadListener done) {
        write(r -> {
            replace(r, EPGChannel.class, channels, EPGChannel::getName, (before, row) -> {
                row.setIs_favorite(before.is_favorite());
                row.setIs_locked(before.is_locked());
                row.setIs_recent(before.is_recent());
                row.setRecent_time(before.getRecent_time());
            });
            replace(r, MovieModel.class, movies, MovieModel::getName, (before, row) -> {
                row.setIs_favorite(before.is_favorite());
                row.setIs_recent(before.is_recent());
                row.setTime(before.getTime());
                row.setPro(before.getPro());
                row.setRecent_time(before.getRecent_time());
            });
            replace(r, SeriesModel.class, series, SeriesModel::getName, (before, row) -> {
                row.setIs_favorite(before.is_favorite());
                row.setIs_recent(before.is_recent());
                row.setSeason_pos(before.getSeason_pos());
                row.setEpisode_pos(before.getEpisode_pos());
                row.setRecent_time(before.getRecent_time());
            });
        }, done);
    }

    /** Stores the episodes of the series being shown, replacing the stored ones. */
    public void saveEpisodes(List<EpisodeModel> episodes, ReloadListener done) {
        write(r -> replace(r, EpisodeModel.class, episodes, e -> null, (before, row) -> { }), done);
    }

    private <E> RealmResults<E> browse(Class<E> clazz, int kind, CategoryModel category, String query, boolean isM3u, int sort, String addedField) {
        RealmQuery<E> q = realm.where(clazz);
        String id = category.getId();
        if (ALL_ID.equalsIgnoreCase(id)) {
            leaveOutHidden(q, kind, isM3u);
        } else if (RESUME_ID.equalsIgnoreCase(id) || FAVORITE_ID.equalsIgnoreCase(id)) {
            q.equalTo(RESUME_ID.equalsIgnoreCase(id) ? "is_recent" : "is_favorite", true);
            leaveOutHidden(q, kind, isM3u);
            leaveOutAdult(q, kind, isM3u);
        } else if (LOCK_ID.equalsIgnoreCase(id) && kind == LIVE) {
            q.equalTo("is_locked", true);
        } else if (isM3u) {
            q.equalTo("category_name", category.getName(), Case.INSENSITIVE);
        } else {
            q.equalTo("category_id", id);
        }
        search(q, query);
        if (RESUME_ID.equalsIgnoreCase(id)) {
            q.sort("recent_time", Sort.DESCENDING);
        } else if (sort == SORT_ADDED) {
            q.sort(addedField, Sort.DESCENDING);
        } else if (sort == SORT_NAME || sort == SORT_NAME_DESC) {
            q.sort("name", sort == SORT_NAME ? Sort.ASCENDING : Sort.DESCENDING);
        }
        return q.findAll();
    }

    private static <E> RealmQuery<E> search(RealmQuery<E> q, String query) {
        return query == null || query.isEmpty() ? q : q.contains("name", query, Case.INSENSITIVE);
    }

    private <E> void leaveOutHidden(RealmQuery<E> q, int kind, boolean isM3u) {
        String[] hidden = hiddenCategories.getOrDefault(kind, new ArrayList<>()).toArray(new String[0]);
        q.not().in("category_id", hidden);
        if (isM3u) {
            q.not().in("category_name", hidden);
        }
    }

    private static <E> void leaveOutAdult(RealmQuery<E> q, int kind, boolean isM3u) {
        if (isM3u) {
            q.not().beginGroup()
                    .contains("category_name", "adult", Case.INSENSITIVE).or()
                    .contains("category_name", "xxx", Case.INSENSITIVE).or()
                    .contains("category_name", "porn", Case.INSENSITIVE)
                    .endGroup();
        } else {
            Collection<String> adult = kind == LIVE ? ApiConstants.adultCategoryIds : ApiConstants.protectedCategoryIds;
            q.not().in("category_id", adult.toArray(new String[0]));
        }
    }

    private void write(Realm.Transaction transaction, ReloadListener done) {
        realm.executeTransactionAsync(transaction, done == null ? null : done::onFavoritesUpdated);
    }

    private static <E> void replace(Realm r, Class<E> clazz, List<E> rows, Function<E, String> name, BiConsumer<E, E> keep) {
        if (rows == null) {
            return;
        }
        Map<String, E> before = new HashMap<>();
        for (E row : r.where(clazz).findAll()) {
            before.putIfAbsent(name.apply(row), row);
        }
        r.delete(clazz);
        for (E row : rows) {
            E old = before.get(name.apply(row));
            if (old != null && old != row) {
                keep.accept(old, row);
            }
        }
        r.copyToRealm(rows);
    }

    /** A rising time stamp, so the latest recent mark sorts first even within one millisecond. */
    private synchronized long nextStamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }
}
