package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keys callers write straight into "PREF" are the ones the getters read; per-playlist keys. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    private final SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());

    @Test
    public void gettersReadTheKeysCallersWrite() {
        assertNull(store.getAppInfo());
        assertEquals("0000", store.getParentalPin());
        store.preferences.edit().putString("parent_control", "4321").putBoolean("subtitle_enable", false)
                .putInt("live_order", 2).putString("live_stream_format", "m3u8").apply();
        assertEquals("4321", store.getParentalPin());
        assertFalse(store.isSubtitleEnabled());
        assertEquals(2, store.getSortType());
        assertEquals("m3u8", store.getStreamFormat());
    }

    @Test
    public void playlistContentIsKeptPerPlaylist() {
        store.savePlaylist("12", "http://127.0.0.1:18080", "u", "p");
        store.preferences.edit().putString("invisible_live_categories" + store.getKeySuffix(), "[\"3\"]").apply();
        store.saveStringList(store.groupKey("Mine"), Arrays.asList("CNN"));
        assertEquals(Arrays.asList("3"), store.getHiddenLiveCategories());
        assertEquals(Arrays.asList("CNN"), store.getGroupChannelNames("Mine"));
        assertFalse(store.isAccountEmpty());

        store.saveM3uPlaylist("13", "http://127.0.0.1:18080/get.php");
        assertTrue(store.getHiddenLiveCategories().isEmpty());
        assertTrue(store.getGroupChannelNames("Mine").isEmpty());
        assertTrue(store.isAccountEmpty());
    }

    @Test
    public void deviceValuesAreMadeOnceAndKept() {
        String mac = store.getMacAddress();
        assertTrue(mac, mac.matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
        assertTrue(store.getDeviceKey().matches("\\d{6}"));
        assertEquals(mac, new SettingsStore(RuntimeEnvironment.getApplication()).getMacAddress());
    }
}
