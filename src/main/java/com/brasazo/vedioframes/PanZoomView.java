package com.brasazo.vedioframes;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A video slot's preview frame. It fills the slot and shows the frame scaled to cover it,
 * centred and cut to the slot, as CollageTask places the video.
 */
public class PanZoomView extends ImageView {

	public PanZoomView(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setScaleType(ScaleType.CENTER_CROP);
	}
}
