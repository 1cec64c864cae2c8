package androidx.room;

import com.hello.sandbox.ui.search.InstallPromptPopup;

/* Runs the action selected by kind with the callback and the text it is given. */
public final class TextCallbackRunnable implements Runnable {
    public final int kind;
    public final Object callback;
    public final Object text;

    public TextCallbackRunnable(Object callback, Object text, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            default:
                InstallPromptPopup.onInstallCancel((Runnable) this.callback, (String) this.text);
                return;
        }
    }
}
