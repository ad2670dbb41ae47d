/*
 * Shows the about page, stores its title under the TitleOption preference so the shared header can
 * show it, and wires two text views to launch other apps. Tapping the developer address builds a
 * send intent aimed at one mail package and opens a chooser. Tapping the UI address opens a view
 * intent on an https link built from a string resource. Views are found through a per-fragment id
 * cache that is emptied when the view is destroyed.
 */
package app.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ids.ViewIds;

import java.util.HashMap;

import dalsatia.advancedrosary.R;

public final class AboutUsFragment extends Fragment {
    /**
     * Maps boxed view ids to views found in the current hierarchy. findCachedView creates it
     * lazily, and onDestroyView clears it so views from a destroyed hierarchy are never handed
     * back.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.about_us, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        String option = getString(R.string.about_us);
        Context context = requireContext();
        // Mode 0 is the private preferences file named after the package. apply updates the
        // in-memory values at once and writes to disk in the background.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString("TitleOption", option).apply();
        // Created once per onViewCreated and reused by every tap, so the extras, type and package
        // set on one click are still on it for the next.
        Intent sendIntent2 = new Intent("android.intent.action.SEND");
        ((TextView) findCachedView(ViewIds.devMail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                try {
                    String[] addresses = {getString(R.string.email_dev)};
                    sendIntent2.putExtra("android.intent.extra.EMAIL", addresses);
                    sendIntent2.setType("text/html");
                    sendIntent2.setPackage("com.google.android.gm");
                    startActivity(Intent.createChooser(sendIntent2, "Send mail"));
                } catch (ActivityNotFoundException e) {
                    // No mail app available: open the address as a web link instead
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://" + getString(R.string.email_dev)));
                    startActivity(intent);
                }
            }
        });
        ((TextView) findCachedView(ViewIds.uiMail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://" + getString(R.string.email_ui)));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drop cached views once the fragment's view is gone
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Finds a view by id in the fragment's view, caching the result
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A view found earlier is returned without walking the hierarchy. A stored null also
        // misses here, so an id that is absent from the layout is searched again on each call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View fragmentView = this.getView();
        // There is no hierarchy before onCreateView returns or after the view is destroyed, so
        // null is returned and nothing is cached.
        if (fragmentView == null) {
            return null;
        }
        View findViewById = fragmentView.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
