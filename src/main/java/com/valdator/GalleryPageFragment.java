/*
 * Shows one gallery image, picked by position from a shared list of image paths. newInstance puts
 * the list and the position in the arguments bundle, and onCreate reads them back. onCreateView
 * finds the image and progress views, and onActivityCreated then starts the image load. The load
 * runs only when the host activity is an ActivityGalleryViewer.
 */
package com.valdator;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.my.MyImageLoader;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public final class GalleryPageFragment extends Fragment{
	private ImageView imageView;
	private ProgressBar progressBar;
	/**
	 * Stays 0 until onCreate sets it from the arguments, or to -1 when there are none.
	 */
	private int position = 0;
	private ArrayList<String> images;

	/**
	 * The list is kept in a field and, with the position, in the arguments bundle, from which a
	 * fragment restored by the pager gets it back.
	 */
	public static final GalleryPageFragment newInstance(int pos, ArrayList<String> imgs){
		GalleryPageFragment f = new GalleryPageFragment();
		// Set straight on this instance. A fragment recreated by the pager has images null and
		// takes the list from the bundle in onCreate.
		f.images = imgs;

		try{
			Bundle bdl = new Bundle();
			// The keys "1" for position and "0" for the list must match the ones read in onCreate.
			bdl.putInt("1", pos);
			bdl.putStringArrayList("0", imgs);
			f.setArguments(bdl);
		}
		catch(Exception em){}
		catch(OutOfMemoryError es){es.getMessage();}

		return f;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no arguments the position becomes -1, which picks no valid entry from the list.
		this.position = (getArguments() != null)?getArguments().getInt("1"):-1;
		// The field set by newInstance wins, and the bundle is used only when it is null.
		if (this.images == null && getArguments() != null)
			this.images = getArguments().getStringArrayList("0");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_gallery_viewer_fragment, container, false);

		try{
			imageView = (ImageView)rootView.findViewById(R.id.ivGalleryPage);
			progressBar = (ProgressBar)rootView.findViewById(R.id.pbLoading);
		}
		catch(Exception E){
		}
		return rootView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The tag set just below and the setImage call both use this same position.
		final int pos = this.position;
		if (ActivityGalleryViewer.class.isInstance(this.getActivity())){
			try{
				String filePath = this.images.get(pos);
				
				// Tag DOEs matter for switching
				imageView.setTag(MyImageLoader.getInstance().getPositionTag(), pos);
				MyImageLoader.getInstance().setImage(this.imageView, filePath, "", AppHelper.getInstance().getScreenWidth(this.getActivity()), 0, pos, R.drawable.loading2, R.drawable.noimg2, progressBar);
			}
			catch(Exception exx){}
		}
	}
}
