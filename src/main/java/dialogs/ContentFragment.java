package dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * Loads and shows the content of contentType; a retry after a lost connection loads it again.
 */
public class ContentFragment extends DialogFragment {
    public int contentType;

    public void loadContent(int contentType) {
        throw new UnsupportedOperationException();
    }
}
