/*
 * Update prompt with a message and button texts set by the caller. When hasUpdate is false, OK
 * just closes the dialog. When it is true, OK starts the update through the SettingActivity behind
 * the listener, either by downloading the APK or by opening the store page, and leaves the dialog
 * open. Cancel always closes it.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.milerix.player.activities.SettingActivity;
import com.yerseli.player9.R;

import app.callbacks.SettingMenuListener;
import app.common.UpdateUtils;

public class UpdateFragment extends DialogFragment implements View.OnClickListener {
    public TextView descriptionView;
    /**
     * The texts are read once in onCreateView, so they must be set before the dialog is shown; the
     * defaults leave the labels empty.
     */
    public String descriptionText = "";
    public String okText = "";
    public String cancelText = "";
    public Button okButton, cancelButton;
    public UpdateListener listener;
    public boolean hasUpdate = false;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update, container, false);
        descriptionView = view.findViewById(R.id.txt_description);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        descriptionView.setText(descriptionText);
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        return view;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            if (hasUpdate) {
                // The listener must be a SettingMenuListener, otherwise this cast throws
                // ClassCastException.
                SettingActivity activity = ((SettingMenuListener) listener).activity;
                // Either download the APK directly or open the store page
                if (UpdateUtils.isApkUpdate()) {
                    // The download task gets the APK link from the activity's updateInfo, and
                    // returning here skips dismiss().
                    activity.new ApkDownloadTask().execute(new String[]{activity.updateInfo.getApk_link()});
                    return;
                }
                String packageName = activity.getPackageName();
                try {
                    // The market: scheme opens the store app on this package's page.
                    String marketUrl = "market://details?id=" + packageName;
                    Uri uri = Uri.parse(marketUrl);
                    activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    return;
                } catch (ActivityNotFoundException e) {
                    // When no app handles market: links, the same page is opened as an https web
                    // address.
                    String webUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                    Uri uri = Uri.parse(webUrl);
                    activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    return;
                }
            }
            dismiss();
        }
        // This is a separate if rather than an else, but since the ids differ only one of the two
        // branches can act on a click.
        if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    public interface UpdateListener {
    }
}
