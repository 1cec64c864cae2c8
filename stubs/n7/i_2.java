package n7;

/** Stand-in for RxJava 1's Scheduler under its renamed name (used as a type only). */
public class i_2 {
}
