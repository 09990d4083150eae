package com.welbelix.sns.kotlin.entitys

/**
 *Dice
 */
data class DiceEntity(
        val statuCode: Int,
        val diceArray: IntArray?
)
