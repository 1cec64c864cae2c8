package androidx.room;

import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerHomeFrag;

import config.ConfigManager;

import java.util.List;

import apps.AppItem;

/* Runs the action selected by kind with the objects held in first and second. */
public final class PairActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * ConfigResponseRunnable builds kind 3 with the listener first and the config list second.
     */
    public PairActionRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 2 selects a named case; any other value delivers a config list.
        switch (this.kind) {
            case 2:
                ProfileOwnerHomeFrag.uninstallApkData((ProfileOwnerHomeFrag) this.first, (AppItem) this.second);
                return;
            default:
                ConfigManager.ConfigListener listener = (ConfigManager.ConfigListener) this.first;
                List list = (List) this.second;
                // A null listener is skipped; the list is passed unchanged, even when empty.
                if (listener != null) {
                    listener.onConfigsLoaded(list);
                    return;
                }
                return;
        }
    }
}
