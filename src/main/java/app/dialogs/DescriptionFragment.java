/*
 * Information dialog that shows caller-supplied description and subscription text together with
 * the device's MAC address and device key from SettingsStore, the website link, and Continue and
 * Cancel buttons. The caller sets context, descriptionText, subscriptionText and mode before
 * showing it. Button clicks are routed to MultiClickListener and ActionClickListener objects bound
 * to this fragment.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.MultiClickListener;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import com.milerix.player.MainActivity;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

public class DescriptionFragment extends DialogFragment {
    public String descriptionText;
    public String subscriptionText;
    public SettingsStore settings;
    public TextView descriptionView, subscriptionView, macAddressView, deviceKeyView, macAddressLabel, deviceKeyLabel;
    public Button cancelButton;
    public Button continueButton;
    public TextView linkView;
    public DescriptionListener listener;
    /**
     * Mode -1 relabels the Continue button; any other value keeps the Continue label.
     */
    public int mode = 0;
    public Context context;
    public WordModels words = new WordModels();


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_description, container, false);
        // context must be set before the view is created, because both the settings store and the
        // localised words are built from it.
        settings = new SettingsStore(context);
        words = AppHelper.getWordModels(context);
        // settings.prepare() is called before the MAC address and device key are read further down.
        settings.prepare();
        descriptionView = view.findViewById(R.id.txt_description);
        subscriptionView = view.findViewById(R.id.txt_subscription);
        macAddressView = view.findViewById(R.id.txt_mac_address);
        deviceKeyView = view.findViewById(R.id.txt_device_key);
        deviceKeyLabel = view.findViewById(R.id.str_device_key);
        continueButton = view.findViewById(R.id.btn_reload);
        cancelButton = view.findViewById(R.id.btn_cancel);
        linkView = view.findViewById(R.id.txt_link);
        macAddressLabel = view.findViewById(R.id.str_mac_address);
        continueButton.setText(words.getStr_continue());
        linkView.setText(MainActivity.WEBSITE_URL);
        cancelButton.setText(words.getCancel());
        deviceKeyLabel.setText(words.getDevice_key());
        // In mode -1 the Continue label becomes OK on a TV device and Open website elsewhere. This
        // runs after the default label is set, so it overrides that label.
        if (mode == -1) {
            if (AppHelper.isTvDevice(context)) continueButton.setText(words.getOk());
            else continueButton.setText(words.getOpen_website());
        }
        subscriptionView.setText(subscriptionText);
        descriptionView.setText(descriptionText);
        linkView.setText(MainActivity.WEBSITE_URL);
        // Both values are read from the settings store prepared above.
        macAddressView.setText(settings.getMacAddress());
        deviceKeyView.setText(settings.getDeviceKey());
        macAddressLabel.setText(words.getMac_address());
        // Continue and Cancel each get their own listener object holding this fragment, so the
        // click handling lives in those classes.
        continueButton.setOnClickListener(new MultiClickListener(this, 10));
        cancelButton.setOnClickListener(new ActionClickListener(this, 9));
        // Focus starts on Continue, so a remote's D-pad can confirm at once.
        continueButton.requestFocus();
        return view;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    public interface DescriptionListener {
    }
}
