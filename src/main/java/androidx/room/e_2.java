package androidx.room;

import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerHomeFrag;

import config.ConfigManager;

import java.util.List;

import apps.AppItem;

/* Runs the action selected by a with the objects held in b and c. */
public final class e_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * i_2 builds kind 3 with the listener first and the config list second.
     */
    public e_2(Object first, Object second, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 2 selects a named case; any other value delivers a config list.
        switch (this.a) {
            case 2:
                ProfileOwnerHomeFrag.uninstallApkData((ProfileOwnerHomeFrag) this.b, (AppItem) this.c);
                return;
            default:
                ConfigManager.ConfigListener listener = (ConfigManager.ConfigListener) this.b;
                List list = (List) this.c;
                // A null listener is skipped; the list is passed unchanged, even when empty.
                if (listener != null) {
                    listener.onConfigsLoaded(list);
                    return;
                }
                return;
        }
    }
}
