package dalsatia.advancedrosary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Locale;

import app.db.ZekrDao;
import app.ids.ViewIds;
import dalsatia.advancedrosary.ui.main.MainContainer;

/** The shipped azkar database, read by ZekrDao in the default locale's language. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private static final String[] TABLES = {"azkar", "praises", "morning", "night", "waking", "sleeping",
            "callToPrayer", "prayer", "afterPrayer", "mosque", "wudu", "home", "bathroom", "eating", "hajjAndUmrah"};
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void everyTableHasRowsInEachLanguage() {
        ZekrDao dao = new ZekrDao(RuntimeEnvironment.getApplication());
        Locale.setDefault(Locale.ENGLISH);
        assertEquals(13, dao.getNames("azkar").size());
        assertEquals("Hajj and Umrah", dao.getNames("azkar").get(12));
        assertEquals(10, dao.getNames("praises").size());
        for (String table : TABLES) {
            Locale.setDefault(Locale.ENGLISH);
            ArrayList<String> english = dao.getNames(table);
            Locale.setDefault(new Locale("pt"));
            ArrayList<String> portuguese = dao.getNames(table);
            Locale.setDefault(new Locale("ar"));
            ArrayList<String> arabic = dao.getNames(table);
            assertFalse(table, english.isEmpty());
            assertEquals(table, english.size(), arabic.size());
            assertFalse(table, english.get(0).equals(arabic.get(0)));
            assertEquals(table, english.size(), portuguese.size());
        }
        Locale.setDefault(new Locale("pt"));
        assertEquals("Manhã", dao.getNames("azkar").get(0));
    }

    @Test
    public void aCategoryScreenShowsItsEntriesInTheDeviceLanguage() {
        MainContainer main = LaunchTest.launch();
        Locale.setDefault(new Locale("ar"));
        // the praises card leads through the sub menu to the categories, a category to its entries
        main.findViewById(ViewIds.praises).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LaunchTest.prefs().edit().putString("RlcPraisesAzkar", "night").putString("view", "RlcPraises").commit();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(ViewIds.rlc);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView first = list.getChildAt(0).findViewById(R.id.txt_sub_azkar);
        assertEquals(new ZekrDao(main).getNames("night").get(0), first.getText().toString());
    }
}
