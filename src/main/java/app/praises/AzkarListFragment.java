/*
 * Lists the entries of one zekr category. The category label comes from the "RlcPraisesAzkar"
 * preference that the praises list writes. It is turned into a ZekrDao key, and each name returned
 * becomes an AzkarItem of kind 3. A kind-6 item is inserted at the middle, and the list is then
 * given to a new AzkarAdapter on the rlc RecyclerView. ZekrDao.instance is a shared static that
 * the first fragment needing it creates.
 */
package app.praises;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;
import app.azkar.adapter.AzkarAdapter;
import app.db.ZekrDao;
import app.model.AzkarItem;

import dalsatia.advancedrosary.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class AzkarListFragment extends Fragment {
   public AzkarAdapter adapter;
   public HashMap viewCache;
   public ArrayList<AzkarItem> items = new ArrayList<>();

   @Override
   public void onDestroyView() {
      // mark the callback as handled
      super.onDestroyView();
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Context context = this.requireContext();
      // shared database instance, created on first use
      if (ZekrDao.instance == null) {
         ZekrDao.instance = new ZekrDao(context);
      }
      ZekrDao dao = ZekrDao.instance;
      Context prefsContext = this.requireContext();
      Context packageContext = this.requireContext();
      SharedPreferences preferences = prefsContext.getSharedPreferences(packageContext.getPackageName(), 0);
      // The stored labels differ in case and wording from the DAO keys. For example, "call to
      // prayer" becomes "callToPrayer", "Waking up" becomes "waking" and "Hajj and Umrah" becomes
      // "hajjAndUmrah".
      String selected = preferences.getString("RlcPraisesAzkar", (String)null);
      // category saved by the praises list; morning when unset or unknown
      ArrayList<String> names;
      if (selected != null) {
         // Each case label is the hashCode of the string that the equals check inside it tests. A
         // different string with the same hash fails that check and falls back to morning, like
         // any unknown label or a null preference.
         switch(selected.hashCode()) {
         case -1984473552:
            if (selected.equals("Mosque")) {
               names = dao.getNames("mosque");
            } else {
               names = dao.getNames("morning");
            }
            break;
         case -1791440486:
            if (selected.equals("Waking up")) {
               names = dao.getNames("waking");
            } else {
               names = dao.getNames("morning");
            }
            break;
         case -1624556946:
            if (selected.equals("Bathroom")) {
               names = dao.getNames("bathroom");
            } else {
               names = dao.getNames("morning");
            }
            break;
         case -1390162012:
            if (selected.equals("Morning")) {
               names = dao.getNames("morning");
            } else {
               names = dao.getNames("morning");
            }
            break;
         case -1321219637:
            if (selected.equals("Sleeping")) {
               names = dao.getNames("sleeping");
            } else {
               names = dao.getNames("morning");
            }
            break;
         case -980211737:
            if (selected.equals("prayer")) {
               names = dao.getNames("prayer");
            } else {
               names = dao.getNames("morning");
            }
            break;
         case -318434838:
            if (selected.equals("call to prayer")) {
               names = dao.getNames("callToPrayer");
            } else {
               names = dao.getNames("morning");
            }
            break;
         case 104817688:
            if (selected.equals("night")) {
               names = dao.getNames("night");
            } else {
               names = dao.getNames("morning");
            }
            break;
         case 471977675:
            if (selected.equals("After prayer")) {
               names = dao.getNames("afterPrayer");
            } else {
               names = dao.getNames("morning");
            }
            break;
         case 2255103:
            if (selected.equals("Home")) {
               names = dao.getNames("home");
            } else {
               names = dao.getNames("morning");
            }
            break;
         case 2707471:
            if (selected.equals("Wudu")) {
               names = dao.getNames("wudu");
            } else {
               names = dao.getNames("morning");
            }
            break;
         case 2068553130:
            if (selected.equals("Eating")) {
               names = dao.getNames("eating");
            } else {
               names = dao.getNames("morning");
            }
            break;
         case -74485871:
            if (selected.equals("Hajj and Umrah")) {
               names = dao.getNames("hajjAndUmrah");
            } else {
               names = dao.getNames("morning");
            }
            break;
         default:
            names = dao.getNames("morning");
         }
      } else {
         names = dao.getNames("morning");
      }

      int index = 0;
      // Clearing first stops a recreated view from appending to the entries left from its previous
      // creation.
      this.items.clear();

      for(int size = names.size(); index < size; ++index) {
         ArrayList<AzkarItem> target = this.items;
         String name = names.get(index);
         // Each name becomes a kind-3 item, in the order getNames returned them.
         target.add(new AzkarItem(3, name));
      }

      // The midpoint uses integer division: with 7 names the kind-6 item goes to index 3, ahead of
      // the fourth name, and with 0 names it is the only item.
      index = names.size() / 2;
      this.items.add(index, new AzkarItem(6));
      ArrayList<AzkarItem> adapterItems = this.items;
      Context adapterContext = this.requireContext();
      this.adapter = new AzkarAdapter(adapterItems, adapterContext);
      // cached lookup of the list view
      int listId = ViewIds.rlc;
      // This repeats the lazy cache lookup used by findCachedViewById elsewhere, written inline: a
      // miss searches the root view and stores the result under the list id.
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }
      View found = (View)this.viewCache.get(listId);
      if (found == null) {
         View root = this.getView();
         if (root != null) {
            found = root.findViewById(listId);
            this.viewCache.put(listId, found);
         }
      }
      RecyclerView list = (RecyclerView)found;
      list.setAdapter(this.adapter);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.rlc, container, false);
   }
}
