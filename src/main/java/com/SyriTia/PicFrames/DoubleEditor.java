/*
 * Runs a picture editor screen for an image taken from DoubleView.bitmap. The picture can be
 * filtered, covered with an overlay, and then sent back to one of DoubleView's two image views.
 * Two buttons each toggle a popup of ten thumbnails: filterEffect redraws main_imageview from the
 * unfiltered source, and editorEffect swaps the overlay view's drawable. A tap on imageview
 * captures main_rel as drawn, puts it into the DoubleView slot chosen by DoubleView.i1, and
 * finishes the activity. DoubleView.bitmap must already be set when the activity starts, because
 * onCreate reads it once.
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

public class DoubleEditor extends Activity {

	/**
	 * These views are static, so they belong to the class rather than to one instance, and each
	 * onCreate replaces them with the views of the newest layout.
	 */
	static ImageView overlay;
	static ImageView imageview;
	static ImageView main_imageview;
	Bitmap draw,mbBitmap,changeBitmap;
	LinearLayout l1,l2;
	RelativeLayout main_rel;
	PopupWindow editorPopup;
	PopupWindow extraPopup;
	/**
	 * The popup flags start at 0, which means closed, so the first call of each toggle opens its
	 * popup.
	 */
	int editorOpen=0;
	int extraFlag=0;
	int filterOpen=0;
	PopupWindow filterPopup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
		main_rel = (RelativeLayout)findViewById(R.id.main_rel);
		// This icon is the sample picture for every thumbnail in both popups.
		draw = BitmapFactory.decodeResource(getResources(), R.drawable.icon_beauty);
		l1 = (LinearLayout)findViewById(R.id.button1);
		l1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				filterEffect();
			}
			
			
		});
		l2= (LinearLayout)findViewById(R.id.button2);
		l2.setOnClickListener(new View.OnClickListener(){
			
		
			
			@Override
			public void onClick(View arg0) {
				editorEffect();
			}
			
		});
		overlay = (ImageView)findViewById(R.id.overlay);
		// mbBitmap stays the unfiltered source, and every filter click starts again from it. For
		// example, tapping fr1 and then fr2 shows style 11 applied to the original, not style 11
		// applied on top of style 14.
		mbBitmap=DoubleView.bitmap;
		main_imageview = (ImageView)findViewById(R.id.main_imageview);
		main_imageview.setImageBitmap(mbBitmap);
		imageview= (ImageView)findViewById(R.id.imageview);
	    imageview.setOnClickListener(new View.OnClickListener(){
			
			
			@Override
			public void onClick(View arg0) {
				// Capture the composed image and hand it back to the selected slot
				main_rel.setDrawingCacheEnabled(true);
				Bitmap bmp = Bitmap.createBitmap(main_rel.getDrawingCache());
				// DoubleView.i1 picks the target: true sends the capture to image1, and any other
				// value sends it to image2.
				if(DoubleView.i1){
					DoubleView.image1.setImageBitmap(bmp);
					finish();
				}
				else{
				DoubleView.image2.setImageBitmap(bmp);
				finish();
				}
		}
	    });
        
		
		
		
	}
	// Toggles the filter popup: shows it on the first call, dismisses it on the next
	void filterEffect(){
		// filterOpen acts as a flag: 0 means closed, and any other value means shown. An outside
		// touch can close the popup without this method running, so a popup that is no longer
		// showing is opened again whatever the flag says.
		if(filterOpen==0 || !filterPopup.isShowing()){

			// The || on the line above short-circuits. On the first call filterOpen is 0, so
			// isShowing is never called on filterPopup while it is still null.
			filterOpen++;
			LayoutInflater layoutInflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
	        View popupView = layoutInflater.inflate(R.layout.filter_effect, null);
	        // A new view and popup are built on every opening, so the nine filtered previews are
	        // computed again each time.
	        filterPopup = new PopupWindow(
	                popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        // Giving the popup a background drawable is what lets an outside touch dismiss it.
	        // That kind of dismissal does not reset filterOpen, which is why the check above also
	        // asks isShowing.
	        filterPopup.setBackgroundDrawable(new BitmapDrawable());
	        
	        filterPopup.setOutsideTouchable(true);
	        filterPopup.setFocusable(true);
	        // The popup drops below the filter button, offset 5 pixels right and 20 pixels down.
	        filterPopup.showAsDropDown(l1, 5, 20);
	        
	        ImageView fr0 = (ImageView)popupView.findViewById(R.id.frame0);
	        ImageView fr1 = (ImageView) popupView.findViewById(R.id.frame1);
	        ImageView fr2 = (ImageView) popupView.findViewById(R.id.frame2);
	        ImageView fr3 = (ImageView) popupView.findViewById(R.id.frame3);
	        ImageView fr4 = (ImageView) popupView.findViewById(R.id.frame4);
	        ImageView fr5 = (ImageView) popupView.findViewById(R.id.frame5);
	        ImageView fr6 = (ImageView) popupView.findViewById(R.id.frame6);
			ImageView fr7 = (ImageView) popupView.findViewById(R.id.frame7);
			ImageView fr8 = (ImageView) popupView.findViewById(R.id.frame8);
			ImageView fr9 = (ImageView) popupView.findViewById(R.id.frame9);
			
			
			// fr0 shows the sample unchanged, and its click below restores the unfiltered source.
			fr0.setImageBitmap(draw);
			// Each thumbnail uses the same style number and 0.6 value as the matching click
			// handler below, so a preview matches its result. When changing a style, change both
			// places.
			fr1.setImageBitmap(BitmapFilter.changeStyle(draw, 14, .6));
			fr2.setImageBitmap(BitmapFilter.changeStyle(draw,11, .6));
			fr3.setImageBitmap(BitmapFilter.changeStyle(draw,17, .6));
			fr4.setImageBitmap(BitmapFilter.changeStyle(draw,5, .6));
			fr5.setImageBitmap(BitmapFilter.changeStyle(draw,12, .6));
			fr6.setImageBitmap(BitmapFilter.changeStyle(draw,1, .6));
			fr7.setImageBitmap(BitmapFilter.changeStyle(draw,10, .6));
			fr8.setImageBitmap(BitmapFilter.changeStyle(draw,16, .6));
			fr9.setImageBitmap(BitmapFilter.changeStyle(draw,19, .6));


			
			
			fr0.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					// This shows mbBitmap again and does not change changeBitmap.
					main_imageview.setImageBitmap(mbBitmap);
				}
				
				
			});
			fr1.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					// The filter result is recomputed from the source on every tap, even if the
					// same thumbnail is tapped twice.
					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 14, .6);
					main_imageview.setImageBitmap(changeBitmap);
				}
				
				
			});
			fr2.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 11, .6);
					main_imageview.setImageBitmap(changeBitmap);
				}
				
				
			});
			fr3.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 17, .6);
					main_imageview.setImageBitmap(changeBitmap);
				}
				
				
			});
			fr4.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 5, .6);
					main_imageview.setImageBitmap(changeBitmap);
				}
				
				
			});
			fr5.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 12, .6);
					main_imageview.setImageBitmap(changeBitmap);
				}
				
				
			});
			fr6.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 1, .6);
					main_imageview.setImageBitmap(changeBitmap);
				}
				
				
			});
			fr7.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 10, .6);
					main_imageview.setImageBitmap(changeBitmap);
				}
				
				
			});
			fr8.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 16, .6);
					main_imageview.setImageBitmap(changeBitmap);
				}
				
				
			});
			fr9.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					changeBitmap=BitmapFilter.changeStyle(mbBitmap, 19, .6);
					main_imageview.setImageBitmap(changeBitmap);
				}
				
				
			});
			

		}
		else
			{filterOpen=0;
		filterPopup.dismiss();
		}
	
	}
	// Toggles the overlay popup: shows it on the first call, dismisses it on the next
	void editorEffect(){
		// This uses the same 0 or 1 toggle as filterOpen, and the same check of whether the popup
		// is still showing.
		if(editorOpen==0 || !editorPopup.isShowing()){

			// The popup has just been dismissed or never opened, so editorPopup is rebuilt from a
			// fresh inflate, as in filterEffect.
			editorOpen++;
			LayoutInflater layoutInflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
	        View popupView = layoutInflater.inflate(R.layout.poppup_effect, null);
	        editorPopup = new PopupWindow(
	                popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        editorPopup.setBackgroundDrawable(new BitmapDrawable());
	        
	        editorPopup.setOutsideTouchable(true);
	        editorPopup.setFocusable(true);
	        // This popup drops below the second button with the same 5 and 20 pixel offsets.
	        editorPopup.showAsDropDown(l2, 5, 20);
	        
	        ImageView fr0 = (ImageView)popupView.findViewById(R.id.frame0);
	        ImageView fr1 = (ImageView) popupView.findViewById(R.id.frame1);
	        ImageView fr2 = (ImageView) popupView.findViewById(R.id.frame2);
	        ImageView fr3 = (ImageView) popupView.findViewById(R.id.frame3);
	        ImageView fr4 = (ImageView) popupView.findViewById(R.id.frame4);
	        ImageView fr5 = (ImageView) popupView.findViewById(R.id.frame5);
	        ImageView fr6 = (ImageView) popupView.findViewById(R.id.frame6);
			ImageView fr7 = (ImageView) popupView.findViewById(R.id.frame7);
			ImageView fr8 = (ImageView) popupView.findViewById(R.id.frame8);
			ImageView fr9 = (ImageView) popupView.findViewById(R.id.frame9);
			
			// All ten overlay thumbnails show the same sample icon, so the options differ only in
			// the drawable each click sets.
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


			
			
			fr0.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					// Each option replaces the overlay's drawable, so only one overlay is shown at
					// a time. None of the options clears it.
					overlay.setImageResource(R.drawable.gpng);
				}
				
				
			});
			fr1.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay2);
				}
				
				
			});
			fr2.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay3);
				}
				
				
			});
			fr3.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay5);
				}
				
				
			});
			fr4.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay6);
				}
				
				
			});
			fr5.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay10);
				}
				
				
			});
			fr6.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay13);
				}
				
				
			});
			fr7.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay18);
				}
				
				
			});
			fr8.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay20);
				}
				
				
			});
			fr9.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					overlay.setImageResource(R.drawable.overlay21);
				}
				
				
			});
			

		}
		else
			{editorOpen=0;
		editorPopup.dismiss();
		}
	

		
	}

}
