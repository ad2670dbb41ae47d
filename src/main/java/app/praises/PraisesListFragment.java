/*
 * Lists the zekr categories that ZekrDao returns for "azkar" and records which one the user picks.
 * onViewCreated builds kind-1 items from the names, puts a kind-6 item at the middle and passes
 * this fragment to AzkarAdapter as its item click listener. onItemClick uses saveSetting to write
 * "view", "Title" and a category label under "RlcPraisesAzkar", and AzkarListFragment reads that
 * label to choose which names to show.
 */
package app.praises;

import android.content.Context;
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

public final class PraisesListFragment extends Fragment implements AzkarAdapter.OnItemClickListener {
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
   public void onItemClick(AzkarItem data, int position) {
      // view and Title are written before the position check, so even a position without a
      // category switches the view and replaces Title with the tapped item's text.
      this.saveSetting("view", "RlcPraises");
      this.saveSetting("Title", String.valueOf(data.text));
      // The label comes from the position alone, not from the item's text, so the mapping depends
      // on the list order. For example, with 13 names the kind-6 item sits at 13/2 = 6, the one
      // index the switch skips. The seventh name then moves to position 7, which saves "After
      // prayer".
      switch(position) {
      case 0:
         this.saveSetting("RlcPraisesAzkar", "Morning");
         break;
      case 1:
         this.saveSetting("RlcPraisesAzkar", "night");
         break;
      case 2:
         this.saveSetting("RlcPraisesAzkar", "Waking up");
         break;
      case 3:
         this.saveSetting("RlcPraisesAzkar", "Sleeping");
         break;
      case 4:
         this.saveSetting("RlcPraisesAzkar", "call to prayer");
         break;
      case 5:
         this.saveSetting("RlcPraisesAzkar", "prayer");
         break;
      // Position 6 and any position above 13 land here and store no category, so the previous
      // label stays in place.
      default:
         return;
      case 7:
         this.saveSetting("RlcPraisesAzkar", "After prayer");
         break;
      case 8:
         this.saveSetting("RlcPraisesAzkar", "Mosque");
         break;
      case 9:
         this.saveSetting("RlcPraisesAzkar", "Wudu");
         break;
      case 10:
         this.saveSetting("RlcPraisesAzkar", "Home");
         break;
      case 11:
         this.saveSetting("RlcPraisesAzkar", "Bathroom");
         break;
      case 12:
         this.saveSetting("RlcPraisesAzkar", "Eating");
         break;
      case 13:
         this.saveSetting("RlcPraisesAzkar", "Hajj and Umrah");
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
      ArrayList<String> names = dao.getNames("azkar");
      int index = 0;
      // Clearing first stops a recreated view from adding a second copy of the categories.
      this.items.clear();

      for(int size = names.size(); index < size; ++index) {
         ArrayList<AzkarItem> target = this.items;
         String name = names.get(index);
         target.add(new AzkarItem(1, name));
      }

      index = names.size() / 2;
      this.items.add(index, new AzkarItem(6));
      ArrayList<AzkarItem> adapterItems = this.items;
      Context adapterContext = this.requireContext();
      this.adapter = new AzkarAdapter(adapterItems, adapterContext, this);
      // cached lookup of the list view
      int listId = ViewIds.rlc;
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
      // notifyDataSetChanged after setAdapter asks the list to rebind every row from the adapter's
      // current data.
      RecyclerView.Adapter current = this.adapter;
      current.notifyDataSetChanged();
   }

   /**
    * Writes to the same package-named preferences file that the submenu and azkar list read.
    * requireContext makes this throw if it is called while the fragment is detached.
    */
   public final void saveSetting(String key, String value) {
      Context context = this.requireContext();
      Context packageContext = this.requireContext();
      context.getSharedPreferences(packageContext.getPackageName(), 0).edit().putString(key, value).apply();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.rlc, container, false);
   }
}
