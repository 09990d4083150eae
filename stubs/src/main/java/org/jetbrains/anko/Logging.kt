// Stand-in for Anko (org.jetbrains.anko, not served here): the AnkoLogger marker interface that the
// Kotlin classes implement (none of them logs through it).
package org.jetbrains.anko

interface AnkoLogger
