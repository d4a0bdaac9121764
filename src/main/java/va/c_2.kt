/*
 * Opt-in marker for annotation classes, kept in binaries; unopted use warns.
 */
package va

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@RequiresOptIn
annotation class c_2
