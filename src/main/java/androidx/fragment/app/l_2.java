package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * DialogFragment under the name R8 gave it in the app's dialogs, with the R8 names of the members
 * they call and override. Each hands on to the real member, so the dialogs' own code stands as
 * written: C is onCreate, D is onCreateView, m0 the dialog, c0 a dismissal, f0 the untitled style,
 * g0 show, m/V the context, v the resources, h the activity, k the parent fragment manager.
 */
public class l_2 extends DialogFragment {
    public Dialog m0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        C(savedInstanceState);
    }

    public void C(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return D(inflater, container, savedInstanceState);
    }

    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        m0 = super.onCreateDialog(savedInstanceState);
        return m0;
    }

    public Dialog m0() {
        return getDialog();
    }

    public void c0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public void f0() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    public void g0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public Context m() {
        return requireContext();
    }

    public Context V() {
        return getContext();
    }

    public Resources v() {
        return getResources();
    }

    public FragmentActivity h() {
        return requireActivity();
    }

    public FragmentManager k() {
        return getParentFragmentManager();
    }
}
