package app.base;

import b.a.a.c_2;

/**
 * Declares no members of its own. All of its behavior comes from the superclass.
 */
public class PlainBase extends c_2 {
}
