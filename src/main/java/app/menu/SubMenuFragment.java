/*
 * Shows a submenu header with a title and icon, and reacts to menu choices kept in the
 * SharedPreferences file named after the package. onAttach stores the application context in
 * appContext, and putSetting, getSetting and onViewCreated all read from it, so they need the
 * fragment to be attached first. onViewCreated wraps the "SubMenu" and "Title" keys in
 * PreferenceLiveData observers. A SubMenu request of PraisesMenu, RlcMain or RlcUser is copied
 * into "view" and then reset to "", and Title changes are written into the header text. The back
 * button maps the current "view" value to its parent level.
 */
package app.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.ids.ViewIds;
import app.helper.PreferenceLiveData;

import dalsatia.advancedrosary.R;

import java.util.HashMap;

public final class SubMenuFragment extends Fragment {
   /**
    * Set only while null, so the context captured on the first attach is kept across later detach
    * and reattach.
    */
   public Context appContext;
   public HashMap viewCache;

   /**
    * Static so the anonymous back-button listener and PreferenceObserver can write settings.
    * apply() updates the in-memory preferences at once and writes to disk in the background.
    */
   public static final void putSetting(SubMenuFragment fragment, String key, String value) {
      Context context = fragment.appContext;
      Context packageContext = fragment.appContext;
      SharedPreferences preferences = context.getSharedPreferences(packageContext.getPackageName(), 0);
      preferences.edit().putString(key, value).apply();
   }

   /**
    * Yields null for a key that was never written, because getSetting passes null as the default.
    */
   public static final String readSetting(SubMenuFragment fragment, String key) {
      return fragment.getSetting(key);
   }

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
   public void onDetach() {
      super.onDetach();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Context context = this.appContext;
      Context packageContext = this.appContext;
      SharedPreferences preferences = context.getSharedPreferences(packageContext.getPackageName(), 0);
      PreferenceLiveData subMenuData = new PreferenceLiveData(preferences, "SubMenu", (String)null);
      // Both observers use the activity as their lifecycle owner, so each registration lasts as
      // long as the activity rather than this fragment's view.
      subMenuData.observe(this.requireActivity(), this.new PreferenceObserver(0, this));
      PreferenceLiveData titleData = new PreferenceLiveData(preferences, "Title", "");
      titleData.observe(this.requireActivity(), this.new PreferenceObserver(1, this));
      TextView titleView = (TextView)this.findCachedViewById(ViewIds.txtSubMenu);
      // The header is also filled once here from the stored Title, apart from the observer.
      titleView.setText(this.getSetting("Title"));
      ImageView iconView = (ImageView)this.findCachedViewById(ViewIds.imgSbuMenu);
      Context requiredContext = this.requireContext();
      Context packageSource = this.requireContext();
      // Reads the icon resource id stored as an int under "icon"; the value is 0 when nothing was
      // stored.
      int iconId = requiredContext.getSharedPreferences(packageSource.getPackageName(), 0).getInt("icon", 0);
      Drawable drawable = null;
      Context attachedContext = this.appContext;
      // Without an attached application context the drawable stays null.
      if (attachedContext != null) {
         drawable = ContextCompat.getDrawable(attachedContext, iconId);
      }
      iconView.setImageDrawable(DrawableCompat.wrap(drawable));
      // back button: go up one level of the menu
      ((ImageButton)this.findCachedViewById(ViewIds.praiseBack)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            // When no "view" has been saved, readSetting returns null and no setting changes.
            String current = SubMenuFragment.readSetting(SubMenuFragment.this, "view");
            if (current != null) {
               switch(current) {
               // The three first-level views return to MainMenu, HandPraise and VoicePraise return
               // to RlcMain, and RlcPraises returns to PraisesMenu. Any other value, SubMenu
               // included, changes nothing.
               case "PraisesMenu":
               case "RlcMain":
               case "RlcUser":
                  SubMenuFragment.putSetting(SubMenuFragment.this, "view", "MainMenu");
                  break;
               case "HandPraise":
                  SubMenuFragment.putSetting(SubMenuFragment.this, "view", "RlcMain");
                  break;
               // Leaving a category list also resets Title to the praises string, because opening
               // the category replaced Title with that item's text.
               case "RlcPraises":
                  SubMenuFragment.putSetting(SubMenuFragment.this, "view", "PraisesMenu");
                  SubMenuFragment fragment = SubMenuFragment.this;
                  String praises = fragment.getString(R.string.praises);
                  SubMenuFragment.putSetting(fragment, "Title", praises);
                  break;
               case "VoicePraise":
                  SubMenuFragment.putSetting(SubMenuFragment.this, "view", "RlcMain");
                  break;
               default:
                  break;
               }
            }

         }
      });
   }

   public final String getSetting(String key) {
      Context context = this.appContext;
      Context packageContext = this.appContext;
      return context.getSharedPreferences(packageContext.getPackageName(), 0).getString(key, (String)null);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.sub_menu, container, false);
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      if (this.appContext == null) {
         this.appContext = context.getApplicationContext();
      }

   }

   // finds a view in the fragment's root view and caches it by id
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View found = cached;
      if (cached == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         found = root.findViewById(id);
         this.viewCache.put(id, found);
      }

      return found;
   }

   /**
    * One observer class handles both keys; kind picks which one.
    */
   private final class PreferenceObserver<T> implements Observer {
      // 0 watches the "SubMenu" setting, 1 the "Title" setting
      final int kind;
      final SubMenuFragment fragment;

      @Override
      public final void onChanged(Object value) {
         switch(this.kind) {
         case 0:
            String target = (String)value;
            if (target != null) {
               // The switch on hashCode is confirmed by equals, so only the exact three names act.
               // Any other value, including the "" written back below, does nothing.
               switch(target.hashCode()) {
               case -1883971498:
                  if (target.equals("PraisesMenu")) {
                     SubMenuFragment.putSetting(this.fragment, "view", "PraisesMenu");
                     // Resetting SubMenu to "" consumes the request, so writing the same name
                     // later differs from the stored value again.
                     SubMenuFragment.putSetting(this.fragment, "SubMenu", "");
                  }
                  break;
               case -1348342110:
                  if (target.equals("RlcMain")) {
                     SubMenuFragment.putSetting(this.fragment, "view", "RlcMain");
                     SubMenuFragment.putSetting(this.fragment, "SubMenu", "");
                  }
                  break;
               case -1348086604:
                  if (target.equals("RlcUser")) {
                     SubMenuFragment.putSetting(this.fragment, "view", "RlcUser");
                     SubMenuFragment.putSetting(this.fragment, "SubMenu", "");
                  }
               }
            }

            return;
         case 1:
            String title = (String)value;
            // findCachedViewById returns null once the fragment has no view, so a Title change
            // that arrives then is ignored.
            if ((TextView)this.fragment.findCachedViewById(ViewIds.txtSubMenu) != null) {
               TextView titleView = (TextView)this.fragment.findCachedViewById(ViewIds.txtSubMenu);
               // A title never written reads as "".
               titleView.setText(String.valueOf(title));
            }

            return;
         default:
            throw null;
         }
      }

      public PreferenceObserver(int kind, SubMenuFragment fragment) {
         this.kind = kind;
         this.fragment = fragment;
      }
   }
}
