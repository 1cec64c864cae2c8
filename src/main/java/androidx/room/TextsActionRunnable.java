/*
 * Wraps a BaseSpaceEmptyActivity call with two texts as a Runnable; any kind value reaches the one
 * default branch.
 */
package androidx.room;

import com.hello.sandbox.profile.owner.ui.act.BaseSpaceEmptyActivity;

/* Runs the action selected by kind on target with two texts. */
public final class TextsActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object secondText;
    public final String text;

    public TextsActionRunnable(Object target, String text, Object secondText, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.secondText = secondText;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            default:
                // secondText is cast to String only here, so a non-String value fails with
                // ClassCastException when run executes.
                BaseSpaceEmptyActivity.runWithTexts((BaseSpaceEmptyActivity) this.target, this.text, (String) this.secondText);
                return;
        }
    }
}
