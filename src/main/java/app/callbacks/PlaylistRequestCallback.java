/*
 * Sends a delete request for one playlist once the user confirms the dialog. The body is a JSON
 * object holding the MAC address, playlist id, app type and version. It is Base64-encoded, has
 * random filler inserted with its position and length appended, and is then reversed. Several
 * device-derived values from CryptoUtils go with it to ApiConstants.playlistDeleteUrl. Cancelling
 * does nothing.
 */
package app.callbacks;

import android.util.Base64;

import config.ApiConstants;
import app.dialogs.ExitDialogFragment;
import app.network.ApiClient;
import app.text.StringHelper;
import utils.CryptoUtils;
import utils.DeviceUtils;

import com.milerix.player.activities.ChangePlaylistActivity;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.AppInfoModel;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.json.JSONObject;

public final class PlaylistRequestCallback implements ExitDialogFragment.ExitCallback {
    public final ChangePlaylistActivity activity;
    public final ExitDialogFragment dialog;
    public final AppInfoModel.UrlModel playlist;

    public PlaylistRequestCallback(ChangePlaylistActivity changePlaylistActivity, ExitDialogFragment dialog, AppInfoModel.UrlModel playlist) {
        this.activity = changePlaylistActivity;
        this.dialog = dialog;
        this.playlist = playlist;
    }

    /**
     * Closes the dialog, then posts the playlist delete. The response reaches the activity
     * through the listener set after post.
     */
    @Override
    public final void onConfirm() {
        dialog.dismiss();
        String macAddress = activity.settings.getMacAddress().toLowerCase();
        String playlistId = playlist.getId();
        String appType = activity.settings.getAppType();
        String version = LTVApp.appVersion;
        JSONObject json = new JSONObject();
        // A failure here is ignored, and the body is sent with whatever keys were added before it.
        try {
            json.put("mac_address", macAddress);
            json.put("playlist_id", playlistId);
            json.put("app_type", appType);
            json.put("version", version);
        } catch (Exception unused) {
        }
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        // trim drops the trailing line break that Base64.DEFAULT output ends with. Line breaks
        // inside longer output stay.
        String encoded = new String(Base64.encode(bytes, Base64.DEFAULT)).trim();
        int fillerLength = new Random().nextInt(20);
        // The split point is drawn from 0 to length minus 1 and capped at 42, and the filler
        // length is 0 to 19. For 60 encoded characters, a draw of 57 becomes 42, while a draw of
        // 17 stays 17.
        int splitIndex = new Random().nextInt(encoded.length());
        if (splitIndex > 42) {
            splitIndex = 42;
        }
        // A random filler is put into the encoded text; its position and length are appended
        String filler = CryptoUtils.randomString(fillerLength);
        // With a split of 42 and a filler length of 7, the result is the first 42 characters, then
        // 7 random ones, then the rest, then encodeNumber(42) and encodeNumber(7).
        String payload = StringHelper.builderOf(encoded.substring(0, splitIndex) + filler + encoded.substring(splitIndex))
                .append(CryptoUtils.encodeNumber(splitIndex)).append(CryptoUtils.encodeNumber(fillerLength)).toString();
        long currentTimeMillis = System.currentTimeMillis();
        // Each value is built from the device id combined with the current time, playlistKey or
        // both. Any line breaks the encoding inserts are stripped.
        String timeHash = CryptoUtils.encode(DeviceUtils.getDeviceId(activity) + currentTimeMillis + 2L * currentTimeMillis).replaceAll("[\\n\\r]", "");
        String keyHash = CryptoUtils.encode(DeviceUtils.getDeviceId(activity) + "___" + activity.playlistKey).replaceAll("[\\n\\r]", "");
        String keyTimeHash = CryptoUtils.encode(DeviceUtils.getDeviceId(activity) + "___" + activity.playlistKey + "__" + currentTimeMillis).replaceAll("[\\n\\r]", "");
        String deviceTimeHash = CryptoUtils.encode(DeviceUtils.getDeviceId(activity) + currentTimeMillis).replaceAll("[\\n\\r]", "");
        String deviceHash = CryptoUtils.encode(DeviceUtils.getDeviceId(activity)).replaceAll("[\\n\\r]", "");
        String deviceCode = CryptoUtils.sha256Base64(DeviceUtils.getDeviceId(activity)).replaceAll("[\\n\\r]", "");
        ApiClient apiClient = new ApiClient(activity, 2000);
        // The whole payload is reversed before sending.
        apiClient.sendRequest(CryptoUtils.reverse(payload), ApiConstants.playlistDeleteUrl, timeHash, keyHash, keyTimeHash, deviceTimeHash, deviceHash, deviceCode);
        apiClient.callback = activity;
    }

    @Override
    public final void onCancel() {
    }
}
