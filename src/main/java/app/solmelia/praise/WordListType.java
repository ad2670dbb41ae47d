package app.solmelia.praise;

import app.solmelia.model.AzkarItem;

import b.c.e.d0.a_2;

import java.util.ArrayList;

/**
 * Subclassing keeps ArrayList<AzkarItem> in the superclass signature, readable at runtime despite
 * erasure.
 */
public final class WordListType extends a_2<ArrayList<AzkarItem>> {
}
