/*
 * Declares an optional expected annotation, retained in binaries, that may be placed only on
 * properties and needs no actual declaration on a platform.
 */
package app.markers

import kotlin.OptionalExpectation
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
@OptionalExpectation
internal expect annotation class NoTargetMarker
