package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.utils.AppHelper;
import app.utils.SettingsStore;
import app.network.ApiClient;
import protect.strings.codec.runtime.support.internal.StringDecryptor;

import com.google.gson.Gson;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import config.ApiConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CryptoUtils;
import utils.DeviceUtils;

/**
 * The add / edit playlist form: a name and a URL, and for an Xtream account (isXtream, the second
 * tab) a user name and a password; the first tab is an M3U URL. Save refuses an empty field, posts
 * the playlist to the panel (playlist_save) and, once the panel has it, stores the new app info and
 * calls resultCallback. selectedIndex -1 adds a playlist, otherwise the one at that index of playlists
 * is edited.
 */
public class AppInfoFragment extends DialogFragment implements View.OnClickListener, ApiClient.ResponseCallback {
    public static final int DEFAULT_STATE = 0;
    public AppInfoModel appInfo;
    public EditText usernameEditText, passwordEditText;
    public Context appContext;
    public PlaylistSavedListener resultCallback;
    public WordModels wordModels;
    public SettingsStore settings;
    public Button saveButton;
    public List<AppInfoModel.UrlModel> playlists;
    public int selectedIndex;
    public TextView urlLabel, nameLabel, usernameLabel, passwordLabel, fifthLabel, sixthLabel;
    public Button m3uButton;
    public Button xtreamButton;
    public EditText nameEditText;
    public EditText urlEditText;
    public ImageButton backButton;
    public TextView titleView;
    public String playlistName, userName, serverUrl, password, portText;
    public String protectedString;
    public boolean isXtream;

    public AppInfoFragment() {
        this.wordModels = new WordModels();
        this.playlists = new ArrayList<>();
        // Starts at -1, below any valid index of playlists, so no entry counts as selected until one
        // is chosen.
        this.selectedIndex = -1;
        // The text fields start as empty strings rather than null.
        this.playlistName = "";
        // Resolved once per instance, when the fragment is constructed.
        this.protectedString = StringDecryptor.decrypt("ScKit-a118e6ee78b4717d5761ecbba91539e0", "ScKit-2644851b15a8e607");
        this.userName = "";
        this.password = "";
        this.serverUrl = "";
        this.portText = "";
        this.isXtream = true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_app_info, container, false);
        wordModels = AppHelper.getWordModels(appContext);
        settings = new SettingsStore(appContext);
        backButton = view.findViewById(R.id.btn_back);
        titleView = view.findViewById(R.id.txt_title);
        m3uButton = view.findViewById(R.id.btn_m3u);
        xtreamButton = view.findViewById(R.id.btn_xtream);
        urlLabel = view.findViewById(R.id.txt_url_label);
        nameLabel = view.findViewById(R.id.txt_name_label);
        usernameLabel = view.findViewById(R.id.txt_username_label);
        passwordLabel = view.findViewById(R.id.txt_password_label);
        urlEditText = view.findViewById(R.id.edit_url);
        nameEditText = view.findViewById(R.id.edit_name);
        usernameEditText = view.findViewById(R.id.edit_username);
        passwordEditText = view.findViewById(R.id.edit_password);
        saveButton = view.findViewById(R.id.btn_save);
        usernameLabel.setText(wordModels.getUsername());
        passwordLabel.setText(wordModels.getPassword());
        usernameEditText.setHint(wordModels.getUsername());
        passwordEditText.setHint(wordModels.getPassword());
        saveButton.setText(wordModels.getOk());
        if (selectedIndex >= 0) {
            AppInfoModel.UrlModel playlist = playlists.get(selectedIndex);
            titleView.setText(wordModels.getEdit());
            nameEditText.setText(playlist.getName());
            urlEditText.setText(playlist.getUrl());
            usernameEditText.setText(playlist.getUsername());
            passwordEditText.setText(playlist.getPassword());
            isXtream = playlist.getUsername() != null && !playlist.getUsername().isEmpty();
        }
        showMode();
        backButton.setOnClickListener(this);
        m3uButton.setOnClickListener(this);
        xtreamButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        getDialog().setOnKeyListener(new FocusKeyListener(this, 0));
        return view;
    }

    /** The panel's reply to the save: the app info with the playlist stored and passed on, or a refusal shown. */
    @Override
    public final void onResult(JSONObject jsonObject, int response) {
        if (jsonObject == null) {
            showMessage(wordModels.getNo_connection());
        } else if (jsonObject.optBoolean("status")) {
            settings.saveAppInfo(new Gson().fromJson(jsonObject.optJSONObject("app_info").toString(), AppInfoModel.class));
            resultCallback.onComplete();
        } else {
            showMessage(jsonObject.optString("message"));
        }
    }

    /** Shows a message: a refused field or the panel's answer. */
    public final void showMessage(String text) {
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
    }

    /** Posts the form's playlist to the panel, as the delete request (PlaylistRequestCallback) is posted. */
    public final void postPlaylist() {
        JSONObject json = new JSONObject();
        try {
            json.put("mac_address", settings.getMacAddress().toLowerCase());
            if (selectedIndex >= 0) {
                json.put("playlist_id", playlists.get(selectedIndex).getId());
            }
            json.put("name", playlistName);
            json.put("url", serverUrl);
            json.put("username", userName);
            json.put("password", password);
            json.put("app_type", settings.getAppType());
            json.put("version", LTVApp.appVersion);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String deviceId = DeviceUtils.getDeviceId(appContext);
        String playlistKey = deviceId + "___" + settings.getKeyPrefix() + "_" + LTVApp.currentPlaylistId;
        long now = System.currentTimeMillis();
        ApiClient apiClient = new ApiClient(appContext, 4000);
        apiClient.sendRequest(CryptoUtils.scramblePayload(json.toString()), ApiConstants.playlistSaveUrl, CryptoUtils.encode(deviceId + now + 2L * now),
                CryptoUtils.encode(playlistKey), CryptoUtils.encode(playlistKey + "__" + now), CryptoUtils.encode(deviceId + now),
                CryptoUtils.encode(deviceId), CryptoUtils.sha256Base64(deviceId));
        apiClient.callback = this;
    }

    /** Back closes the form, the tabs switch between M3U and Xtream, save checks the fields and posts. */
    @Override
    public final void onClick(View view) {
        if (view == backButton) {
            dismiss();
        } else if (view == m3uButton || view == xtreamButton) {
            isXtream = view == xtreamButton;
            showMode();
        } else if (view == saveButton) {
            playlistName = nameEditText.getText().toString().trim();
            serverUrl = urlEditText.getText().toString().trim();
            userName = isXtream ? usernameEditText.getText().toString().trim() : "";
            password = isXtream ? passwordEditText.getText().toString().trim() : "";
            EditText empty = serverUrl.isEmpty() ? urlEditText : playlistName.isEmpty() ? nameEditText
                    : userName.isEmpty() && isXtream ? usernameEditText : password.isEmpty() && isXtream ? passwordEditText : null;
            if (empty != null) {
                empty.requestFocus();
                showMessage(String.valueOf(empty.getHint()));
                return;
            }
            postPlaylist();
        }
    }

    /** The user name and password show only for an Xtream account; the active tab is selected. */
    private void showMode() {
        int visibility = isXtream ? View.VISIBLE : View.GONE;
        usernameLabel.setVisibility(visibility);
        passwordLabel.setVisibility(visibility);
        usernameEditText.setVisibility(visibility);
        passwordEditText.setVisibility(visibility);
        m3uButton.setSelected(!isXtream);
        xtreamButton.setSelected(isXtream);
    }

    /**
     * Completion hook with no arguments. Any result has to be read from the fragment's fields.
     */
    public interface PlaylistSavedListener {
        void onComplete();
    }
}
