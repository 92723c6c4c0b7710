/*
 * Carries one widget list row; canComplete defaults to true when omitted.
 */
package com.galdera.app.widget.model

data class TaskRow(
    val uid: String,
    val name: String,
    val date: String,
    val status: Int,
    val isRepeated: Boolean,
    val isOverdue: Boolean,
    val canComplete: Boolean = true
)
