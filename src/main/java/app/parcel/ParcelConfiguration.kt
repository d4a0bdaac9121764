package app.parcel

import kotlinx.parcelize.Parceler

/**
 * How a type is written to and read from a Parcel (create, write, newArray): kotlinx.parcelize's Parceler,
 * under the name the app.parcel annotations use.
 */
typealias ParcelConfiguration<T> = Parceler<T>
