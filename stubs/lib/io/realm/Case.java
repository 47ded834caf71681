// Stand-in for io.realm.Case (Realm Java): whether a RealmQuery string condition of the Realm stand-in
// tells upper from lower case.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
