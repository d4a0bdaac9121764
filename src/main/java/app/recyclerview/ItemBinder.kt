/*
 * Binds one item of type T, given together with its list position.
 */
package app.recyclerview

interface ItemBinder<T> {
    fun bind(item: T, position: Int)
}
