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
 * The add / edit playlist form: a name and a URL, and for an Xtream account (isEnabled, the second
 * tab) a user name and a password; the first tab is an M3U URL. Save refuses an empty field, posts
 * the playlist to the panel (playlist_save) and, once the panel has it, stores the new app info and
 * calls resultCallback. selectedIndex -1 adds a playlist, otherwise the one at that index of playlists
 * is edited.
 */
public class AppInfoFragment extends DialogFragment implements View.OnClickListener, ApiClient.ResponseCallback {
    public static final int DEFAULT_STATE = 0;
    public AppInfoModel appInfo;
    public EditText keyEditText, valueEditText;
    public Context appContext;
    public Callback2 resultCallback;
    public WordModels wordModels;
    public SettingsStore styleSettings;
    public Button saveButton;
    public List<AppInfoModel.UrlModel> playlists;
    public int selectedIndex;
    public TextView firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel;
    public Button firstButton;
    public Button secondButton;
    public EditText nameEditText;
    public EditText urlEditText;
    public ImageButton backButton;
    public TextView titleView;
    public String sourceName, userName, serverUrl, password, portText;
    public String protectedString;
    public boolean isEnabled;

    public AppInfoFragment() {
        this.wordModels = new WordModels();
        this.playlists = new ArrayList<>();
        // Starts at -1, below any valid index of playlists, so no entry counts as selected until one
        // is chosen.
        this.selectedIndex = -1;
        // The text fields start as empty strings rather than null.
        this.sourceName = "";
        // Resolved once per instance, when the fragment is constructed.
        this.protectedString = StringDecryptor.decrypt("ScKit-a118e6ee78b4717d5761ecbba91539e0", "ScKit-2644851b15a8e607");
        this.userName = "";
        this.password = "";
        this.serverUrl = "";
        this.portText = "";
        this.isEnabled = true;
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
        styleSettings = new SettingsStore(appContext);
        backButton = view.findViewById(R.id.btn_back);
        titleView = view.findViewById(R.id.txt_title);
        firstButton = view.findViewById(R.id.btn_m3u);
        secondButton = view.findViewById(R.id.btn_xtream);
        firstLabel = view.findViewById(R.id.txt_url_label);
        secondLabel = view.findViewById(R.id.txt_name_label);
        thirdLabel = view.findViewById(R.id.txt_username_label);
        fourthLabel = view.findViewById(R.id.txt_password_label);
        urlEditText = view.findViewById(R.id.edit_url);
        nameEditText = view.findViewById(R.id.edit_name);
        keyEditText = view.findViewById(R.id.edit_username);
        valueEditText = view.findViewById(R.id.edit_password);
        saveButton = view.findViewById(R.id.btn_save);
        thirdLabel.setText(wordModels.getUsername());
        fourthLabel.setText(wordModels.getPassword());
        keyEditText.setHint(wordModels.getUsername());
        valueEditText.setHint(wordModels.getPassword());
        saveButton.setText(wordModels.getOk());
        if (selectedIndex >= 0) {
            AppInfoModel.UrlModel playlist = playlists.get(selectedIndex);
            titleView.setText(wordModels.getEdit());
            nameEditText.setText(playlist.getName());
            urlEditText.setText(playlist.getUrl());
            keyEditText.setText(playlist.getUsername());
            valueEditText.setText(playlist.getPassword());
            isEnabled = playlist.getUsername() != null && !playlist.getUsername().isEmpty();
        }
        showMode();
        backButton.setOnClickListener(this);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        getDialog().setOnKeyListener(new FocusKeyListener(this, 0));
        return view;
    }

    /** The panel's reply to the save: the app info with the playlist stored and passed on, or a refusal shown. */
    @Override
    public final void onResult(JSONObject jsonObject, int response) {
        if (jsonObject == null) {
            h0(wordModels.getNo_connection());
        } else if (jsonObject.optBoolean("status")) {
            styleSettings.saveAppInfo(new Gson().fromJson(jsonObject.optJSONObject("app_info").toString(), AppInfoModel.class));
            resultCallback.onComplete();
        } else {
            h0(jsonObject.optString("message"));
        }
    }

    /** Shows a message: a refused field or the panel's answer. */
    public final void h0(String text) {
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
    }

    /** Posts the form's playlist to the panel, as the delete request (PlaylistRequestCallback) is posted. */
    public final void i0() {
        JSONObject json = new JSONObject();
        try {
            json.put("mac_address", styleSettings.getMacAddress().toLowerCase());
            if (selectedIndex >= 0) {
                json.put("playlist_id", playlists.get(selectedIndex).getId());
            }
            json.put("name", sourceName);
            json.put("url", serverUrl);
            json.put("username", userName);
            json.put("password", password);
            json.put("app_type", styleSettings.getAppType());
            json.put("version", LTVApp.appVersion);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String deviceKey = DeviceUtils.getDeviceKey(appContext);
        String playlistKey = deviceKey + "___" + styleSettings.getKeyPrefix() + "_" + LTVApp.keySuffix;
        long now = System.currentTimeMillis();
        ApiClient apiClient = new ApiClient(appContext, 4000);
        apiClient.post(CryptoUtils.encrypt(json.toString()), ApiConstants.playlistSaveUrl, CryptoUtils.encode(deviceKey + now + 2L * now),
                CryptoUtils.encode(playlistKey), CryptoUtils.encode(playlistKey + "__" + now), CryptoUtils.encode(deviceKey + now),
                CryptoUtils.encode(deviceKey), CryptoUtils.encodeSecondary(deviceKey));
        apiClient.callback = this;
    }

    /** Back closes the form, the tabs switch between M3U and Xtream, save checks the fields and posts. */
    @Override
    public final void onClick(View view) {
        if (view == backButton) {
            dismiss();
        } else if (view == firstButton || view == secondButton) {
            isEnabled = view == secondButton;
            showMode();
        } else if (view == saveButton) {
            sourceName = nameEditText.getText().toString().trim();
            serverUrl = urlEditText.getText().toString().trim();
            userName = isEnabled ? keyEditText.getText().toString().trim() : "";
            password = isEnabled ? valueEditText.getText().toString().trim() : "";
            EditText empty = serverUrl.isEmpty() ? urlEditText : sourceName.isEmpty() ? nameEditText
                    : userName.isEmpty() && isEnabled ? keyEditText : password.isEmpty() && isEnabled ? valueEditText : null;
            if (empty != null) {
                empty.requestFocus();
                h0(String.valueOf(empty.getHint()));
                return;
            }
            i0();
        }
    }

    /** The user name and password show only for an Xtream account; the active tab is selected. */
    private void showMode() {
        int visibility = isEnabled ? View.VISIBLE : View.GONE;
        thirdLabel.setVisibility(visibility);
        fourthLabel.setVisibility(visibility);
        keyEditText.setVisibility(visibility);
        valueEditText.setVisibility(visibility);
        firstButton.setSelected(!isEnabled);
        secondButton.setSelected(isEnabled);
    }

    /**
     * Completion hook with no arguments. Any result has to be read from the fragment's fields.
     */
    public interface Callback2 {
        void onComplete();
    }
}
