package dialogs;

import androidx.fragment.app.DialogFragment;

import callbacks.AddChannelListener;

/**
 * Adds channels to the custom group groupName at groupPosition.
 */
public class AddChannelFragment extends DialogFragment {
    public String groupName;
    public int groupPosition;
    public AddChannelListener listener;
}
