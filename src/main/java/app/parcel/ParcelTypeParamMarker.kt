package app.parcel

import kotlinx.parcelize.Parceler

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Annotation to mark types with a [Parceler] [P].
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class ParcelTypeParamMarker<P : Parceler<*>>
