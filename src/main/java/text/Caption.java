package text;

/**
 * One caption: the text shown from its event time on. {@link #EMPTY} marks a gap.
 */
public final class Caption {

    public static final Caption EMPTY = new Caption("");

    public final CharSequence text;

    public Caption(CharSequence text) {
        this.text = text;
    }
}
