/*
 * Counter screen for one chosen praise. It shows the praise word and a tap count kept in the
 * package-named SharedPreferences, keyed by the list position saved as "position". The praise
 * button adds one to that count and the reset button sets it to zero, while a live preference
 * observer redraws the number. A third button starts FloatHandService; on API 23 and later, if
 * overlay permission is missing, it first sends the user to the permission screen, whose answer
 * returns through onActivityResult. Views come from a cache that lasts one view lifecycle.
 */
package app.solmelia.praise;

import app.ids.ViewIds;
import app.helper.AppHelper;
import app.helper.LiveIntPref;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import androidx.lifecycle.Observer;

import java.util.HashMap;

import dalsatia.advancedrosary.R;
import dalsatia.advancedrosary.services.FloatHandService;

public final class PraiseHandFragment extends Fragment {

  /**
   * Maps view ids to found views; getCachedView creates it lazily and onDestroyView empties it.
   */
  public HashMap viewCache;

  // request code 2 comes back from the overlay permission screen
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The service starts only when the permission screen returns with overlays now allowed; any
    // other request code or a refusal falls through to the toast.
    if (requestCode == 2) {
      boolean granted = Settings.canDrawOverlays(this.requireContext());
      if (granted) {
        this.requireContext().startService(new Intent(this.requireContext(), FloatHandService.class));
        return;
      }
    }

    Context context = this.requireContext();
    Toast.makeText(context, this.getString(R.string.need_perm), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing drops views of the destroyed hierarchy, so a recreated view is looked up fresh
    // instead of getting stale ones.
    if(this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Context context = this.requireContext();
    AppHelper helper = new AppHelper(context);
    // PraiseListFragment.onItemClick saves this position; with none saved it is 0, so the counter
    // key becomes "Num_v0".
    final int position = this.readPraiseCount("position", 0);


    TextView textView = (TextView) this.getCachedView(ViewIds.txt_handPraise);
    textView.setText(this.requireContext().getSharedPreferences
        (this.requireContext().getPackageName(), Context.MODE_PRIVATE).getString("PraiseWord", ""));



    Context cxt = this.requireContext();
    SharedPreferences p = cxt.getSharedPreferences(cxt.getPackageName(), Context.MODE_PRIVATE);
    String key = "Num_v" + position;

    // Observing with the view lifecycle owner ties updates to the current view; e.g. position 3
    // watches "Num_v3" and shows its int as text.
    new LiveIntPref(p, key, 0).observe(
        this.getViewLifecycleOwner(),
        new Observer() {
          @Override
          public void onChanged(Object value) {
            Integer num = (Integer) value;
            TextView numView = (TextView)PraiseHandFragment.this.getCachedView(ViewIds.hand_num);
            numView.setText(String.valueOf(num.intValue()));
          }
        });
    MaterialButton btnHandPraise = (MaterialButton)
    this.getCachedView(ViewIds.btn_handPraise);
    btnHandPraise.setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        // Reads the current count from the package-named preferences and saves one more under the
        // same key, e.g. 4 becomes 5.
        helper.saveInt("Num_v" + position,
            getPraiseCount(PraiseHandFragment.this, "Num_v" + position, 0) + 1);
      }
    });
    Button btn_handReset = (MaterialButton) this.getCachedView(ViewIds.btn_handReset);
    // getCachedView returns null when the id is not found or the fragment has no view, so the
    // listener is set only when the button exists.
    if(btn_handReset != null){
      btn_handReset.setOnClickListener(new HandResetClickListener(helper,position));
    }

    MaterialButton btn_pic_in_pic = (MaterialButton)
        this.getCachedView(ViewIds.btn_pic_in_pic);
    btn_pic_in_pic.setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        startFloatService(PraiseHandFragment.this);
        helper.saveString("FloatHandService", "");
      }
    });
  }

  /**
   * On a miss the id is searched from the root view and the result is cached; a null result is
   * also put, but a later get still misses and searches again.
   */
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

  public static final int getPraiseCount(PraiseHandFragment fragment, String key, int defVal) {
    return fragment.readPraiseCount(key, defVal);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.hand_praise, container, false);
  }

  public static final void startFloatService(PraiseHandFragment fragment) {
    Intent targetintent;
    Context context1;
    // Below API 23 no overlay check is made and the service is started directly.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      boolean granted = Settings.canDrawOverlays(fragment.requireContext());
      if(!granted) {

        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
            Uri.parse("package:" + fragment.requireContext().getPackageName()));

        // Throws IllegalStateException when the fragment is not attached, before any settings
        // screen is requested.
        fragment.startActivityForResult(intent, 2);
        return;
      }

      context1 = fragment.requireContext();
      targetintent = new Intent(fragment.requireContext(), FloatHandService.class);
      context1.startService(targetintent);
    } else {
      context1 = fragment.requireContext();
      targetintent = new Intent(fragment.requireContext(), FloatHandService.class);
      context1.startService(targetintent);
    }
  }

  /**
   * A missing key returns defVal; getInt throws ClassCastException if the key holds a non-int
   * value.
   */
  public final int readPraiseCount(String key, int defVal) {
    Context context= this.requireContext();
    Context context1 = this.requireContext();
    String packageName = context1.getPackageName();
    SharedPreferences p = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
    return p.getInt(key, defVal);
  }

}
