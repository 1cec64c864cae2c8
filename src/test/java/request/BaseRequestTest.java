/*
 * Checks that a BaseRequest works both as a sink and as a source. Values pushed in through onNext
 * are kept by the subclass, and a subscriber receives whatever the function passed to super emits
 * for it. LengthRequest emits each stored string's length and then completes, so the inputs "ab"
 * and "abcd" give 2, 4 and a done marker.
 */
package request;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import reactive.EventSink;

public class BaseRequestTest {
    /** Takes strings in, emits their lengths to each subscriber. */
    static final class LengthRequest extends BaseRequest<String, Integer> {
        final List<String> inputs;

        LengthRequest(List<String> inputs) {
            // The lambda reads inputs only when a subscriber arrives, so strings added after
            // construction are counted; it captures the constructor parameter because the field is
            // still unassigned during the super call.
            super(sink -> {
                for (String input : inputs) {
                    sink.onNext(input.length());
                }
                sink.onCompleted();
            });
            this.inputs = inputs;
        }

        @Override
        public void onNext(String value) {
            inputs.add(value);
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onCompleted() {
        }
    }

    @Test
    public void sinkInSourceOut() {
        LengthRequest request = new LengthRequest(new ArrayList<>());
        request.onNext("ab");
        request.onNext("abcd");
        List<Object> got = new ArrayList<>();
        request.subscribe(new EventSink<Integer>() {
            public void onNext(Integer value) {
                got.add(value);
            }

            public void onError(Throwable e) {
                got.add(e);
            }

            public void onCompleted() {
                got.add("done");
            }
        });
        assertEquals(List.of(2, 4, "done"), got);
    }
}
