package n7;

/** Stand-in for RxJava 1's Observable under its renamed name; only its Transformer type is used. */
public class e_2 {
    /** The renamed Observable.Transformer: maps one observable to another. */
    public interface c extends q7.f_2 {
    }
}
