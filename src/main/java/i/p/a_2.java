package i.p;

/**
 * Base of b_2; neither declares members.
 */
public class a_2 {
}
