// Stand-in for AdMob's AdView (play-services-ads is not served here): a plain view that layouts
// inflate; loading an ad does no ad work.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
