/*
 * Routes a click to one of five static CalcFragment handlers, so one class can serve five
 * different clicks. The selector fixed at construction picks the handler, and that handler
 * receives the stored fragment and the clicked view. The listener keeps no other state.
 */
package com.hello.sandbox.calc.frag;

import android.view.View;

public final class CalcFragmentClickGroupNine implements View.OnClickListener {
    // Chooses which CalcFragment click handler this instance forwards to.
    public final int selector;
    public final CalcFragment fragment;

    public CalcFragmentClickGroupNine(CalcFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                CalcFragment.onFourClick(this.fragment, view);
                return;
            case 1:
                CalcFragment.onFiveClick(this.fragment, view);
                return;
            case 2:
                CalcFragment.onSixClick(this.fragment, view);
                return;
            case 3:
                CalcFragment.onPercentClick(this.fragment, view);
                return;
            default:
                // Every selector outside 0 to 3, for example 4 or -1, reaches onMultiplyClick.
                CalcFragment.onMultiplyClick(this.fragment, view);
        }
    }
}
