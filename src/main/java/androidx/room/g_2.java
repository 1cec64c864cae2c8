package androidx.room;

import com.hello.sandbox.ui.search.InstallPromptPopup;

/* Runs the action selected by a with the objects held in b and c. */
public final class g_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public g_2(Object first, Object second, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            default:
                // b is the callback and c the text passed along with it.
                InstallPromptPopup.runCallbackWithText((Runnable) this.b, (String) this.c);
                return;
        }
    }
}
