/*
 * Writes one debug line under TAG_ADN per bid outcome, joining extra entries as "key value" with
 * commas; a null extra prints as "null".
 */
package com.hello.sandbox.adn

import com.hello.sandbox.util.Log

object LogTag {
    const val TAG_ADN = "_mihe_adn"

    @JvmStatic
    fun logBidResult(
        adnType: String,
        win: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        extra: Map<String, Any>?
    ) {
        Log.d(
            TAG_ADN,
            "adnType $adnType win $win winnerPrice $winnerPrice loseReason $loseReason extra ${
                extra?.map { "${it.key} ${it.value}" }?.joinToString()
            }"
        )
    }
}
