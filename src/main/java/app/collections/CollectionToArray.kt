/*
 * Copies a collection into an array by walking its iterator, using size only as the starting
 * capacity: the array grows by half when more elements arrive and is trimmed when fewer do; the
 * second form fills the caller's array when it fits.
 */
package app.collections

val EMPTY_ARRAY = emptyArray<Any?>()

fun Collection<*>.toArray(): Array<Any?> {
  val size = size
  if (size == 0) return EMPTY_ARRAY

  val iterator = iterator()
  if (!iterator.hasNext()) return EMPTY_ARRAY

  var i = 0
  var result = arrayOfNulls<Any>(size)
  while (true) {
    result[i++] = iterator.next()
    if (i >= result.size) {
      if (!iterator.hasNext()) return result
      // For example, i = 10 gives (31 ushr 1) = 15.
      val newSize = (i * 3 + 1) ushr 1 // 50% grow and round up.
      // newSize fails to exceed i only after Int overflow, so the size is capped at Int.MAX_VALUE
      // - 2.
      result = result.copyOf(if (newSize > i) newSize else if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError() else Int.MAX_VALUE - 2)
    } else {
      if (!iterator.hasNext()) return result.copyOf(i)
    }
  }
}

fun Collection<*>.toArray(os: Array<Any?>): Array<Any?> {
  val size = size
  if (size == 0) {
    if (os.isNotEmpty()) os[0] = null
    return os
  }

  val iterator = iterator()
  if (!iterator.hasNext()) {
    if (os.isNotEmpty()) os[0] = null
    return os
  }

  var i = 0
  var result = if (size <= os.size) os else java.lang.reflect.Array.newInstance(os.javaClass.componentType, size) as Array<Any?>
  while (true) {
    result[i++] = iterator.next()
    if (i >= result.size) {
      if (!iterator.hasNext()) return result
      val newSize = (i * 3 + 1) ushr 1 // 50% grow and round up.
      result = result.copyOf(if (newSize > i) newSize else if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError() else Int.MAX_VALUE - 2)
    } else {
      if (!iterator.hasNext()) {
        if (result === os) {
          // The null after the last element marks where the copied contents end.
          os[i] = null
          return os
        }
        return result.copyOf(i)
      }
    }
  }
}
