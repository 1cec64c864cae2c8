/*
 * Joins the text forms of an Iterable's elements with a fixed separator; subclasses change how
 * each element becomes text by overriding toCharSequence.
 */
package util.text;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

public class Joiner {
    public final String separator;

    public Joiner(String separator) {
        this.separator = Objects.requireNonNull(separator);
    }

    /**
     * Takes only the separator from another joiner, letting a subclass reuse it.
     */
    public Joiner(Joiner prototype) {
        this.separator = (prototype).separator;
    }

    public final String join(Iterable<?> parts) {
        Iterator<?> iterator = parts.iterator();
        StringBuilder builder = new StringBuilder();

        // written through Appendable, whose append declares IOException
        try {
            // The separator goes before every element but the first, so parts [a, 1] with ", "
            // give "a, 1" and an empty Iterable gives an empty string.
            if (iterator.hasNext()) {
                ((Appendable) builder).append(this.toCharSequence(iterator.next()));

                while(iterator.hasNext()) {
                    ((Appendable) builder).append(this.separator);
                    ((Appendable) builder).append(this.toCharSequence(iterator.next()));
                }
            }

            return builder.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public CharSequence toCharSequence(Object part) {
        // Null parts throw NullPointerException here unless a subclass overrides this method.
        Objects.requireNonNull(part);
        return part instanceof CharSequence ? (CharSequence)part : part.toString();
    }
}
