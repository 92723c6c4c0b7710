/*
 * Immutable pair of an authorization flag and a display title.
 */
package com.galdera.app.widget.model

data class WidgetTypeInfo(
    val isAuthorized: Boolean,
    val title: String
)
