/*
 * Builds a title-less account dialog from stored settings. onCreateView inflates the layout, reads
 * the app info and login model from a SettingsStore, and fills value labels with the username,
 * connection counts, playlist expiry, MAC address, device key and app expiry date. Captions come
 * from a word model loaded through AppHelper. Clicks on the backdrop view and on the pay button go
 * to shared listener classes.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.LoginModel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import app.utils.AppHelper;
import app.utils.SettingsStore;
import app.ui.listeners.DialogClickListener;
import app.ui.listeners.MultiClickListener;
import utils.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountFragment extends DialogFragment {

   public static final int DEFAULT_CODE = 0;
   public WordModels words = new WordModels();

   public Context context;

   public TextView accountView;
   public TextView usernameView;
   public TextView macView;
   public TextView stateView;
   public TextView expireView;
   public TextView deviceKeyView;
   public TextView playlistExpireView;
   public Button payButton;

   public SettingsStore settings;

   public TextView usernameText;
   public TextView macText;
   public TextView stateText;
   public TextView expireText;
   public TextView deviceKeyText;
   public TextView connectionsText;
   public TextView maxConnectionsText;
   public TextView playlistExpireText;

   public View clickView;


   public AppInfoModel appInfo;
   public LoginModel loginModel;

   /**
    * Parses the app expiry string as a calendar date in the default time zone, giving midnight of
    * that day.
    */
   public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
   public long expiryMillis = 0;

   public interface AccountListener {

   }

   public AccountListener listener;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_account, container, false);
      accountView = rootView.findViewById(R.id.str_account);
      usernameView = rootView.findViewById(R.id.str_username);
      macView = rootView.findViewById(R.id.str_mac);
      stateView = rootView.findViewById(R.id.str_state);
      expireView = rootView.findViewById(R.id.str_expire);
      deviceKeyView = rootView.findViewById(R.id.str_device_key);
      playlistExpireView = rootView.findViewById(R.id.str_playlist_expire);
      clickView = rootView.findViewById(R.id.view_click);
      usernameText = rootView.findViewById(R.id.txt_username);
      macText = rootView.findViewById(R.id.txt_mac);
      stateText = rootView.findViewById(R.id.txt_state);
      expireText = rootView.findViewById(R.id.txt_expire);
      deviceKeyText = rootView.findViewById(R.id.txt_device_key);
      connectionsText = rootView.findViewById(R.id.txt_connections);
      maxConnectionsText = rootView.findViewById(R.id.txt_max_connections);
      playlistExpireText = rootView.findViewById(R.id.txt_playlist_expire);
      clickView.setOnClickListener(new DialogClickListener(this, 7));
      payButton = rootView.findViewById(R.id.btn_pay);
      payButton.setOnClickListener(new MultiClickListener(this, 8));
      // context is not assigned inside this class; the same field is passed to SettingsStore here
      // and to AppHelper below.
      settings = new SettingsStore(context);
      appInfo = settings.getAppInfo();
      loginModel = settings.getLoginModel();
      // An empty account blanks the four login labels. A non-empty account with a null login model
      // leaves them as the layout defines them.
      if (settings.isAccountEmpty()) {
         usernameText.setText("");
         connectionsText.setText("");
         maxConnectionsText.setText("");
         playlistExpireText.setText("");
      } else {
         if (loginModel != null) {
            usernameText.setText(loginModel.getUsername());
            connectionsText.setText(loginModel.getActive_cons());
            maxConnectionsText.setText(loginModel.getMax_connections());
            playlistExpireText.setText(DeviceUtils.formatDate(loginModel.getExp_date()));
         }
      }

      // A null expiry string, or one that does not match yyyy-MM-dd, throws, and the catch turns
      // both cases into 0.
      try {
         expiryMillis = dateFormat.parse(appInfo.getExpiredDate()).getTime();
      } catch (Exception e) {
         expiryMillis = 0;
      }
      macText.setText(settings.getMacAddress());
      // 604800000 ms is seven days
      if (appInfo.getIs_trial() != 2 && !appInfo.isIs_google_pay()
            && expiryMillis - new Date().getTime() <= 604800000L) {
         payButton.setVisibility(View.GONE);
         // Reached when is_trial is not 2, Google Pay is off and the expiry is at most seven days
         // away. An expiry three days ahead gives a difference of 259200000 ms, which passes. A
         // failed parse (expiryMillis 0) gives a negative difference, which also passes.
         stateText.setText("Free Trial");
      } else {
         // Any other case, such as is_trial equal to 2 or an expiry more than seven days ahead,
         // shows Activate.
         stateText.setText("Activate");
         payButton.setVisibility(View.GONE);
      }
      if (DeviceUtils.isTv()) {
         payButton.setVisibility(View.GONE);
      }

      // If getExpiredDate throws, the expiry label reads unlimited instead.
      try {
         expireText.setText(appInfo.getExpiredDate());
      } catch (Exception e) {
         expireText.setText("unlimited");
      }
      deviceKeyText.setText(appInfo.getDevice_key());
      words = AppHelper.getWordModels(context);
      accountView.setText(words.getAccount());
      usernameView.setText(words.getUsername());
      macView.setText(words.getMac_address());
      expireView.setText(words.getExpire_date());
      stateView.setText(words.getApp_status());
      deviceKeyView.setText(words.getDevice_key());
      playlistExpireView.setText(words.getPlaylist_expire_date());
      // The label is the localized caption followed by the price in euros in parentheses, so a
      // price of 4.99 appends (€4.99).
      payButton.setText(words.getPay_with_google_pay() + "(€" + appInfo.getPrice() + ")");
      return rootView;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // setStyle runs in onCreate so it takes effect before the dialog is built; STYLE_NO_TITLE
      // drops the title area.
      setStyle(STYLE_NO_TITLE, 0);
   }
}
