package w4;

/**
 * Stand-in for the XPopup library (not served): the popup settings under the renamed name the code
 * uses. BasePopupView reads them each time it is shown.
 */
public class c {
    /** Back closes the popup. */
    public Boolean a = true;
    /** A touch outside the popup's content closes it. */
    public Boolean b = true;
    /** Width of a centred popup and maximum width of any popup, in px; 0 = not set. */
    public int c;
    /** Maximum height of the popup's content, in px; 0 = not set. */
    public int d;
    /** Dims the screen behind the popup. */
    public Boolean f = true;
    /** Drops the popup's views on dismiss; the next show() inflates them and runs onCreate() again. */
    public Boolean g = false;
    /** Told when the popup shows and when it is dismissed; may be null. */
    public popupcallback.PopupCallback callback;
}
