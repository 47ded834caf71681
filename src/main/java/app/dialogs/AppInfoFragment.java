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

import app.utils.SettingsStore;
import app.network.ApiClient;
import protect.strings.codec.runtime.support.internal.StringDecryptor;

import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.WordModels;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Dialog whose lifecycle, click and server-response handling are written in a later issue.
 */
public class AppInfoFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener, ApiClient.ResponseCallback {
    public static final int DEFAULT_STATE = 0;
    public AppInfoModel appInfo;
    public EditText keyEditText, valueEditText;
    public Context appContext;
    public Callback2 resultCallback;
    public WordModels wordModels;
    public SettingsStore styleSettings;
    public Button saveButton;
    public List<AppInfoModel.UrlModel> urlList;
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
        this.urlList = new ArrayList<>();
        // Starts at -1, below any valid index of urlList, so no entry counts as selected until one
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
    public final void onCreate(Bundle bundle) { throw new UnsupportedOperationException(); }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) { throw new UnsupportedOperationException(); }

    @Override
    public final void onResult(JSONObject jsonObject, int response) { throw new UnsupportedOperationException(); }

    public final void h0(String text) { throw new UnsupportedOperationException(); }

    public final void i0() { throw new UnsupportedOperationException(); }

    @Override
    public final void onClick(View view) { throw new UnsupportedOperationException(); }

    /**
     * Completion hook with no arguments. Any result has to be read from the fragment's fields.
     */
    public interface Callback2 {
        void onComplete();
    }
}
