package q7;

/** Stand-in for RxJava 1's Action1 under the renamed name the code uses: a one-argument action. */
public interface b {
    void call(Object value);
}
