package q7;

/** Stand-in for RxJava 1's Func1 under the renamed name the code uses (its method renamed too). */
public interface f_2 {
    Object call_2(Object value);
}
