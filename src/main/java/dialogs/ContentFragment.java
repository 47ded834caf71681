package dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * Loads and shows the content of contentType; a retry after a lost connection loads it again.
 * A screen that shows such content implements it; none does yet.
 */
public abstract class ContentFragment extends DialogFragment {
    public int contentType;

    public abstract void loadContent(int contentType);
}
