/*
 * Shows the app info page and stores its title under TitleOption for the header. It makes the
 * policy text view open a fixed https address. The policy view is found through the same lazy id
 * cache used by the other fragments, written out inline here. The cache is cleared when the view
 * is destroyed.
 */
package app.ui.fragment;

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

public final class AppInfoFragment extends Fragment {
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.app_info, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        String option = getString(R.string.app_info);
        Context context = requireContext();
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString("TitleOption", option).apply();
        // Look up the policy link view through the view cache
        int policyId = ViewIds.txtAppPolicy;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View policyView = (View) this.viewCache.get(Integer.valueOf(policyId));
        // On a cache miss the hierarchy is searched once and the result is remembered. Inside
        // onViewCreated, getView returns the view just created, so the search runs against the new
        // layout.
        if (policyView == null) {
            View fragmentView = this.getView();
            if (fragmentView != null) {
                policyView = fragmentView.findViewById(policyId);
                this.viewCache.put(Integer.valueOf(policyId), policyView);
            }
        }
        ((TextView) policyView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // ACTION_VIEW on an https Uri is handled by whichever installed app opens web
                // links.
                intent.setData(Uri.parse("https://privacy-policy.example/app"));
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
            // Clearing rather than discarding the map keeps the same instance for the next
            // onViewCreated.
            hashMap.clear();
        }
    }
}
