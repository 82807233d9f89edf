// Stand-in for Google Mobile Ads' AdView, which no registry here serves: a plain View that holds
// the banner's place in the layout. It shows no ads; loadAd keeps the request as the view's tag.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
    /**
     * Only the inflation constructor exists, unlike the library's AdView, a ViewGroup, which can
     * also be built from a Context alone.
     */
    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest)
    {
        setTag(adRequest);
    }
}
