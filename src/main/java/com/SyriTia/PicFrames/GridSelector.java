/*
 * Shows a full-screen, swipeable set of pages from ViewPagerAdapter, with four dot indicators. The
 * dots start with the first one green. A page-change listener then recolors all four so that only
 * the dot for the selected page is green and the rest are white. Position 3 and any higher
 * position fall to the default branch and light the fourth dot.
 */
package com.SyriTia.PicFrames;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

public class GridSelector extends SherlockFragmentActivity {
	ViewPager mPager;
	NotificationManager notificationManager;
	Notification notification;
	ImageView indicator1,indicator2,indicator3,indicator4;
	SharedPreferences pref;
	ActionBar.Tab tab;
	private boolean flag=false;
	SharedPreferences.Editor editor;
    
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // The full-screen flag hides the status bar for this window.
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			    WindowManager.LayoutParams.FLAG_FULLSCREEN);
      
        setContentView(R.layout.view_main);       
        
        indicator1=(ImageView)findViewById(R.id.i1);
        indicator2=(ImageView)findViewById(R.id.i2);
        indicator3=(ImageView)findViewById(R.id.i3);
        indicator4=(ImageView)findViewById(R.id.i4);
        // Sets the starting dot state directly to match page 0, rather than relying on a
        // page-selected callback for the first page.
        indicator1.setImageResource(R.drawable.green);
        indicator2.setImageResource(R.drawable.white);
        indicator3.setImageResource(R.drawable.white);
        indicator4.setImageResource(R.drawable.white);
        
		mPager = (ViewPager)findViewById(R.id.pager);
		 FragmentManager fm=getSupportFragmentManager();

		  // Highlights the page indicator that matches the selected page
		  SimpleOnPageChangeListener pageChangeListener=new SimpleOnPageChangeListener(){
			    // Receives the index of the newly selected page. Each case sets all four dots, so
			    // no earlier green dot is left behind.
			    public void onPageSelected(int position){
			     super.onPageSelected(position);
			     switch(position){
			     case 0:
			    	 indicator1.setImageResource(R.drawable.green);
			         indicator2.setImageResource(R.drawable.white);
			         indicator3.setImageResource(R.drawable.white);
			         indicator4.setImageResource(R.drawable.white);
			   break;
			     case 1:
			    	 indicator1.setImageResource(R.drawable.white);
				     indicator2.setImageResource(R.drawable.green);
				     indicator3.setImageResource(R.drawable.white);
				     indicator4.setImageResource(R.drawable.white);
			    break;
			     case 2:
			    	 indicator1.setImageResource(R.drawable.white);
				     indicator2.setImageResource(R.drawable.white);
				     indicator3.setImageResource(R.drawable.green);
				     indicator4.setImageResource(R.drawable.white);
		        break;  
			     // Covers position 3 and above, so any page past the third highlights the fourth
			     // dot.
			     default:
			    	 indicator1.setImageResource(R.drawable.white);
				     indicator2.setImageResource(R.drawable.white);
				     indicator3.setImageResource(R.drawable.white);
				     indicator4.setImageResource(R.drawable.green);
			     }
			    }
			  };
			  mPager.setOnPageChangeListener(pageChangeListener);

		  // The pages come from ViewPagerAdapter, built on the support FragmentManager.
		  ViewPagerAdapter viewpageradapter=new ViewPagerAdapter(fm);
		  mPager.setAdapter(viewpageradapter);
		  // Page 0 is already current on a new adapter, so the first page and the green first dot
		  // stay in step.
		  mPager.setCurrentItem(0);
	}
	
	
        
	@Override
	protected void onDestroy() {
			// Only the base class's teardown runs; nothing created in onCreate is released
			// explicitly.
			super.onDestroy();
		}
    
    }
