/*
 * Exercises ChannelRepository through its public calls: category filtering by id or, for M3U
 * playlists, by name; text search; four sort orders; favourite, lock, recent and resume writes;
 * adult and hidden category exclusions; and lookup by a list of channel names. The repository is a
 * process-wide singleton, so setUp clears the static adult and protected lists and the hidden
 * categories, then reloads fixed rows and idles the main looper. Writes are applied only when the
 * looper is idled, after which their callbacks run. Model fields are set and read by reflection
 * through row and read.
 */
package helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.idle;

import android.app.Application;

import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.SeriesModel;

import config.ApiConstants;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The repository's rules, through its public calls, over the Realm stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelRepositoryTest {
    /**
     * The same instance serves every test, which is why setUp must reset its content and hidden
     * categories.
     */
    private final ChannelRepository repo = ChannelRepository.getInstance();
    private final CategoryModel all = new CategoryModel("all_id", "All");
    private final CategoryModel favourites = new CategoryModel("fav_id", "Favourites");
    private final CategoryModel recent = new CategoryModel("resume_id", "Recent");
    /**
     * Counts callbacks; setUp's load adds 1, so a test that checks it starts from 1.
     */
    private int done;

    @Before
    public void setUp() {
        // These lists are static and shared with other tests; clearing them keeps an adult
        // exclusion from leaking in.
        ApiConstants.adultCategoryIds.clear();
        ApiConstants.protectedCategoryIds.clear();
        repo.setHiddenCategories(ChannelRepository.LIVE, null);
        // An empty save first replaces whatever an earlier test left, before this test's rows are
        // saved.
        repo.saveContent(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null);
        // Channels fall into categories 1, 2 and 9, with added values chosen so that newest-first
        // differs from saved order; category 9's name contains "adult", and movie category 6 is
        // named "Adult".
        repo.saveContent(Arrays.asList(
                        row(EPGChannel.class, "name", "CNN", "category_id", "1", "category_name", "News", "added", "1700000300"),
                        row(EPGChannel.class, "name", "bbc World", "category_id", "1", "category_name", "News", "added", "1700000100"),
                        row(EPGChannel.class, "name", "Arte", "category_id", "2", "category_name", "Culture", "added", "1700000200"),
                        row(EPGChannel.class, "name", "Night", "category_id", "9", "category_name", "XXX adult", "added", "1700000050")),
                Arrays.asList(
                        row(MovieModel.class, "name", "Alien", "category_id", "5", "category_name", "Sci-fi"),
                        row(MovieModel.class, "name", "Night Movie", "category_id", "6", "category_name", "Adult")),
                Arrays.asList(row(SeriesModel.class, "name", "Dark", "category_id", "7", "category_name", "Drama")),
                () -> done++);
        // The load finishes on the main looper; idling runs it and its callback, so done is 1 when
        // each test begins.
        idle();
    }

    @Test
    public void categoryFilterByIdOrM3uNameAndSearch() {
        assertEquals(Arrays.asList("CNN", "bbc World"), names(repo.getChannels(new CategoryModel("1", "News"), "", false, 0)));
        // With the M3U flag set, the category matches by name without regard to case ("culture"
        // finds "Culture"), even though the id "x" matches nothing.
        assertEquals(Arrays.asList("Arte"), names(repo.getChannels(new CategoryModel("x", "culture"), "", true, 0)));
        // Search ignores case: "WORLD" finds the one channel whose name contains "World".
        assertEquals(Arrays.asList("bbc World"), names(repo.getChannels(all, "WORLD", false, 0)));
        assertEquals(1, repo.getMovies(new CategoryModel("5", "Sci-fi"), "ali", false, 0).size());
        assertEquals(1, repo.getSeries(new CategoryModel("7", "Drama"), "", false, 0).size());
        assertEquals(1, done);
    }

    @Test
    public void eachSortOrder() {
        // Default keeps saved order; SORT_ADDED puts the largest added value first; SORT_NAME
        // ignores case, so the lowercase name falls between "A" and "C"; SORT_NAME_DESC reverses
        // that order.
        assertEquals(Arrays.asList("CNN", "bbc World", "Arte", "Night"), names(repo.getChannels(all, "", false, ChannelRepository.SORT_DEFAULT)));
        assertEquals(Arrays.asList("CNN", "Arte", "bbc World", "Night"), names(repo.getChannels(all, "", false, ChannelRepository.SORT_ADDED)));
        assertEquals(Arrays.asList("Arte", "bbc World", "CNN", "Night"), names(repo.getChannels(all, "", false, ChannelRepository.SORT_NAME)));
        assertEquals(Arrays.asList("Night", "CNN", "bbc World", "Arte"), names(repo.getChannels(all, "", false, ChannelRepository.SORT_NAME_DESC)));
    }

    @Test
    public void writesRunAfterTheCallerThenCallBackAndListsFollow() {
        // Both the row and the favourites list are fetched before the write, to show that they
        // change once it is applied.
        EPGChannel cnn = repo.getChannels(all, "CNN", false, 0).get(0);
        List<EPGChannel> favs = repo.getChannels(favourites, "", false, 0);
        repo.setChannelFavorite("CNN", true, () -> done++);
        repo.setChannelLocked("Arte", true, () -> done++);
        // The write has not run yet; it waits until the caller returns and the looper is idled.
        assertFalse(cnn.is_favorite());
        idle();
        // After idling, the same object is updated, and the favourites list fetched earlier now
        // holds it.
        assertTrue(cnn.is_favorite());
        // 3 is setUp's callback plus the two write callbacks.
        assertEquals(3, done);
        assertEquals(Arrays.asList("CNN"), names(favs));
        assertEquals(Arrays.asList("Arte"), names(repo.getChannels(new CategoryModel("lock_id", "Locked"), "", false, 0)));

        // setFavorite is given a series name and a movie name; afterwards getFavourites holds one
        // row and getFavoriteMovies holds only the movie.
        repo.setFavorite("Dark", true, null);
        repo.setFavorite("Alien", true, null);
        idle();
        assertEquals(1, repo.getFavourites().size());
        assertEquals(Arrays.asList("Alien"), names(repo.getFavoriteMovies()));
    }

    @Test
    public void recentsAndResumeNewestFirstAndKeptOnReload() {
        repo.setChannelRecent("Arte", true, null);
        repo.setChannelRecent("CNN", true, null);
        // Resume time 5000 and progress 40 are stored on the movie; the series call stores episode
        // position 3.
        repo.updateMovieResume("Alien", "11", true, 5000L, 40, null);
        repo.updateSeriesResume("Dark", true, 1, 3, null);
        idle();
        assertEquals(Arrays.asList("CNN", "Arte"), names(repo.getChannels(recent, "", false, ChannelRepository.SORT_NAME)));
        MovieModel alien = repo.getRecentMovies().get(0);
        assertEquals(5000L, alien.getTime());
        assertEquals(40, alien.getPro());
        assertEquals(3, repo.getSeries(recent, "", false, 0).get(0).getEpisode_pos());

        // The reload passes one channel and null movie and series lists; the channel's recent flag
        // survives by name, and the recent movie is still there.
        repo.saveContent(Arrays.asList(row(EPGChannel.class, "name", "CNN", "category_id", "1")), null, null, null);
        idle();
        assertTrue(repo.getChannels(recent, "", false, 0).get(0).is_recent());
        assertEquals(1, repo.getRecentMovies().size());
        // Passing false clears the resume, which also drops the movie from the recent list.
        repo.updateMovieResume("Alien", "11", false, 0L, 0, null);
        idle();
        assertEquals(0, repo.getMovies(recent, "", false, 0).size());
    }

    @Test
    public void adultCategoriesLeftOutOfRecentAndFavouritesOnly() {
        // Category 9 is marked adult for live channels and category 6 protected for movies; both
        // drop out of favourites and recents, while the "all" list still has all 4 channels.
        ApiConstants.adultCategoryIds.add("9");
        ApiConstants.protectedCategoryIds.add("6");
        repo.setChannelFavorite("Night", true, null);
        repo.setChannelRecent("Night", true, null);
        repo.setFavorite("Night Movie", true, null);
        idle();
        assertEquals(0, repo.getChannels(favourites, "", false, 0).size());
        assertEquals(0, repo.getChannels(recent, "", false, 0).size());
        assertEquals(0, repo.getMovies(favourites, "", false, 0).size());
        assertEquals(4, repo.getChannels(all, "", false, 0).size());
        ApiConstants.adultCategoryIds.clear();
        // M3U playlists tell adult categories by name.
        assertEquals(0, repo.getChannels(favourites, "", true, 0).size());
        assertEquals(1, repo.getChannels(favourites, "", false, 0).size());
    }

    @Test
    public void hiddenCategoriesLeftOutOfCrossCategoryLists() {
        // A hidden id removes its channels from "all", but asking for that category directly still
        // returns its 2 channels; in M3U mode the hidden entry is matched by category name.
        repo.setHiddenCategories(ChannelRepository.LIVE, Arrays.asList("1"));
        assertEquals(Arrays.asList("Arte", "Night"), names(repo.getChannels(all, "", false, 0)));
        assertEquals(2, repo.getChannels(new CategoryModel("1", "News"), "", false, 0).size());
        repo.setHiddenCategories(ChannelRepository.LIVE, Arrays.asList("Culture"));
        assertEquals(3, repo.getChannels(all, "", true, 0).size());
    }

    @Test
    public void customGroupsByChannelNames() {
        List<String> group = Arrays.asList("Arte", "CNN", "Gone");
        // Results follow saved order, not the order of the group; unknown names are skipped,
        // search narrows the result, and a null group gives an empty list.
        assertEquals(Arrays.asList("CNN", "Arte"), names(repo.getChannelsByNames(group, "")));
        assertEquals(Arrays.asList("Arte"), names(repo.getChannelsByNames(group, "ar")));
        assertEquals(0, repo.getChannelsByNames(null, "").size());
    }

    private static List<String> names(List<?> rows) {
        List<String> names = new ArrayList<>();
        for (Object row : rows) {
            names.add((String) read(row, "name"));
        }
        return names;
    }

    /** A model row with the given fields set by name, as the Realm stand-in reads them. */
    private static <E> E row(Class<E> clazz, Object... fields) {
        // Fields come as name, value pairs, so an odd count runs past the array.
        try {
            // Needs a no-argument constructor; reflective failures become IllegalStateException,
            // so a bad field name fails the test.
            E row = clazz.getDeclaredConstructor().newInstance();
            for (int i = 0; i < fields.length; i += 2) {
                Field f = clazz.getDeclaredField((String) fields[i]);
                f.setAccessible(true);
                f.set(row, fields[i + 1]);
            }
            return row;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Object row, String name) {
        try {
            // Looks only at fields declared on the row's own class, not on its superclasses.
            Field f = row.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
