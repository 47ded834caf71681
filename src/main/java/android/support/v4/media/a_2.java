package android.support.v4.media;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.realm.Realm;

/**
 * R8's holder of outlined code, under the name the app's code calls it: e removes a fragment in a
 * transaction and commits it; c finds the first stored object of a class whose field equals a value.
 */
public final class a_2 {
    public static void e(FragmentTransaction transaction, Fragment fragment) {
        transaction.remove(fragment).commit();
    }

    public static Object c(Realm realm, Class<?> clazz, String field, String value) {
        return realm.where(clazz).equalTo(field, value).findFirst();
    }
}
