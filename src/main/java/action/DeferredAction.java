package action;

/**
 * An action kept to be run later, when the screen that holds it is ready.
 */
public interface DeferredAction extends Runnable {
}
