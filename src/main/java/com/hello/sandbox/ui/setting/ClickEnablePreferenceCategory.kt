/*
 * Preference category that always reports itself as selectable and enabled, so its row can take
 * clicks like an ordinary preference; each constructor only forwards to the matching
 * PreferenceCategory constructor.
 */
package com.hello.sandbox.ui.setting

import android.content.Context
import android.util.AttributeSet
import androidx.preference.PreferenceCategory

class ClickEnablePreferenceCategory : PreferenceCategory {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Both overrides return true regardless of XML attributes or any setEnabled or setSelectable
     * call.
     */
    override fun isSelectable(): Boolean {
        return true
    }


    override fun isEnabled(): Boolean {
        //可选择化
        return true
    }

}
