/*
 * Parsed config reply, with Meta and nullable ConfigInfo, which ConfigViewModel builds from JSON.
 */
package com.hello.sandbox.ui.home

import androidx.annotation.Keep
import com.hello.sandbox.ui.upgrade.Meta
import java.io.Serializable

@Keep
data class ConfigResult(
    var meta: Meta,
    var data: ConfigInfo?
):Serializable
