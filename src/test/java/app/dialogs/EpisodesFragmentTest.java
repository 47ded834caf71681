package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import app.player.PlayerRef;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milerix.player.activities.mobile.SeriesMobilePlayer;
import com.milerix.player.models.EpisodeModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone player's "more episodes" dialog: the episodes from startIndex, the playing one marked; Back and close. */
@RunWith(RobolectricTestRunner.class)
public class EpisodesFragmentTest {

    @Test
    public void listsTheEpisodesAndCloses() {
        SeriesMobilePlayer player = Robolectric.buildActivity(SeriesMobilePlayer.class).setup().get();
        EpisodesFragment dialog = show(player);
        assertEquals(2, dialog.episodesList.getChildCount());
        TextView first = (TextView) dialog.episodesList.getChildAt(0);
        assertEquals("2. Fog", first.getText().toString());
        assertTrue(first.isSelected());
        // Back (DialogKeyListener 1) closes it.
        dialog.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        // So does a tap on the close button (ColorFilterTouchListener).
        EpisodesFragment again = show(player);
        long now = SystemClock.uptimeMillis();
        again.closeButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        again.closeButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isAdded());
    }

    private static EpisodesFragment show(SeriesMobilePlayer player) {
        EpisodesFragment dialog = new EpisodesFragment();
        dialog.episodes = new Gson().fromJson("[{\"episode_num\":1,\"title\":\"New Keeper\"},{\"episode_num\":2,\"title\":\"Fog\"},"
                + "{\"episode_num\":3,\"title\":\"Homecoming\"}]", new TypeToken<List<EpisodeModel>>() {}.getType());
        dialog.startIndex = 1;
        dialog.selectedIndex = 1;
        dialog.callback = new PlayerRef(player);
        player.episodesDialog = dialog;
        dialog.show(player.getSupportFragmentManager(), "fragment_episodes");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
