/*
 * Takes its separator from the second constructor argument and element conversion from the first,
 * substituting the text null before delegation could reject a null part.
 */
package util.text;

/**
 * Joiner that writes "null" in place of null parts.
 */
public final class NullTextJoiner extends Joiner {
    public final Joiner joiner;
    public final String nullText;

    public NullTextJoiner(Joiner joiner, Joiner skipNulls) {
        super(skipNulls);
        this.joiner = joiner;
        this.nullText = "null";
    }

    @Override
    public final CharSequence toCharSequence(Object part) {
        return part == null ? nullText : this.joiner.toCharSequence(part);
    }
}
