package androidx.room;

import com.hello.sandbox.profile.owner.ui.act.BaseSpaceEmptyActivity;

/* Runs the action selected by a with the objects held in c, b and d. */
public final class j_2 implements Runnable {
    public final int a;
    public final Object c;
    public final Object d;
    public final String b;

    public j_2(Object first, String text, Object second, int kind) {
        this.a = kind;
        this.c = first;
        this.b = text;
        this.d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // b and d are both texts.
        switch (this.a) {
            default:
                BaseSpaceEmptyActivity.runWithTexts((BaseSpaceEmptyActivity) this.c, this.b, (String) this.d);
                return;
        }
    }
}
