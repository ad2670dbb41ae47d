package i.o;

import i.m.b.l;

/**
 * Adds a lookup by id and a factory for the nested type.
 */
public interface d_2<T, V> extends e_2<V>, l<T, V> {
  /**
   * Variadic callback returning V that is also an l.
   */
  interface a_2<T, V> extends i.o.a_2<V>, l<T, V> {
  }

  a_2<T, V> b();

  V get(T id);
}
