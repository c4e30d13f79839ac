/*
 * A grid adapter that shows the 24 icon drawables a user can pick from. Each getView call measures
 * the screen, sets the GridView column width and sizes a square ImageView to match. Icons the user
 * may not choose are dimmed, and isEnabled reports them as not clickable. The app being paid
 * unlocks every position; otherwise only the positions in trialIcons are enabled. Each view
 * carries its drawable resource id as its tag.
 */
package com.elmezo.wifibar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;

public class GalleryImageAdapter extends BaseAdapter {
    private Activity mContext;

    // positions that can be selected without the paid version
    ArrayList<Integer> trialIcons = new ArrayList<Integer>(Arrays.asList(0, 3, 16, 18, 19, 20));

    public GalleryImageAdapter( Context c )
    {
      // The Context must be an Activity, because getWindowFrame and getTitleBarHeight call
      // getWindow on it.
      mContext = (Activity) c;

    }

    public int getCount() {
      return mImageIds.length;
    }

    public Object getItem( int position )
    {
      // The item and its id are both just the position.
      return position;
    }

    public long getItemId( int position )
    {
      return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {

        int padding, imageWidth;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display dis = wm.getDefaultDisplay();
        dis.getMetrics(displaymetrics);

        getWindowFrame();
        // Subtracts two and a half status bar heights from the screen height. For example, 1920 -
        // (int)(63 * 2.5) = 1920 - 157 = 1763.
        int absHeight = displaymetrics.heightPixels - (int) (getStatusBarHeight()*2.5F);

        int absWidth = displaymetrics.widthPixels;

        //this picks the smaller side of the screen either height (portrait mode) or width (landscape mode)
        int startWidth = Math.min(absWidth, absHeight);

        //change colum size factor how ever you want
        float factor = 0.9f;

        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            padding = mContext.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
            // Portrait splits the width into four columns with five paddings, then scales by
            // factor. With width 1080 and padding 48: (1080 - 240) / 4 = 210, and (int)(210 * 0.9)
            // = 189. The integer division happens before the scaling.
            imageWidth = (int)(((absWidth - (padding * 5)) / 4) * factor);
        }
        else
        {
            padding = mContext.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
            // Landscape sizes the columns from the reduced height instead and does not apply
            // factor.
            imageWidth = (absHeight - padding * 5) / 4;

        }

        ((GridView) parent).setColumnWidth(imageWidth);

        ImageView imageView;
      	if( convertView == null )
      	{
            imageView = new ImageView( mContext );
            // Layout size, scale type and padding are set only on newly created views; recycled
            // views keep the ones they already had.
            imageView.setLayoutParams( new AbsListView.LayoutParams( imageWidth, imageWidth ) );
            imageView.setScaleType( ImageView.ScaleType.FIT_CENTER );
            imageView.setPadding( padding, padding, padding, padding );
        }
        else
        {
            imageView = (ImageView) convertView;
        }
        // a recycled view must show the icon of its new position
        imageView.setImageResource( mImageIds[position] );
        // IconSelectActivity's click handler reads this tag as the chosen drawable id.
        imageView.setTag( mImageIds[position]);

        if (!isIconEnabled(position)) {
            // mutate() keeps the alpha change from reaching other users of the same drawable. An
            // alpha of 70 out of 255 dims the icon.
            imageView.getDrawable().mutate().setAlpha(70);
            imageView.invalidate();
        }
        imageView.setBackgroundColor(Color.BLACK);
        parent.refreshDrawableState();
        return imageView;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Asks the platform for its status_bar_height dimension; if it is not found, the height is
        // 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public Rect getWindowFrame(){

        Rect rectangle = new Rect();
        Window window = mContext.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

        return rectangle;

    }

    public int getTitleBarHeight () {
        // The top of the content view sits below both the status bar and the title bar, so
        // removing the status bar height leaves the title bar height.
        return mContext.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() - getStatusBarHeight();
    }


    @Override
    public boolean isEnabled (int id) {
        return isIconEnabled(id);
    }

    private boolean isIconEnabled(int pos) {
        // Paid installs enable every position. Otherwise only 0, 3, 16, 18, 19 and 20 are enabled.
        if (WifiBarHelper.isPaid(mContext.getApplication()))
            return true;
        else if (trialIcons.contains(pos))
            return true;
        else return false;
    }

    @Override
    public boolean areAllItemsEnabled () {
        // Returning false makes the grid check isEnabled for each position, which is how the
        // locked icons become unclickable.
        return false;
    }

    private Integer[] mImageIds = {
        R.drawable.zzzicon2,
        R.drawable.zzzicon3,
        R.drawable.zzzicon4,
        R.drawable.zzzicon5,
        R.drawable.zzzicon6,
        R.drawable.zzzicon7,
        R.drawable.zzzicon8,
        R.drawable.zzzicon9,
        R.drawable.zzzicon11,
        R.drawable.zzzicon13,
        R.drawable.zzzicon14,
        R.drawable.zzzicon15,
        R.drawable.zzzicon16,
        R.drawable.zzzicon17,
        R.drawable.zzzicon18,
        R.drawable.zzzicon19,
        R.drawable.zzzicon20,
        R.drawable.zzzicon21,
        R.drawable.zzzicon22,
        R.drawable.zzzicon23,
        R.drawable.zzzicon24,
        R.drawable.zzzicon25,
        R.drawable.zzzicon26,
        R.drawable.zzzicon27
    };

}
