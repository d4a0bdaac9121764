/*
 * Opt-in marker for annotation classes; using marked APIs without opt-in fails compilation.
 */
package va

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
@SinceKotlin("1.3")
annotation class d_2
