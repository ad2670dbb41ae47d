/*
 * Combines Kotlin KProperty and Function1, adding get(T) and accessor b.
 */
package i.o;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public interface d_2<T, V> extends KProperty<V>, Function1<T, V> {
  interface a_2<T, V> extends i.o.a_2<V>, Function1<T, V> {
  }

  a_2<T, V> b();

  V get(T id);
}
