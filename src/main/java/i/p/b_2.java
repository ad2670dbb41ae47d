/*
 * b_2 extends a_2 and declares no members of its own.
 */
package i.p;

public class b_2 extends a_2 {
}
