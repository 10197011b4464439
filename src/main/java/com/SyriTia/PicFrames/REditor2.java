/*
 * Runs a photo editing screen that shows the bitmap taken from RedFirst, lets the user preview and
 * apply colour styles and pick an overlay image, then hands a snapshot back. Two buttons each
 * toggle a popup of ten thumbnails: filterEffect builds styled previews and, on a pick, restyles
 * the main picture, while editorEffect swaps the image in the overlay view. Filters always start
 * from the untouched mbBitmap, so picks replace each other instead of stacking. Tapping imageview
 * renders main_rel into a bitmap, gives it to RedFirst.image1 and closes the activity.
 */
package com.SyriTia.PicFrames;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.Ragnarok.BitmapFilter;

public class REditor2 extends Activity {
	/**
	 * editorShowing and filterShowing stay zero until their popup is first built; the toggle
	 * methods test them before touching the popup field, which is still null at that point.
	 */
	int editorShowing=0,spareFlag=0;
	/**
	 * mbBitmap is the source picture for the whole session, while changeBitmap holds only the
	 * latest filtered result and is replaced on every filter pick.
	 */
	Bitmap changeBitmap,mbBitmap;
	int filterShowing=0;
	RelativeLayout main_rel;
	/**
	 * Sample bitmap decoded once in onCreate and reused as the thumbnail source by both popups.
	 */
	Bitmap draw;
	PopupWindow editorPopup, sparePopup,filterPopup;
	/**
	 * These fields are static, so each new instance of this activity overwrites them and every
	 * listener reads whichever views were assigned last.
	 */
	static ImageView imageview,main_imageview;
	LinearLayout layout1,layout2;

	static ImageView overlay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
		
		main_rel = (RelativeLayout)findViewById(R.id.main_rel);
		// Decoded before any button can be tapped, since both popups read draw as soon as they
		// build their thumbnails.
		draw = BitmapFactory.decodeResource(this.getResources(), R.drawable.cool);
		layout1 = (LinearLayout) findViewById(R.id.button1);
		layout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				filterEffect();
			}
		});
		layout2 = (LinearLayout) findViewById(R.id.button2);
		layout2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				editorEffect();
			}
		});
		
		overlay = (ImageView)findViewById(R.id.overlay);
		
		// The picture is read once here; later changes to RedFirst.bitmap are not seen by this
		// screen.
		mbBitmap = RedFirst.bitmap;

		main_imageview = (ImageView)findViewById(R.id.main_imageview);

		main_imageview.setImageBitmap(mbBitmap);
		
		imageview = (ImageView)findViewById(R.id.imageview);
		imageview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With the drawing cache enabled, getDrawingCache returns a bitmap of main_rel as
				// it is currently drawn, children included.
				main_rel.setDrawingCacheEnabled(true);
				Bitmap b = Bitmap.createBitmap(main_rel.getDrawingCache());
				// The snapshot goes into RedFirst.image1 before finish, so the earlier screen
				// shows the edited result once this one closes.
				RedFirst.image1.setImageBitmap(b);
				finish();
			}
		});
		
	}
	/**
	 * Toggles the filter popup. When the flag is zero or the popup is not showing, it builds a
	 * fresh popup, fills ten thumbnails and wires their clicks; otherwise it dismisses the popup
	 * and clears the flag. The zero test comes first so isShowing is never called on the null
	 * field on the first tap. Example: first tap, flag 0, popup opens and flag becomes 1; next tap
	 * while it is open takes the else branch and flag returns to 0.
	 */
	void filterEffect() {
		if (filterShowing == 0 || !filterPopup.isShowing()) {
			filterShowing++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.filter_effect,
					null);
			filterPopup = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// A non-null background drawable is set together with setOutsideTouchable so a touch
			// outside the popup closes it. The flag is not reset when that happens, but the next
			// tap on layout1 sees the popup is not showing and reopens it.
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			filterPopup.setOutsideTouchable(true);
			filterPopup.setFocusable(true);
			// Placed under layout1, shifted 5 pixels right and 20 pixels down.
			filterPopup.showAsDropDown(layout1, 5, 20);
			final ImageView fr0 = (ImageView) popupView
					.findViewById(R.id.frame0);
			final ImageView fr1 = (ImageView) popupView
					.findViewById(R.id.frame1);
			final ImageView fr2 = (ImageView) popupView
					.findViewById(R.id.frame2);
			final ImageView fr3 = (ImageView) popupView
					.findViewById(R.id.frame3);
			final ImageView fr4 = (ImageView) popupView
					.findViewById(R.id.frame4);
			final ImageView fr5 = (ImageView) popupView
					.findViewById(R.id.frame5);
			final ImageView fr6 = (ImageView) popupView
					.findViewById(R.id.frame6);
			final ImageView fr7 = (ImageView) popupView
					.findViewById(R.id.frame7);
			final ImageView fr8 = (ImageView) popupView
					.findViewById(R.id.frame8);
			final ImageView fr9 = (ImageView) popupView
					.findViewById(R.id.frame9);

			// fr0 shows draw unfiltered, matching its click that restores the original; fr1 to fr9
			// use the same style numbers and 0.6 strength as their click handlers, so each preview
			// matches what a click applies. All nine previews are recomputed every time the popup
			// opens.
			fr0.setImageBitmap(draw);
			fr1.setImageBitmap(BitmapFilter.changeStyle(draw, 14, 0.6));
			fr2.setImageBitmap(BitmapFilter.changeStyle(draw, 11, 0.6));
			fr3.setImageBitmap(BitmapFilter.changeStyle(draw, 17, 0.6));
			fr4.setImageBitmap(BitmapFilter.changeStyle(draw, 5, 0.6));
			fr5.setImageBitmap(BitmapFilter.changeStyle(draw, 12, 0.6));
			fr6.setImageBitmap(BitmapFilter.changeStyle(draw, 1, 0.6));
			fr7.setImageBitmap(BitmapFilter.changeStyle(draw, 10, 0.6));
			fr8.setImageBitmap(BitmapFilter.changeStyle(draw, 16, 0.6));
			fr9.setImageBitmap(BitmapFilter.changeStyle(draw, 19, 0.6));
			fr0.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Restores the unfiltered picture; changeBitmap keeps its last value but is no
					// longer displayed.
					main_imageview.setImageBitmap(mbBitmap);
				}
			});
			fr1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Filters mbBitmap rather than changeBitmap, so choosing style 14 after style
					// 11 shows style 14 alone on the original.
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 14,
							0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 11,
							0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 17,
							0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 5,
							0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 12,
							0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 1,
							0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 10,
							0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 16,
							0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
			fr9.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 19,
							0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});

		} else {
			// Back to zero, so the next tap on layout1 takes the building branch again.
			filterShowing = 0;
			filterPopup.dismiss();
		}
	}
	/**
	 * Same toggle rule as filterEffect with its own flag and popup, built from the poppup_effect
	 * layout and anchored under layout2.
	 */
	void editorEffect() {
		if (editorShowing == 0 || !editorPopup.isShowing()) {
			editorShowing++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.poppup_effect, null);
			editorPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			editorPopup.setBackgroundDrawable(new BitmapDrawable());
			editorPopup.setOutsideTouchable(true);
			editorPopup.setFocusable(true);
			editorPopup.showAsDropDown(layout2, 5, 20);
			final ImageView fr0 = (ImageView) popupView.findViewById(R.id.frame0);
			final ImageView fr1 = (ImageView) popupView.findViewById(R.id.frame1);
			final ImageView fr2 = (ImageView) popupView.findViewById(R.id.frame2);
			final ImageView fr3 = (ImageView) popupView.findViewById(R.id.frame3);
			final ImageView fr4 = (ImageView) popupView.findViewById(R.id.frame4);
			final ImageView fr5 = (ImageView) popupView.findViewById(R.id.frame5);
			final ImageView fr6 = (ImageView) popupView.findViewById(R.id.frame6);
			final ImageView fr7 = (ImageView) popupView.findViewById(R.id.frame7);
			final ImageView fr8 = (ImageView) popupView.findViewById(R.id.frame8);
			final ImageView fr9 = (ImageView) popupView.findViewById(R.id.frame9);

			// All ten thumbnails show the same draw bitmap, so the overlay choices differ only by
			// position in the popup.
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
			fr0.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each pick sets one drawable on the overlay view, replacing any overlay set
					// before; the main picture and its filter are left as they are.
					overlay.setImageResource(R.drawable.gpng);
				}
			});
			fr1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					overlay.setImageResource(R.drawable.overlay2);
				}
			});
			fr2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					overlay.setImageResource(R.drawable.overlay3);
				}
			});
			fr3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					overlay.setImageResource(R.drawable.overlay5);
				}
			});
			fr4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					overlay.setImageResource(R.drawable.overlay6);
				}
			});
			fr5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					overlay.setImageResource(R.drawable.overlay10);
				}
			});
			fr6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					overlay.setImageResource(R.drawable.overlay13);
				}
			});
			fr7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					overlay.setImageResource(R.drawable.overlay18);
				}
			});
			fr8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					overlay.setImageResource(R.drawable.overlay20);
				}
			});
			fr9.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					overlay.setImageResource(R.drawable.overlay21);
				}
			});

		} else {
			// Clearing the flag lets the next tap on layout2 build a new popup.
			editorShowing = 0;
			editorPopup.dismiss();
		}
	}
	

}
