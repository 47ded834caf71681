/*
 * Shows the catch-up screen for the channel whose name LTVApp.currentChannelName holds. It finds
 * that channel in the Realm store, shows its number, name and icon, and sets up a one-column date
 * list and programme list with empty adapters. It then asks the server for the channel's catch-up
 * programmes, and the reply goes to CatchUpEpgCallback with this activity. dispatchKeyEvent moves
 * focus between the two lists and the back button by D-pad keys, making the back button focusable
 * only while it is meant to hold focus. Back ends the screen with RESULT_OK.
 */
package com.milerix.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.CatchUpDateAdapter;
import adapters.CatchUpEpgAdapter;

import apis.RetrofitClient;

import app.callbacks.CatchUpEpgCallback;
import app.dialogs.HighlightSelectionListener;
import app.listeners.ActionCallbacks;
import app.listeners.ListenerDispatcher;
import app.ui.listeners.MultiClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CatchUpEpg;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.LiveVerticalGridView;
import com.yerseli.player9.R;

import base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import helper.ChannelRepository;
import app.utils.SettingsStore;
import app.utils.AppHelper;

import app.text.StringHelper;

import utils.DeviceUtils;

public class CatchUpActivity extends BaseActivity {
    public static final int DEFAULT_INDEX;
    /**
     * Starts at -1, so the up-key rule, which checks for 0 (the first date row), does not fire
     * until the index is set to 0.
     */
    public int selectedDateIndex = -1;
    public int selectedEpgIndex = -1;
    /**
     * Checked against 0 by the up key, like selectedDateIndex, but for the programme list.
     */
    public int lastEpgIndex = -1;

    public EPGChannel channel;
    public SettingsStore settings;
    public CatchUpDateAdapter dateAdapter;
    public CatchUpEpgAdapter epgAdapter;
    public List<CatchUpEpg> catchUpEpgs;
    public List<CatchUpEpg> filteredEpgs;
    /**
     * Abbreviated month and day of month, in the device's default locale.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
    /**
     * Full weekday name, in the device's default locale.
     */
    public SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");
    public ArrayList dateItems;
    public ImageView channelImage;
    public TextView channelNameText;
    public LiveVerticalGridView dateList;
    public LiveVerticalGridView epgList;
    public WordModels words = new WordModels();
    public TextView catchUpText;
    public ProgressBar progressBar;
    public ImageButton backButton;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_up);
        DeviceUtils.applyWindowSettings(this);
        settings = new SettingsStore(this);
        words = AppHelper.getWordModels(this);
        channelImage = (ImageView) findViewById(R.id.channel_image);
        channelNameText = (TextView) findViewById(R.id.channel_name);
        dateList = (LiveVerticalGridView) findViewById(R.id.date_list);
        epgList = (LiveVerticalGridView) findViewById(R.id.epg_list);
        catchUpText = (TextView) findViewById(R.id.txt_catch);
        ConstraintLayout fullContainer = (ConstraintLayout) findViewById(R.id.fullContainer);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.image_back);
        // Unfocusable at start so the D-pad lands in the lists; dispatchKeyEvent turns
        // focusability on only when it moves focus to this button.
        backButton.setFocusable(false);
        backButton.setOnClickListener(new MultiClickListener(this, 5));
        dateList.setNumColumns(1);
        dateList.setLoop(false);
        // Keeps the focused row focused when the list lays itself out again.
        dateList.setPreserveFocusAfterLayout(true);
        // Holds the currently selected row view of the date list
        View[] selectedDateView = {null};
        dateList.setOnChildViewHolderSelectedListener(new HighlightSelectionListener(selectedDateView));
        epgList.setNumColumns(1);
        epgList.setPreserveFocusAfterLayout(true);
        epgList.setLoop(false);
        // Holds the currently selected row view of the programme list
        View[] selectedEpgView = {null};
        epgList.setOnChildViewHolderSelectedListener(new HighlightSelectionListener(selectedEpgView));
        catchUpText.setText(words.getCatch_up());
        ChannelRepository repository = ChannelRepository.getInstance();
        String selectedName = LTVApp.currentChannelName;
        // First channel whose name equals the name the app keeps globally; when several channels
        // share a name, the first match wins.
        channel = repository.realm.where(EPGChannel.class).equalTo("name", selectedName).findFirst();
        // The label is the number, a space, then the name: channel 7 named News reads "7 News".
        channelNameText.setText(StringHelper.builderOf("").append(channel.getNum()).append(" ").append(channel.getName()).toString());
        // If starting the icon load throws, the home logo is loaded instead; error() covers a load
        // that fails later.
        try {
            ((RequestBuilder) Glide.with(this).load(channel.getStream_icon()).error(R.drawable.home_logo))
                    .into(channelImage);
        } catch (Exception e) {
            ((RequestBuilder) Glide.with(this).load(R.drawable.home_logo)
                    .error(R.drawable.home_logo)).into(channelImage);
        }
        dateAdapter = new CatchUpDateAdapter(this, new ArrayList<>(), new ListenerDispatcher(this, 6));
        dateList.setAdapter(dateAdapter);
        epgAdapter = new CatchUpEpgAdapter(this, new ArrayList<>(), new ActionCallbacks(this, 9));
        epgList.setAdapter(epgAdapter);
        // Shown while the request runs; the catch block hides it again if the request can't be
        // made.
        progressBar.setVisibility(View.VISIBLE);
        try {
            // Asks the server at the saved URL for this channel's catch-up programmes with the
            // saved credentials; the reply arrives asynchronously.
            RetrofitClient.getApiService(settings.getServerUrl())
                    .getCatchUp(settings.getUsername(), settings.getPassword(), channel.getStream_id())
                    .enqueue(new CatchUpEpgCallback(this));
        } catch (Exception e) {
            // Any exception while building or queuing the request leads here: a toast, an empty
            // programme list and focus on the back button, so the screen can still be left.
            // filteredEpgs stays null, so the right key never moves focus to the programme list.
            Toast.makeText(this, words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            catchUpEpgs = new ArrayList<>();
            backButton.setFocusable(true);
            backButton.requestFocus();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up events go straight to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back returns RESULT_OK with an empty is_changed extra, ends the screen and
                // consumes the event.
                Intent intent = new Intent();
                intent.putExtra("is_changed", "");
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right from the back button reaches the programme list only when it has items;
                // with a null or empty list the key falls through to default handling.
                if (backButton.hasFocus()) {
                    List<CatchUpEpg> list = filteredEpgs;
                    if (list != null && list.size() > 0) {
                        backButton.setFocusable(false);
                        epgList.requestFocus();
                        return true;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Moving up from the first row of either list focuses the back button
                if (dateList.hasFocus() && selectedDateIndex == 0 || epgList.hasFocus() && lastEpgIndex == 0) {
                    // Made focusable first, because requestFocus does nothing on a view that can't
                    // take focus.
                    backButton.setFocusable(true);
                    backButton.requestFocus();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && backButton.hasFocus()) {
                // Made unfocusable again so later D-pad moves inside the lists can't land on the
                // button.
                backButton.setFocusable(false);
                dateList.requestFocus();
                return true;
            }
        }
        // Other keys, and arrow keys whose condition fails, get the default focus handling.
        return super.dispatchKeyEvent(event);
    }
}
