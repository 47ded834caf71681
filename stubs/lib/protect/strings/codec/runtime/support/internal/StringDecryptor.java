// Stand-in for StringDecryptor, the runtime of an outside string-protection tool that hid some of
// the app's string constants. It decodes nothing: every hidden string comes back empty.
package protect.strings.codec.runtime.support.internal;

public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decrypt(String data, String key) {
        return "";
    }
}
