/*
 * A ViewPager adapter that shows four help images, one ImageView per page. It picks the image set
 * by API level: one set for Android N and later, the other for earlier versions.
 */
package com.elmezo.wifibar.utils;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AndroidImageAdapter extends PagerAdapter {

    private int[] sliderImagesIdPre_N = {
            R.drawable.smartmanagexr0, //help screen 1
            R.drawable.smartmanagerx2, //help screen 2
            R.drawable.smartmanagerx3, //ditto 3
            R.drawable.smartmanagerx4  //ditto 4
    };

    private int[] sliderImagesIdPost_N = {
            R.drawable.smartmanagexr0, //ditto same as above
            R.drawable.smartmanagery1,
            R.drawable.smartmanagery2,
            R.drawable.smartmanagery3
    };

    Context mContext;

    AndroidImageAdapter(Context context){
        mContext=context;
    }

    @Override
    public int getCount() {
        // Both arrays hold four entries, so the pre-N length is also right for the post-N set.
        return sliderImagesIdPre_N.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the ImageView itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            imageView.setImageResource(sliderImagesIdPost_N[position]);
        else
            imageView.setImageResource(sliderImagesIdPre_N[position]);

        // The view is added to the container and also returned, so destroyItem later receives that
        // same view to remove.
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }
}
