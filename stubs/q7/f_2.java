package q7;

/**
 * Stand-in for RxJava 1's Func1 where the class that implements it also implements Action1: Java
 * allows no class both Action1's void call(Object) and Func1's Object call(Object), so this one's
 * method is named call_2. Elsewhere the code uses rx.functions.Func1 itself.
 */
public interface f_2 {
    Object call_2(Object value);
}
