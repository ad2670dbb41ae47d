/*
 * Generic interface with one varargs method returning R.
 */
package i.o;

public interface a_2<R> {
  R a(Object ... args);
}
