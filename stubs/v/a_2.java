package v;

/** Stand-in for an unknown library's class whose nested callback type the code implements. */
public class a_2 {
    /** A renamed one-argument function. */
    public interface a_3 extends q7.f_2 {
    }
}
