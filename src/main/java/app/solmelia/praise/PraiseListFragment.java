/*
 * Lists built-in praises from ZekrDao followed by words the user added, which are kept as a Gson
 * JSON array under "word list" in the package-named preferences. A preference observer on "word"
 * moves each new word into that stored list and onto the end of the screen list, then resets
 * "word" to empty. Picking a row saves its lower-cased text as "PraiseWord" and its adapter
 * position as "position", and copies the value of "SubPraises" to "view". SwipeDeleteCallback
 * relies on user words starting at index praises.size() in allItems.
 */
package app.solmelia.praise;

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
import app.helper.PreferenceLiveData;
import app.model.AzkarItem;

import com.google.gson.Gson;
import androidx.recyclerview.widget.ItemTouchHelper;

import androidx.lifecycle.Observer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import dalsatia.advancedrosary.R;

public final class PraiseListFragment extends Fragment implements AzkarAdapter.OnItemClickListener {

  public HashMap viewCache;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if(this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  @Override
  public void onItemClick(AzkarItem data, int position) {
    String s = this.requireContext().getSharedPreferences(
        this.requireContext().getPackageName(), Context.MODE_PRIVATE).
        getString("SubPraises", null);

    // Only the two known values are copied to "view"; null or any other value leaves it as it was.
    if(s != null) {
      switch (s) {
        case "HandPraise":
          savePref("view", "HandPraise");
          break;
        case "VoicePraise":
          savePref("view", "VoicePraise");
          break;
      }
    }

    // String.valueOf turns a null text into "null"; Locale.ROOT keeps lower-casing independent of
    // device language.
    String praise = String.valueOf(data.text).
        toLowerCase(Locale.ROOT);
    savePref("PraiseWord", praise);
    // The position counts every adapter row, including the inserted type-6 items, and
    // PraiseHandFragment uses it in its counter key.
    this.requireContext().getSharedPreferences(this.requireContext().getPackageName(),
        Context.MODE_PRIVATE).edit()
        .putInt("position", position).apply();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Context context = requireContext();
    Context ctx = this.requireContext();
    SharedPreferences p = context.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);

    new PreferenceLiveData(p, "word", "").observe(
        getViewLifecycleOwner(),
        new Observer() {
          @Override
          public void onChanged(Object o) {
            String word = (String)o;

            // If the reset to empty below is delivered here, the length check skips it, so each
            // word is added once; e.g. "x" is appended to the stored list, saved, shown as the
            // last row, then dropped from pendingWords in memory.
            if(word.length() > 0) {
              AzkarItem added = new AzkarItem(1, word);
              loadWordList().add(added);
              requireContext().getSharedPreferences(requireContext().getPackageName(), Context.MODE_PRIVATE).edit().putString("word", "").apply();
              saveWordList("word list", pendingWords);
              allItems.add(added);
              adapter.notifyItemInserted(allItems.size() - 1);
              pendingWords.clear();

            }

  }
});
    Context ctx1 = this.requireContext();
    // The DAO is created on first use and shared through the static field.
    if(ZekrDao.instance == null) {
      ZekrDao.instance = new ZekrDao(ctx1);
    }
    ZekrDao zekrDao = ZekrDao.instance;
    ArrayList<String> names = zekrDao.getNames("praises");
    // Both lists are cleared first so a recreated view does not duplicate rows.
    praises.clear();
    allItems.clear();


    for(int i = 0; i < names.size(); ++i) {
      String name = names.get(i);

      praises.add(new AzkarItem(1, name));
    }
    // add(9) needs praises to hold at least 9 items at that point, so fewer than 8 names throw
    // IndexOutOfBoundsException.
    praises.add(2, new AzkarItem(6));
    praises.add(9, new AzkarItem(6));
    allItems.addAll(praises);
    // Refreshes pendingWords from preferences before its words are appended after the built-in
    // rows.
    loadWordList();
    allItems.addAll(pendingWords);
    this.adapter = new AzkarAdapter(allItems, this.requireContext(), this);
    RecyclerView recyclerView =  (RecyclerView)this.getCachedView
        (ViewIds.rlc);
    recyclerView.setAdapter(this.adapter);
    Context atx = this.requireContext();
    SwipeDeleteCallback swipeCallback = new SwipeDeleteCallback(this, atx);
    (new ItemTouchHelper(swipeCallback)).
        attachToRecyclerView((RecyclerView)this.getCachedView(ViewIds.rlc));
  }

  public View getCachedView(int key) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View cached = (View)this.viewCache.get(key);
    if(cached == null) {
      View root = this.getView();
      if(root == null) {
        return null;
      } else {
        cached = root.findViewById(key);
        this.viewCache.put(key, cached);
        return cached;
      }
    } else {
      return cached;
    }

  }

  /**
   * allItems is passed to the adapter and changed in place, so every add or remove on it must be
   * followed by an adapter notify call.
   */
  public ArrayList<AzkarItem> allItems = new ArrayList<>();
  public ArrayList<AzkarItem> praises = new ArrayList<>();
  public ArrayList<AzkarItem> pendingWords = new ArrayList<>();
  public AzkarAdapter adapter;

  public PraiseListFragment() {
    // leftover allocation, the list is never kept
    new ArrayList<>();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
    return inflater.inflate(R.layout.rlc, container, false);
  }

 public final void savePref(String key, String word) {
    this.requireContext().getSharedPreferences(this.requireContext().getPackageName(),
        Context.MODE_PRIVATE).edit()
        .putString(key, word).apply();
  }

  public final ArrayList<AzkarItem> loadWordList() {
    Context ctx = this.requireContext();
    Context ctx2 = requireContext();
    String json = ctx.getSharedPreferences(ctx2.getPackageName(), Context.MODE_PRIVATE)
        .getString("word list", "[]");
    String string = json;
    Type type = new WordListType().getType();
    try {
      Gson gson = new Gson();

      Object result = gson.fromJson(string, type);
      // pendingWords is replaced by the parsed list and returned, so a caller that edits the
      // result edits the field later passed to saveWordList; the default "[]" yields an empty
      // list.
      this.pendingWords = (ArrayList) result;
    }catch (IllegalStateException e){
      // keep the current list
    }
return pendingWords;
  }

 public final void saveWordList(String key, ArrayList<AzkarItem> list) {
    Context context = this.requireContext();
    Context context2 = this.requireContext();
    Gson gson = new Gson();
    // apply writes asynchronously and reports no failure.
    context.getSharedPreferences(context2.getPackageName(), Context.MODE_PRIVATE).edit()
        .putString(key, gson.toJson(list)).apply();
  }
}
