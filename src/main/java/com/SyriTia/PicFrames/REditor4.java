/*
 * Shows the picture stored in RedThird.bitmap, lets the user restyle it with a colour filter from
 * one popup and lay a drawable over it from a second popup, then saves the result. Each of the two
 * buttons toggles its own popup: the first time it creates and shows the popup, and while the
 * popup is showing a second tap dismisses it. Filters are always applied to the unfiltered source
 * bitmap, and choosing an overlay replaces the previous one. Tapping imageview captures main_rel
 * as it is currently drawn into a bitmap, puts it into one of RedThird's four image views, and
 * closes the activity.
 */
package com.SyriTia.PicFrames;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.Ragnarok.BitmapFilter;

public class REditor4 extends Activity {

	static ImageView imageview ;
	/**
	 * Target of the overlay popup; each choice there replaces the drawable shown here, while
	 * main_imageview keeps the base or filtered picture underneath.
	 */
	static ImageView overlay;
	static ImageView main_imageview;
	
	LinearLayout layout1, layout2;
	
	/**
	 * mbBitmap is the unfiltered picture that every filter starts from, draw is the sample used
	 * for preview thumbnails, and changeBitmap holds the most recent filtered result.
	 */
	Bitmap mbBitmap;
	Bitmap draw;	
	Bitmap changeBitmap;	
	
	PopupWindow editorPopup;
	PopupWindow unusedPopup;
	PopupWindow filterPopup;
	
	/**
	 * Toggle counters for the popups. Zero means the popup has not been created yet or was just
	 * closed by a second tap. A nonzero value only records that it was opened at least once.
	 */
	int editorOpen = 0;
	int unusedFlag = 0;
	int filterOpen = 0;
	
	RelativeLayout main_rel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.editor);
        
        main_rel = (RelativeLayout)findViewById(R.id.main_rel);
        
        // Decoded once here and reused by both popups, so opening a popup repeatedly does not
        // decode the resource again.
        draw = BitmapFactory.decodeResource(getResources(), R.drawable.cool);
        
        layout1 =(LinearLayout) findViewById(R.id.button1);  
        layout1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				filterEffect();
			}
		});
        
        layout2 =(LinearLayout) findViewById(R.id.button2);
        layout2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				editorEffect();
			}
		});
        
        overlay = (ImageView) findViewById(R.id.overlay);
        
        // Read only once, when the activity is created. Reassigning RedThird.bitmap afterwards
        // does not change this screen or the source that the filters work from.
        mbBitmap = RedThird.bitmap;
        main_imageview = (ImageView) findViewById(R.id.main_imageview);
        main_imageview.setImageBitmap(mbBitmap);
        
        imageview = (ImageView) findViewById(R.id.imageview);
        imageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The drawing cache makes main_rel render into a bitmap, so the capture holds
				// whatever main_rel currently draws. createBitmap produces the bitmap handed to
				// RedThird.
				main_rel.setDrawingCacheEnabled(true);
				Bitmap bitmap=Bitmap.createBitmap(main_rel.getDrawingCache());
				
				// The flags are checked in order i1, i2, i3, so if more than one is true the first
				// one wins. If none is true the capture goes to image4. Every branch then finishes
				// the activity.
				if(RedThird.i1==true){
					RedThird.image1.setImageBitmap(bitmap);
					finish();
				}
				else if(RedThird.i2==true){
					RedThird.image2.setImageBitmap(bitmap);
					finish();
				}
				else if(RedThird.i3==true){
					RedThird.image3.setImageBitmap(bitmap);
					finish();
				}
				else {
					RedThird.image4.setImageBitmap(bitmap);
					finish();
				}
			}
		});
        
    }
    /**
     * Toggles the filter popup. Each opening inflates a new popup, builds ten preview thumbnails
     * and attaches a click handler to each one. Every handler but the first applies the same style
     * code as its thumbnail.
     */
    void filterEffect(){
    	
    	// Checking the counter first avoids calling isShowing on filterPopup before it exists. A
    	// popup that was closed by a touch outside it is no longer showing, so the next tap opens
    	// a new one instead of trying to dismiss it.
    	if(filterOpen==0 || !filterPopup.isShowing()){
			filterOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);  
			final View popupView = layoutInflater.inflate(R.layout.filter_effect, null);	    
			filterPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			filterPopup.setOutsideTouchable(true);
			filterPopup.setFocusable(true);
			// Drops the popup below layout1, offset 5 pixels right and 20 pixels down.
			filterPopup.showAsDropDown(layout1,5,20);
			
			ImageView fr0 = (ImageView) popupView.findViewById(R.id.frame0);
			ImageView fr1 = (ImageView) popupView.findViewById(R.id.frame1);
			ImageView fr2 = (ImageView) popupView.findViewById(R.id.frame2); 
			ImageView fr3 = (ImageView) popupView.findViewById(R.id.frame3);
			ImageView fr4 = (ImageView) popupView.findViewById(R.id.frame4);
			ImageView fr5 = (ImageView) popupView.findViewById(R.id.frame5);
			ImageView fr6 = (ImageView) popupView.findViewById(R.id.frame6);
			ImageView fr7 = (ImageView) popupView.findViewById(R.id.frame7);
			ImageView fr8 = (ImageView) popupView.findViewById(R.id.frame8);
			ImageView fr9 = (ImageView) popupView.findViewById(R.id.frame9);
			
			fr0.setImageBitmap(draw);
			// Previews are built from draw, not the user's picture. The code and strength used for
			// each thumbnail match the ones its handler applies to mbBitmap, so each thumbnail
			// shows the style its tap will give.
			fr1.setImageBitmap(BitmapFilter.changeStyle(draw, 14, 0.6));
			fr2.setImageBitmap(BitmapFilter.changeStyle(draw, 11, 0.6));
			fr3.setImageBitmap(BitmapFilter.changeStyle(draw, 17, 0.6));
			fr4.setImageBitmap(BitmapFilter.changeStyle(draw, 5, 0.6));
			fr5.setImageBitmap(BitmapFilter.changeStyle(draw, 12, 0.6));
			fr6.setImageBitmap(BitmapFilter.changeStyle(draw, 1, 0.6));
			fr7.setImageBitmap(BitmapFilter.changeStyle(draw, 10, 0.6));
			fr8.setImageBitmap(BitmapFilter.changeStyle(draw, 16, 0.6));
			fr9.setImageBitmap(BitmapFilter.changeStyle(draw, 19, 0.6));
			
			fr0.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Shows the unfiltered source again, undoing any filter that was applied.
					main_imageview.setImageBitmap(mbBitmap);
				}
			});
			
			fr1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Works from mbBitmap, not changeBitmap, so filters never stack. For example,
					// tapping fr1 and then fr2 leaves only style 11 applied to the original
					// picture.
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 14, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 11, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 17, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 5, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr5.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 12, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr6.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 1, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr7.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 10, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr8.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 16, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr9.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 19, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
		}
		else {
			// Reached only while the popup is showing and the counter is nonzero. Resetting the
			// counter makes the next tap build a new popup.
			filterOpen = 0;
			filterPopup.dismiss();
		}
    }
    /**
     * Follows the same toggle pattern as filterEffect, using its own counter and popup anchored
     * below layout2, but fills the popup with overlay choices.
     */
    void editorEffect(){
    	
    	if(editorOpen==0 || !editorPopup.isShowing()){
			editorOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);  
			final View popupView = layoutInflater.inflate(R.layout.poppup_effect, null);	    
			editorPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
			editorPopup.setBackgroundDrawable(new BitmapDrawable());
			editorPopup.setOutsideTouchable(true);
			editorPopup.setFocusable(true);
			editorPopup.showAsDropDown(layout2,5,20);
			
			ImageView fr0 = (ImageView) popupView.findViewById(R.id.frame0);
			ImageView fr1 = (ImageView) popupView.findViewById(R.id.frame1);
			ImageView fr2 = (ImageView) popupView.findViewById(R.id.frame2); 
			ImageView fr3 = (ImageView) popupView.findViewById(R.id.frame3);
			ImageView fr4 = (ImageView) popupView.findViewById(R.id.frame4);
			ImageView fr5 = (ImageView) popupView.findViewById(R.id.frame5);
			ImageView fr6 = (ImageView) popupView.findViewById(R.id.frame6);
			ImageView fr7 = (ImageView) popupView.findViewById(R.id.frame7);
			ImageView fr8 = (ImageView) popupView.findViewById(R.id.frame8);
			ImageView fr9 = (ImageView) popupView.findViewById(R.id.frame9);
			
			// All ten thumbnails show the same unfiltered sample, so the tiles here do not preview
			// the overlay they apply.
			fr0.setImageBitmap(draw);
			fr1.setImageBitmap(draw);
			fr2.setImageBitmap(draw);
			fr3.setImageBitmap(draw);
			fr4.setImageBitmap(draw);
			fr5.setImageBitmap(draw);
			fr6.setImageBitmap(draw);
			fr7.setImageBitmap(draw);
			fr8.setImageBitmap(draw);
			fr9.setImageBitmap(draw);
			
			fr0.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Sets a bundled drawable on the overlay view, replacing any overlay chosen
					// before. main_imageview and its filtered bitmap are left unchanged, so the
					// overlay and any filter combine.
					overlay.setImageResource(R.drawable.gpng);
				}
			});
			
			fr1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					overlay.setImageResource(R.drawable.overlay2);
				}
			});
			
			fr2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					overlay.setImageResource(R.drawable.overlay3);
				}
			});
			fr3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					overlay.setImageResource(R.drawable.overlay5);
				}
			});
			fr4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					overlay.setImageResource(R.drawable.overlay6);
				}
			});
			fr5.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					overlay.setImageResource(R.drawable.overlay10);
				}
			});
			fr6.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					overlay.setImageResource(R.drawable.overlay13);
				}
			});
			fr7.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					overlay.setImageResource(R.drawable.overlay18);
				}
			});
			fr8.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					overlay.setImageResource(R.drawable.overlay20);
				}
			});
			fr9.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					overlay.setImageResource(R.drawable.overlay21);
				}
			});
		}
		else {
			editorOpen = 0;
			editorPopup.dismiss();
		}
    }
}
