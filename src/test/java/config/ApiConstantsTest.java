/*
 * Checks that ApiConstants.init builds its endpoint URLs from the base it is given and copies the
 * adult category ids saved in SettingsStore into both the adult and protected lists. It also
 * checks that the subtitle key, encoded with xorKey, equals the key built from keyPart1 and
 * keyPart2. A second test checks that updateHiddenLiveCategories filters the shared
 * LTVApp.liveCategories list.
 */
package config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.utils.SettingsStore;

import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.CryptoUtils;

/** Addresses from the settings (stand-in defaults), the adult id sets, hidden categories. */
@RunWith(RobolectricTestRunner.class)
public class ApiConstantsTest {
    /**
     * The settings store and ApiConstants both read preferences through this application, so
     * values saved here are the ones init sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initReadsTheSettingsAndTheStoredAdultIds() {
        SettingsStore store = new SettingsStore(app);
        store.saveAdultCategories(Arrays.asList("9"));
        store.preferences.edit().putString("subtitle_api_key", "k3y").apply();
        // The saves come first because init reads them at this call; each URL is the base followed
        // by a fixed path.
        ApiConstants.init("http://127.0.0.1:18080", app);
        assertEquals("http://127.0.0.1:18080/panel/parent_password", ApiConstants.parentPasswordUrl);
        assertEquals("http://127.0.0.1:18080/subtitles/login", ApiConstants.subtitleLoginUrl);
        assertEquals(Arrays.asList("9"), ApiConstants.adultCategoryIds);
        assertEquals(Arrays.asList("9"), ApiConstants.protectedCategoryIds);
        assertEquals(CryptoUtils.buildKey(ApiConstants.keyPart1, ApiConstants.keyPart2),
                CryptoUtils.encode(ApiConstants.subtitleApiKey, ApiConstants.xorKey));
    }

    @Test
    public void hiddenCategoriesLeaveTheSharedList() {
        new SettingsStore(app).saveCategories(Arrays.asList(new CategoryModel("all_id", "All"), new CategoryModel("3", "News")));
        // Two categories are saved; hiding id 3 leaves only the "all" entry (size 1), and an empty
        // hidden list brings both back.
        ApiConstants.updateHiddenLiveCategories(Arrays.asList("3"), app);
        assertEquals(1, LTVApp.liveCategories.size());
        ApiConstants.updateHiddenLiveCategories(Arrays.asList(), app);
        assertEquals(2, LTVApp.liveCategories.size());
    }
}
