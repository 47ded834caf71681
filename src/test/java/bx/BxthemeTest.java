package bx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import app.utils.SettingsStore;

import com.yerseli.player9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The theme slot's layout; a bx web view's page and its hiding on a load error. */
@RunWith(RobolectricTestRunner.class)
public class BxthemeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSavedSlotChoosesTheLayoutAndSlotZeroIsThePlaylistLayout() {
        assertEquals(R.layout.activity_change_playlist_mobile, Bxtheme.getBoxBRThemeLayout());
        SettingsStore store = new SettingsStore(app);
        store.preferences.edit().putString(Bxtheme.THEME_KEY, "3").apply();
        assertEquals(R.layout.boxbr_theme15, Bxtheme.getBoxBRThemeLayout());
        store.preferences.edit().putString(Bxtheme.THEME_KEY, "14").apply();
        assertEquals(R.layout.activity_change_playlist_mobile, Bxtheme.getBoxBRThemeLayout());
    }

    @Test
    public void aWebViewLoadsItsPageFromTheSettingsAndHidesOnALoadError() {
        new SettingsStore(app).preferences.edit().putString("pages_url", "http://127.0.0.1:18080/pages/").apply();
        BxAds ads = new BxAds(app);
        assertEquals("http://127.0.0.1:18080/pages/ads", shadowOf(ads).getLastLoadedUrl());
        shadowOf(ads).getWebViewClient().onReceivedError(ads, -6, "refused", "http://127.0.0.1:18080/pages/ads");
        assertEquals(View.GONE, ads.getVisibility());
    }
}
