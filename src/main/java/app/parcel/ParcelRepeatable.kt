package app.parcel

import kotlinx.parcelize.Parceler

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Repeatable
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Repeatable annotation for classes and properties, parameterized by
 * the item type [T] and a [Parceler] [P] for it.
 */
@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class ParcelRepeatable<T, P : Parceler<in T>>
