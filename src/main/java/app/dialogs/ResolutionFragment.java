/*
 * Shows a list of resolution names in a dialog and hands each pick to a ResultDispatcher of kind
 * 0, which applies it to the player that opened the dialog. The caller sets appContext,
 * resolutionList, callback and selectedIndex before the view is created. The list is drawn with
 * the audio-track layout under a fixed "Resolution" header.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StringAdapter;
import app.utils.AppHelper;

import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import java.util.List;

public class ResolutionFragment extends DialogFragment
{
    public static final int DEFAULT_STATE = 0;
    public StringAdapter resolutionAdapter;
    public Context appContext;
    public TextView headerText;
    public List<String> resolutionList;
    public ResolutionCallback callback;
    /**
     * Index of the row shown as current. The list scrolls to it on open, and ResultDispatcher
     * overwrites it with the picked position.
     */
    public int selectedIndex;
    public RecyclerView optionList;
    
    public ResolutionFragment() {
        new WordModels();
        this.selectedIndex = 0;
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, 0);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.fragment_audio_track, viewGroup, false);
        AppHelper.getWordModels(this.appContext);
        this.headerText = (TextView)view.findViewById(R.id.txt_header);
        this.optionList = (RecyclerView)view.findViewById(R.id.recyclerGroups);
        this.headerText.setText("Resolution");
        final List<String> resolutionList = this.resolutionList;
        final int selectedIndex = this.selectedIndex;
        final ResultDispatcher eventDispatcher = new ResultDispatcher(this, 0);
        this.resolutionAdapter = new StringAdapter(resolutionList, selectedIndex, eventDispatcher);
        this.optionList.setLayoutManager(new LinearLayoutManager(this.requireContext(), LinearLayoutManager.VERTICAL, false));
        this.optionList.setAdapter(this.resolutionAdapter);
        this.optionList.scrollToPosition(this.selectedIndex);
        this.optionList.requestFocus();
        return view;
    }

    /**
     * Declares no methods. ResultDispatcher casts callback to ActionDispatcher, so the object
     * stored there has to be one.
     */
    public interface ResolutionCallback
    {
    }
}
