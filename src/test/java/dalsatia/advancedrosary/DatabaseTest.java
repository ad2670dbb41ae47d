/*
 * Checks that ZekrDao returns rows for every table in English, Portuguese and Arabic. The language
 * is switched by setting the JVM default locale before each getNames call. Each table must have
 * the same number of rows in every language, the Arabic text must differ from the English, and
 * adding a country to the locale must not change which language is read.
 */
package dalsatia.advancedrosary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Locale;

import app.db.ZekrDao;

/** The shipped azkar database, read by ZekrDao in the default locale's language. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private static final String[] TABLES = {"azkar", "praises", "morning", "night", "waking", "sleeping",
            "callToPrayer", "prayer", "afterPrayer", "mosque", "wudu", "home", "bathroom", "eating", "hajjAndUmrah"};
    /**
     * Locale.setDefault affects the whole JVM, so the default captured at construction is put back
     * after the test and later tests start in the usual locale.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void everyTableHasRowsInEachLanguage() {
        ZekrDao dao = new ZekrDao(RuntimeEnvironment.getApplication());
        Locale.setDefault(Locale.ENGLISH);
        // English azkar has 13 names, so index 12 is the last one.
        assertEquals(13, dao.getNames("azkar").size());
        assertEquals("Hajj and Umrah", dao.getNames("azkar").get(12));
        assertEquals(10, dao.getNames("praises").size());
        for (String table : TABLES) {
            // The locale is set again on every pass because the previous pass ended in Arabic.
            Locale.setDefault(Locale.ENGLISH);
            ArrayList<String> english = dao.getNames(table);
            Locale.setDefault(new Locale("pt"));
            ArrayList<String> portuguese = dao.getNames(table);
            Locale.setDefault(new Locale("ar"));
            ArrayList<String> arabic = dao.getNames(table);
            assertFalse(table, english.isEmpty());
            assertEquals(table, english.size(), arabic.size());
            // A differing first row shows that the Arabic call did not return the English text.
            assertFalse(table, english.get(0).equals(arabic.get(0)));
            assertEquals(table, english.size(), portuguese.size());
        }
        // the language screen sets a country too
        Locale.setDefault(new Locale("pt", "BR"));
        assertEquals("Manhã", dao.getNames("azkar").get(0));
        Locale.setDefault(new Locale("ar"));
        ArrayList<String> arabic = dao.getNames("azkar");
        Locale.setDefault(new Locale("ar", "EG"));
        // Adding a country keeps the same Arabic rows, so the language alone decides which text is
        // read.
        assertEquals(arabic, dao.getNames("azkar"));
    }
}
