// Stand-in for io.realm.Sort (Realm Java): the direction of a RealmQuery sort in the Realm stand-in.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
