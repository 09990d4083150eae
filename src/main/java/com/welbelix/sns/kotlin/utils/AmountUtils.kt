/*
 * Formats amount strings, abbreviating totals over 1000 to whole thousands.
 */
package com.welbelix.sns.kotlin.utils

class AmountUtils {

    companion object {
        @JvmStatic
        fun textK(amount: String): String {
            if (amount.isEmpty()) return "0"
            val total = amount.toDouble().toInt()
            // 1999.5 gives "1K"; 1000 stays "1000".
            if (total > 1000) return "${total / 1000}K"
            return total.toString()
        }
    }

}
