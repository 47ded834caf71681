/*
 * Shows a no-connection dialog with a single retry button and a line of text supplied by the
 * caller. newInstance stores the context and code in fields. onCreateView uses that context to
 * load the WordModels labels, shows code in the second text view, focuses retry and installs a key
 * listener on the dialog.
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

import app.ui.listeners.ActionClickListener;
import app.utils.AppHelper;

import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

public class NoConnectionFragment extends DialogFragment {
    public Button retryButton ;
    public TextView noConnectionText;
    public TextView checkNetworkText;
    public WordModels words = new WordModels();
    public static final int DEFAULT_CODE =  0;
    public RetryListener listener;

    public interface RetryListener {
        void onRetry();
    }

public Context context;
    public String code ="";

    public NoConnectionFragment() {}
    public static NoConnectionFragment newInstance(Context context, String code) {
        NoConnectionFragment fragment = new NoConnectionFragment();
        fragment.context = context;
        fragment.code  = code;
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_connection, container, false);
        // Replaces the empty WordModels created at field initialization with the one built for the
        // context given to newInstance, not requireContext().
        words = AppHelper.getWordModels(context);


        noConnectionText = view.findViewById(R.id.txt_no_connection);
        checkNetworkText = view.findViewById(R.id.txt_check_network);
        noConnectionText.setText(words.getNo_connection());
        // checkNetworkText shows the caller's code string as given, not a WordModels label.
        checkNetworkText.setText(code);
        retryButton = view.findViewById(R.id.btn_retry);
        retryButton.setText(words.getRetry());


        retryButton.setOnClickListener(new ActionClickListener(this, 13));
        retryButton.requestFocus();
        // requireDialog() succeeds here because DialogFragment creates its dialog before
        // onCreateView runs.
        requireDialog().setOnKeyListener(new DialogKeyListener(this, 4));
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setStyle(STYLE_NO_TITLE, 0);

    }
}
