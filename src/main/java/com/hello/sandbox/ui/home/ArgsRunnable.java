/*
 * Runnable that holds four untyped arguments and, on run, casts them to fixed types and forwards
 * them to one of three static calls chosen by caseIndex. Case 0 opens an app from HomeFrag, case 1
 * installs a downloaded upgrade, and any other index optimizes dex files through AppProcessHelper.
 * The meaning of each field depends on caseIndex, so a wrong case or argument order only fails,
 * with ClassCastException, when run executes.
 */
package com.hello.sandbox.ui.home;

import android.content.Context;

import com.hello.sandbox.ui.upgrade.AppUpgradePopup;

import java.io.File;

import appprocess.AppProcessHelper;

// 重排Runnable实现，内部转发Runnable/Lambda实现到其它对象/方法里

public final class ArgsRunnable implements Runnable {
    public final int caseIndex;
    public final Object context;
    public final Object text;
    public final Object label;
    public final Object paths;

    public ArgsRunnable(Object context, Object text, Object label, Object paths, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = context;
        this.text = text;
        this.label = label;
        this.paths = paths;
    }

    /**
     * Sets caseIndex to 2, which run sends to the default branch, the dex optimization call, with
     * paths cast to String[].
     */
    public ArgsRunnable(Context context, String text, String[] paths, String label) {
        this.caseIndex = 2;
        this.context = context;
        this.text = text;
        this.paths = paths;
        this.label = label;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                HomeFrag.openApp((HomeFrag) context, (String) text, (String) label, (String) paths);
                break;
            case 1:
                // In this case context and text hold Files, label the popup and paths the Context.
                AppUpgradePopup.installDownloaded((File) context, (File) text, (AppUpgradePopup) label, (Context) paths);
                break;
            default:
                AppProcessHelper.optimizeDex((Context) context, (String) text, (String[]) paths, (String) label);
                break;
        }
    }
}
