package app.parcel

import android.os.Parcelable

inline fun <reified T : Parcelable> findCreator(): Parcelable.Creator<T> {
    // Throws NoSuchFieldException if T itself declares no CREATOR; superclass fields are not
    // searched.
    val cpf = T::class.java.getDeclaredField("CREATOR")
// CREATOR is static, so 'obj' can be null
    val cp = cpf.get(null) as? Parcelable.Creator<T>
    return cp ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.qualifiedName}")
}
