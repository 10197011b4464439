/*
 * Shows twelve frame thumbnails in a grid. A tap opens the frame screen for the tapped cell, then
 * finishes the hosting activity. onCreateView inflates the grid layout, binds the inner
 * ImageAdapter to imageIDs and installs a click listener whose switch maps each grid position to
 * one of four activity classes. ImageAdapter draws each cell from the same array, so the order of
 * imageIDs must stay in step with the switch cases.
 */
package com.SyriTia.PicFrames;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;

public class FragmentTab2 extends SherlockFragment {
	
	/**
	 * Set from getActivity() in onCreateView and reused by the click listener to build intents, so
	 * it is null until the view is first created.
	 */
	Context appContext;
	
	/**
	 * Drawable ids indexed by grid position: position 0 shows box1 and position 11 shows box12.
	 * Its twelve entries line up with the twelve switch cases below.
	 */
	Integer[] imageIDs = {
    	R.drawable.box1, R.drawable.box2, R.drawable.box3, R.drawable.box4, 
    	R.drawable.box5, R.drawable.box6, R.drawable.box7, R.drawable.box8,
    	R.drawable.box9, R.drawable.box10, R.drawable.box11, R.drawable.box12};
	
	public SherlockFragmentActivity getSherlockActivity()
	{
	    return super.getSherlockActivity();
	}
	
	 /* This is called immediately after onCreateView */
		public void onViewCreated(View view, Bundle savedInstanceState) {
		    super.onViewCreated(view, savedInstanceState);
		}
		/**
		 * Runs each time the fragment needs a view, and it sets appContext before the listener
		 * that reads it is created.
		 */
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
			    Bundle savedInstanceState) {
			//this is where we inflate the layout for each Fragment 
			appContext = getActivity();
			
	    	// attachToRoot is false because the fragment framework adds the returned view to the
	    	// container itself.
	    	View view = inflater.inflate(R.layout.grid_selector, container, false);
			
			/* find the grid view */
			GridView gridView = (GridView) view.findViewById(R.id.gridView);

			/* set the list adapter for grid view */
			gridView.setAdapter(new ImageAdapter(appContext, R.layout.grid_item, imageIDs));
			
			//this block is what gets you to the specific frames
			/* get the selected item */
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					
					
					// Positions 0 to 11 each have a case, and any other position matches none, so
					// the tap does nothing. Position 0 opens SingleView, 1 and 2 open DoubleView,
					// 3 to 6 open ThirdView and 7 to 11 open FourView.
					switch(position) {
						case 0:
							// load and show page
							Intent singleview = new Intent(appContext,SingleView.class);
		   					// The new activity is started before the host is finished, and once
		   					// the host is finished, back navigation no longer returns to this
		   					// grid.
		   					startActivity(singleview);
		   					getActivity().finish();
							break;
						case 1:
							// load and show page
							Intent doubleview = new Intent(appContext,DoubleView.class);
							// The raw grid index goes in as "position", for example 2 for the
							// third cell. It is the only difference between the intents of cases 1
							// and 2, and case 0 sends no extra at all.
							doubleview.putExtra("position", position);
		   					startActivity(doubleview);
		   					getActivity().finish();
							break;
						case 2:
							// load and show page
							Intent doubleview2 = new Intent(appContext,DoubleView.class);
							doubleview2.putExtra("position", position);
		   					startActivity(doubleview2);
		   					getActivity().finish();
							break;		
						case 3:
							// load and show page
							Intent frame_2 = new Intent(appContext,ThirdView.class);
							frame_2.putExtra("position", position);
		   					startActivity(frame_2);
		   					getActivity().finish();
							break;
						case 4:
							Intent frame_2x = new Intent(appContext,ThirdView.class);
							frame_2x.putExtra("position", position);
		   					startActivity(frame_2x);
		   					getActivity().finish();
							break;
						case 5:
							Intent frame_2y = new Intent(appContext,ThirdView.class);
							frame_2y.putExtra("position", position);
							startActivity(frame_2y);
							getActivity().finish();
							break;
						case 6:
							Intent frame_2z = new Intent(appContext,ThirdView.class);
							frame_2z.putExtra("position", position);
							startActivity(frame_2z);
							getActivity().finish();
							break;
						case 7:
							Intent frame_3 = new Intent(appContext,FourView.class);
							frame_3.putExtra("position", position);
		   					startActivity(frame_3);
		   					getActivity().finish();
							break;
						case 8:
							Intent frame_3x = new Intent(appContext,FourView.class);
							frame_3x.putExtra("position", position);
		   					startActivity(frame_3x);
		   					getActivity().finish();
							break;
						case 9:
							Intent frame_3y = new Intent(appContext,FourView.class);
							frame_3y.putExtra("position", position);
		   					startActivity(frame_3y);
		   					getActivity().finish();
							break;
						case 10:
							Intent frame_3z = new Intent(appContext,FourView.class);
							frame_3z.putExtra("position", position);
		   					startActivity(frame_3z);
		   					getActivity().finish();
							break;
						case 11:
							Intent frame_3a = new Intent(appContext,FourView.class);
							frame_3a.putExtra("position", position);
		   					startActivity(frame_3a);
		   					getActivity().finish();
							break;							
				}
										
			  }
			});

			
			/* Return the inflated layout for this fragment */
			return view;
			
		}
		
		@Override
		public void onSaveInstanceState(Bundle bundle ) {
			super.onSaveInstanceState( bundle );
			// Runs after the superclass has saved its state, then sets the fragment's user-visible
			// hint to true.
			setUserVisibleHint(true);
		}
		
		 /**
		  * Maps imageIDs to grid cells. It inflates the given cell layout and reuses recycled
		  * cells through a ViewHolder kept in each cell's tag.
		  */
		 public class ImageAdapter extends ArrayAdapter<Object> {
				String TAG = "ImageAdapter";
				private int resource;
				private Integer[] mImgGrid;
				private String[] mTitleText;


				
				public ImageAdapter(Context context, int resource, Integer[] imgGrid  ) {
					  // Handing the array to ArrayAdapter makes getCount return its length, twelve
					  // here, which bounds the positions getView receives.
					  super(context, resource, imgGrid);
					  
					  Log.i(TAG, " in set adapter lstRecipes " + imgGrid.length );
					  this.resource = resource;
					  mImgGrid = imgGrid;
					}
				
				
				 public View getView(int position, View convertView, ViewGroup parent) {
					 
					 
					 ViewHolder holder;
					 
					  // A null convertView means no recycled cell is available, so a new cell is
					  // inflated and its ImageView is looked up once.
					  if (convertView == null) {
						
					      LayoutInflater inflater = LayoutInflater.from(getContext());
					      convertView = inflater.inflate(resource, parent, false);
					      holder = new ViewHolder();
					      
					      holder.imgGrid = (ImageView) convertView.findViewById(R.id.grid_item_image);
					      
					      // Storing the holder in the tag lets later calls skip findViewById when
					      // this cell is recycled.
					      convertView.setTag(holder);
					  }
					  else {

						  // Recycled cells come from the branch above, so their tag is the
						  // ViewHolder set there.
						  holder = (ViewHolder) convertView.getTag();  
					  
					  }
					
					// Any exception while setting the image is printed and the cell is still
					// returned, and a recycled cell then keeps its previous image.
					try
					{
						holder.imgGrid.setImageResource(mImgGrid[position]);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					
					return convertView; 

				}
				 
				  /**
				   * Holds the cell's ImageView so recycled cells need no lookup.
				   */
				  public class ViewHolder
				    {
				        // image shown in the grid cell
				        private ImageView imgGrid;
				    } 
				
			}
		 
}
