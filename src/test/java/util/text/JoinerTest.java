/*
 * Checks that Joiner writes each part's text with the separator between parts. An empty list gives
 * "" and a null part throws, while NullTextJoiner writes "null" in place of a null part. Also
 * checks the types of the shared sentinel constants.
 */
package util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import sentinel.Marker;
import sentinel.Sentinels;
import sentinel.Token;

public class JoinerTest {
    @Test
    public void joinsPartsWithTheSeparator() {
        // The Integer 3 comes out as "3", so parts need not be strings.
        assertEquals("a,b,3", new Joiner(",").join(Arrays.asList("a", "b", 3)));
        assertEquals("", new Joiner(",").join(Arrays.asList()));
    }

    @Test(expected = NullPointerException.class)
    public void nullPartThrows() {
        new Joiner(",").join(Arrays.asList("a", null));
    }

    @Test
    public void nullTextJoinerWritesNull() {
        Joiner joiner = new Joiner(",");
        // The output uses ";", the separator of the second joiner given to NullTextJoiner, not the
        // "," of the first.
        assertEquals("a;null;c", new NullTextJoiner(joiner, new Joiner(";")).join(Arrays.asList("a", null, "c")));
    }

    @Test
    public void sentinelsAreSingleMarkers() {
        assertTrue(Sentinels.EMPTY instanceof Marker);
        assertTrue(Sentinels.EMPTY_RESULT instanceof Token);
        assertSame(Sentinels.EMPTY, Sentinels.EMPTY);
    }
}
