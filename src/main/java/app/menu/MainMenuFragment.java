/*
 * Shows the main menu: it inflates the main_menu layout, loads a banner ad and makes four cards
 * clickable. A tap does not navigate by itself. ClickListener only records the choice through
 * AppHelper under keys such as "view", "SubMenu", "Title" and "icon". findCachedViewById remembers
 * view lookups per id in viewCache, and onDestroyView empties that cache so a recreated view
 * hierarchy is searched afresh.
 */
package app.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.ids.ViewIds;
import app.helper.AppHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import dalsatia.advancedrosary.R;

import java.util.HashMap;

public final class MainMenuFragment extends Fragment {
   /**
    * Maps boxed view ids to views found under the current root view. It is created on the first
    * lookup and cleared when the view is destroyed, so it never returns views from an earlier
    * hierarchy.
    */
   public HashMap viewCache;

   @Override
   public void onDestroyView() {
      // mark the callback as handled
      super.onDestroyView();
      HashMap cache = this.viewCache;
      // The cache stays null until the first findCachedViewById call, so there may be nothing to
      // clear.
      if (cache != null) {
         cache.clear();
      }
   }

   // finds a view in the fragment's root view and caches it by id
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View found = cached;
      // A miss, including an id stored earlier with a null result, falls through to a fresh
      // findViewById on the root.
      if (cached == null) {
         View root = this.getView();
         // getView is null before onCreateView has returned or after the view is destroyed; the
         // lookup then yields null and stores nothing.
         if (root == null) {
            return null;
         }

         found = root.findViewById(id);
         this.viewCache.put(id, found);
      }

      return found;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.main_menu, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Context context = this.requireContext();
      AppHelper helper = new AppHelper(context);
      // These lookups succeed because onViewCreated runs after onCreateView has returned the root,
      // so getView is already set.
      AdView adView = (AdView)this.findCachedViewById(ViewIds.ads);
      adView.loadAd((new AdRequest.Builder()).build());
      ((CardView)this.findCachedViewById(ViewIds.hand)).setOnClickListener(this.new ClickListener(0, this, helper));
      ((CardView)this.findCachedViewById(ViewIds.voice)).setOnClickListener(this.new ClickListener(1, this, helper));
      ((CardView)this.findCachedViewById(ViewIds.praises)).setOnClickListener(this.new ClickListener(2, this, helper));
      ((CardView)this.findCachedViewById(ViewIds.user_praises)).setOnClickListener(this.new ClickListener(3, this, helper));
   }

   /**
    * One listener class serves all four cards: kind picks the branch, and the fragment is kept
    * only to resolve the title strings.
    */
   private final class ClickListener implements View.OnClickListener {
      // index of the clicked card: hand, voice, praises, user praises
      final int kind;
      final MainMenuFragment fragment;
      final AppHelper helper;

      @Override
      public final void onClick(View clicked) {
         switch(this.kind) {
         case 0:
            // Each branch sets "view" to SubMenu, names the wanted submenu under "SubMenu", then
            // stores the title text and icon resource id.
            this.helper.saveString("view", "SubMenu");
            this.helper.saveString("SubMenu", "RlcMain");
            AppHelper target = this.helper;
            String title = this.fragment.getString(R.string.praise_with_hand);
            target.saveString("Title", title);
            this.helper.saveInt("icon", R.drawable.sbha);
            this.helper.saveString("SubPraises", "HandPraise");
            return;
         case 1:
            this.helper.saveString("view", "SubMenu");
            this.helper.saveString("SubMenu", "RlcMain");
            target = this.helper;
            title = this.fragment.getString(R.string.praise_with_voice);
            target.saveString("Title", title);
            this.helper.saveInt("icon", R.drawable.voice_ic);
            this.helper.saveString("SubPraises", "VoicePraise");
            return;
         // Cases 2 and 3 write no SubPraises, so a value stored by an earlier hand or voice tap
         // stays in place.
         case 2:
            this.helper.saveString("view", "SubMenu");
            this.helper.saveString("SubMenu", "PraisesMenu");
            target = this.helper;
            title = this.fragment.getString(R.string.praises);
            target.saveString("Title", title);
            this.helper.saveInt("icon", R.drawable.hand_ic);
            return;
         case 3:
            this.helper.saveString("view", "SubMenu");
            this.helper.saveString("SubMenu", "RlcUser");
            target = this.helper;
            title = this.fragment.getString(R.string.fav_praises);
            target.saveString("Title", title);
            this.helper.saveInt("icon", R.drawable.ic_favorite);
            return;
         default:
            throw null;
         }
      }

      public ClickListener(int kind, MainMenuFragment fragment, AppHelper helper) {
         this.kind = kind;
         this.fragment = fragment;
         this.helper = helper;
      }
   }
}
