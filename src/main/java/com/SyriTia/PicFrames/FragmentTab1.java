/*
 * Shows twelve drawables in a grid and opens an editing activity for the cell tapped. onCreateView
 * inflates the grid layout, backs it with ImageAdapter over imageIDs, and maps each grid position
 * to a target activity plus a "position" extra before finishing the host activity. ImageAdapter
 * reuses grid cells by keeping each cell's ImageView in a ViewHolder stored as the view's tag.
 */
package com.SyriTia.PicFrames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class FragmentTab1 extends SherlockFragment{

	Context appContext;
	private SharedPreferences pref = null;
	Boolean vibrator;
	Boolean sound;
	/**
	 * Order matters: the click handler sends index i here as extra i + 12, so inserting or
	 * reordering entries changes the value each cell sends.
	 */
	Integer[] imageIDs = {		
			R.drawable.box13,
			R.drawable.box14,
			R.drawable.box15,
			R.drawable.box16,
			R.drawable.box17,
			R.drawable.box18,
			R.drawable.box19,
			R.drawable.bx20,
			R.drawable.bx21,
			R.drawable.bx22,
			R.drawable.bx23,
			R.drawable.bx24,
	};
	
	@Override
	public SherlockFragmentActivity getSherlockActivity() {
		return super.getSherlockActivity();
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The host activity serves as the context for the adapter and for both intent targets.
		appContext = getActivity();
		View view = inflater.inflate(R.layout.grid_selector, container,false);
		final GridView gridView = (GridView) view.findViewById(R.id.gridView);		
		gridView.setAdapter(new ImageAdapter(appContext, R.layout.grid_item,imageIDs));
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
			
				// Positions 0–6 open FourView and 7–11 open RedFirst, each with position + 12 as
				// the extra. For example, cell 3 sends 15 to FourView and cell 9 sends 21 to
				// RedFirst. Any other position does nothing.
				switch(position)
				{

					case 0:
						Intent i=new Intent(appContext,FourView.class);
						i.putExtra("position", 12);
						startActivity(i);
						// Finishing the host removes it from the back stack, so Back from the
						// editor does not come back to this grid.
						getActivity().finish();
						break;
					case 1:
						Intent i111=new Intent(appContext,FourView.class);
						i111.putExtra("position", 13);
						startActivity(i111);
						getActivity().finish();
						break;
					case 2:
						Intent i1=new Intent(appContext,FourView.class);
						i1.putExtra("position", 14);
						startActivity(i1);
						getActivity().finish();
						break;
					case 3:
						Intent i2=new Intent(appContext,FourView.class);
						i2.putExtra("position", 15);
						startActivity(i2);
						getActivity().finish();
						break;
					case 4:
						Intent i3=new Intent(appContext,FourView.class);
						i3.putExtra("position", 16);
						startActivity(i3);
						getActivity().finish();
						break;
					case 5:
						Intent i4=new Intent(appContext,FourView.class);
						i4.putExtra("position", 17);
						startActivity(i4);
						getActivity().finish();
						break;
					case 6:
						Intent i5=new Intent(appContext,FourView.class);
						i5.putExtra("position", 18);
						startActivity(i5);
						getActivity().finish();
						break;
					case 7:
						Intent i6=new Intent(appContext,RedFirst.class);
						i6.putExtra("position", 19);
						startActivity(i6);
						getActivity().finish();
						break;
					case 8:
						Intent i7=new Intent(appContext,RedFirst.class);
						i7.putExtra("position", 20);
						startActivity(i7);
						getActivity().finish();
						break;
					case 9:
						Intent i8=new Intent(appContext,RedFirst.class);
						i8.putExtra("position", 21);
						startActivity(i8);
						getActivity().finish();
						break;
					case 10:
						Intent i9=new Intent(appContext,RedFirst.class);
						i9.putExtra("position", 22);
						startActivity(i9);
						getActivity().finish();
						break;
					case 11:
						Intent i10=new Intent(appContext,RedFirst.class);
						i10.putExtra("position", 23);
						startActivity(i10);
						getActivity().finish();
						break;
					
				}
				
			   
			}
		});		

		return view;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		// Runs after the superclass has saved state, and marks the fragment as visible to the user
		// each time state is saved.
		setUserVisibleHint(true);
	}
	
	public class ImageAdapter extends ArrayAdapter<Object>{
		 String TAG="ImageAdapter";
		private int resource;
		private String[] mTitleText;
		private Integer[] mImgGrid;
		
		/**
		 * Passing imgGrid to ArrayAdapter makes getCount() equal its length; a separate reference
		 * is kept for getView.
		 */
		public ImageAdapter(Context context, int resource, Integer[] imgGrid) {
			super(context, resource, imgGrid);
			Log.i(TAG, " in set adapter lstRecipes "+imgGrid.length);
			this.resource = resource;
			this.mImgGrid = imgGrid;
		}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView;
				ViewHolder holder = null;
				// A null convertView means no recycled cell, so a new one is inflated without
				// attaching it (the grid attaches it) and its ImageView is cached in a holder tag.
				// Recycled cells reuse that holder and skip findViewById.
				if(view == null){
					LayoutInflater layoutInflater = LayoutInflater.from(getContext());
					view = layoutInflater.inflate(resource, parent, false);
					holder = new ViewHolder();
					holder.imgGrid = (ImageView) view.findViewById(R.id.grid_item_image);
					view.setTag(holder);
				}else{
					holder = (ViewHolder) view.getTag();
				}
				
				
				// Any exception here is only printed, and the cell is still returned with whatever
				// image it last showed.
				try{
					holder.imgGrid.setImageResource(mImgGrid[position]);
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				
				return view;
			}
			/**
			 * Holds the single child that is looked up once per inflated cell.
			 */
			public class ViewHolder {
				
				private ImageView imgGrid;
				
			}
			
			
		}
	
}
