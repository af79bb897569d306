/*
 * Builds a square collage screen with one to five media slots, fills each slot with a photo or a
 * video frame, and hands the slot files to CollageTask for rendering. onCreate sizes the square
 * area from the screen width, reads gridNum from the launching intent, inflates the matching grid
 * through addSlotLayout and sets gap margins through applyMargin. Photos come through the file
 * chooser (request 291), are checked in handleSelectedImage, go to a crop screen and return as
 * request 300 to addImageToSlot; videos come back as request 200 and are passed to FrameLoadTask.
 * startVideoProcessing snapshots each image slot to a PNG in tempDir and starts CollageTask with
 * the five slot paths and a hex background colour. The activity also loads an interstitial and a
 * native ad for a popup, and onDestroy removes temporary files, their media-store rows and the
 * chooser's working directory.
 */
package com.brasazo.vedioframes;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.media.chooser.api.ChosenFile;
import com.media.chooser.api.ChooserListener;
import com.media.chooser.api.FileChooser;
import com.example.androidffmpeg.FfmpegAndroid;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements View.OnClickListener only for the ad popup button registered in onCreate, and
 * ChooserListener so that FileChooser can report results through onFileChosen and onError; every
 * other control gets its own listener object, each built with a reference to this activity.
 */
public class SecondActivity extends Activity implements View.OnClickListener, ChooserListener
{

/**
 * Grid number from the launching intent's "gridNum" extra. Values 1 to 45 choose a layout in
 * addSlotLayout and a margin pattern in applyMargin; any other value, including the default 0,
 * adds no slot views and leaves slotCount at 0.
 */
int gridNum;
/**
 * Slot number that addImageToSlot fills with the next decoded image. Only 1 to 5 match a slot; any
 * other value still decodes the bitmap but places nothing and records no path.
 */
int currentSlot;

    /**
     * Square container for the grid. onCreate sets its width and height to screenWidth before
     * addSlotLayout runs, and every inflated grid is added with those same two values.
     */
    private RelativeLayout screenLayout;

    
    private TextView titleText;
    private TextView borderText;
    private TextView colorText;
    private TextView doneText;
    
    
    /**
     * Request code handed to FileChooser. initChooserWithRequestCode sets it to 291, and
     * initChooser reuses it when the chooser has to be rebuilt inside onActivityResult.
     */
    private int requestCode;

    /**
     * File path the chooser reported right after choose(); initChooser passes it to reinitialize
     * so a rebuilt chooser can finish the pending request.
     */
    private String chooserFilePath;

    /**
     * Current FileChooser. It may be null when a result for 291 arrives, in which case
     * onActivityResult rebuilds it through initChooser before calling submit.
     */
    private FileChooser chooser;
    /**
     * Last path reported by onFileChosen before it is passed to handleSelectedImage.
     */
    String chosenImagePath;
    /**
     * Item type numbers given to the two MenuItem entries in setupActionMenu, so the menu's click
     * listener can tell the photo entry from the video entry.
     */
    int typePhoto=1; 
    int typeVideo=2; 
    
    /**
     * Request codes matched in onActivityResult: 300 for the crop screen's result and 200 for a
     * picked video. They must stay different from each other and from the chooser's 291, or two
     * branches would claim the same result.
     */
    int requestCropImage=300;
    int requestPickVideo=200;
    
    /**
     * Start at 1 and are replaced by the measured root view size in onViewMeasured.
     */
    int viewHeight=1;
    int viewWidth=1;
    
    /**
     * Current border width. showBorderDialog uses it as the seek bar's starting position when it
     * fits the bar's maximum and falls back to 1 otherwise.
     */
    int borderWidth=1;
    /**
     * Counts accepted selections, not filled slots. It is incremented before addImageToSlot runs,
     * so a cropped image that then fails to decode still counts, and replacing the picture in an
     * already filled slot counts again.
     */
    int selectionCount=0;
    /**
     * Number of slots in the chosen grid, set by addSlotLayout: 1 for grid 1, 2 for grids 2 and 3,
     * 3 for grids 4 to 15, 4 for grids 16 to 38 and 5 for grids 39 to 45. hasAllSlotsFilled checks
     * exactly this many slot paths.
     */
    int slotCount=0;
    /**
     * Opaque ARGB background colour. startVideoProcessing drops the alpha byte when it formats the
     * colour as hex for CollageTask.
     */
    int backgroundColor=0xFFF7FAFA;
   
    /**
     * Created and initialized with this activity in onCreate.
     */
    FfmpegAndroid ffmpeg=null;
    
    /**
     * Rendered video path, built in startVideoProcessing from outputDir, the current millisecond
     * time and ".mp4". It is null until the first render starts, and cleanupTempFiles removes that
     * file and its media entry when AddAudio.sharedVideoPath is set.
     */
    String outputPath=null;
    
    /**
     * Source path for each slot, null while the slot is empty. startVideoProcessing replaces the
     * path of every image slot with the path of a PNG snapshot in tempDir; video slots keep their
     * source path.
     */
    String slotPath1=null;
    String slotPath2=null;
    String slotPath3=null;
    String slotPath4=null;
    String slotPath5=null;
    
    /**
     * Slot views found by id once the grid is inflated. Only the first slotCount of them are
     * assigned, so code that reaches slotLayout4 or slotLayout5 must first check that the grid has
     * that many slots.
     */
    LinearLayout slotLayout1;
    LinearLayout slotLayout2;
    LinearLayout slotLayout3;
    LinearLayout slotLayout4;
    LinearLayout slotLayout5;
    
    /**
     * Working directory under external storage for the s1.png to s5.png snapshots. onCreate and
     * startVideoProcessing create it if it is absent, and cleanupTempFiles deletes its contents
     * and then the directory itself.
     */
    private String tempDir=Environment.getExternalStorageDirectory()+"/VideoFrames/temp/";
    
    /**
     * Parent directory for rendered videos; tempDir sits inside it.
     */
    private String outputDir=Environment.getExternalStorageDirectory()+"/VideoFrames/";
    
    /**
     * Five entries, set to empty strings in onCreate.
     */
    String[] slotPaths=new String[5];

     /**
      * SandboxView most recently built by addImageToSlot. Views built for earlier slots stay
      * reachable through their slot layouts, not through this field.
      */
     private SandboxView sandboxView;
    
    /**
     * Set to this activity in onCreate. Dialogs, toasts and MediaScanner calls use it, so none of
     * them may run before onCreate.
     */
    Context context;
   
    boolean busy=false;
    /**
     * Background render started by startVideoProcessing. onBackPressed and onDestroy cancel it
     * with interruption allowed.
     */
    private CollageTask collageTask=null;
    
    /**
     * Created by showProgressDialog and therefore null until the first chooser result arrives;
     * every place that dismisses it either checks for null or catches the exception.
     */
    ProgressDialog progressDialog;
    
    /**
     * Lets the crop hint toast appear once per activity instance: it is cleared after the first
     * successful crop result.
     */
    private boolean showCropHint=true;
    
    /**
     * Four fifths of the display width in pixels, computed in onCreate. It is the side length of
     * the square grid, the longer side in computeScaledSize, and it is passed to CollageTask.
     */
    int screenWidth;
    /**
     * Build.VERSION.SDK_INT, passed along on every MediaScanner.scanFile call.
     */
    int sdkVersion;
    
    /**
     * Chooses which native ad view onClick builds for the popup: the app-install view when true,
     * the content view when false.
     */
    boolean isAppInstallAd;
    /**
     * Built once in onCreate and reused by onStart to reload the interstitial each time the
     * activity becomes visible.
     */
    private AdRequest adRequest;
    InterstitialAd interstitialAd;
    
    /**
     * Native ads that onClick shows in the popup. onClick reads whichever one isAppInstallAd
     * selects, and that one must not be null, because the populate methods call it directly.
     */
    NativeAppInstallAd appInstallAd;
    NativeContentAd contentAd;
    /**
     * True while the ad popup is open. onClick ignores clicks until Back or the popup's close
     * view clears it.
     */
    boolean popupOpen = false;
    /**
     * Popup views: popupAdContainer holds the inflated ad view, layoutContainer is the popup whose
     * visibility onBackPressed tests, popupButton opens it, and popUpImage is the button icon
     * sized in onCreate.
     */
    FrameLayout popupAdContainer;
    ImageView popUpImage;
    LinearLayout layoutContainer, popupButton;
    /**
     * Ad button animation, set to repeat indefinitely in onCreate and cancelled and reset when the
     * popup opens.
     */
    Animation scaleAnimation;
    
    /**
     * Photo and video picker menu, built in setupActionMenu and shown against the root view in
     * onViewMeasured.
     */
    ItemChooser actionMenu;
    /* Decodes the image with a power-of-two sample size, then scales it to the given size and rotates it */
    private Bitmap decodeScaledBitmap(String path, float[] scaledSize, float rotation) {
        // Stays null only when the try block fails; the catch returns null directly.
        Bitmap bmp = null;
        
        try {
            // First pass: with inJustDecodeBounds set, decodeStream only fills outWidth and
            // outHeight and allocates no pixels, so the real size is known before any memory is
            // spent.
            BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(path);
			BitmapFactory.decodeStream(in, null, o);
			// The stream is closed and opened again at the second decode, because the bounds pass
			// has already consumed it.
			in.close();
			int widthTmp = o.outWidth, heightTmp = o.outHeight;
			int sampleSize = 1;

			// Doubles the sample size while half the current width is still wider than the target.
			// Example: a 4000x3000 source and a target of 864x648 gives 2000 then 1000, stops
			// because 500 is not above 864, and decodes at sample size 4, about 1000x750. The
			// result is never narrower than the target, so the later matrix step only shrinks.
			while (true) {
				if (widthTmp / 2 <= (int) scaledSize[0]) {
					break;
				}
				widthTmp /= 2;
				heightTmp /= 2;
				sampleSize *= 2;
			}

			// Second pass decodes real pixels. inScaled false stops density scaling from changing
			// the size predicted by the loop, and ARGB_8888 keeps full colour for the later
			// transform.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inSampleSize = sampleSize;
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			in = new FileInputStream(path);
			Bitmap sampledSrcBitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();

        Matrix matrix = new Matrix();
        // Scales from the predicted sampled size to the integer target size. Continuing the
        // example: 864/1000 and 648/750 both give 0.864, so the decoded bitmap ends at 864x648
        // before rotation.
        matrix.postScale((float) (int) scaledSize[0] / widthTmp, (float) (int) scaledSize[1] / heightTmp);
        // The rotation is applied after the scale, so for 90 or 270 degrees the resulting bitmap
        // has its width and height swapped (648x864 in the example). The true filter argument
        // smooths the scaled pixels.
        matrix.postRotate(rotation);
        bmp = Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(), matrix, true);

        } catch (Exception e) {
            // Any failure while opening, decoding or transforming yields null rather than an
            // exception. addImageToSlot then throws, so the slot is left as it was.
            return null;
        }
        return bmp;
    }

    /**
     * Each margin helper writes the given value to some sides of p and returns the same object;
     * sides it does not write keep whatever the layout file or an earlier call set. Callers still
     * pass p back to setLayoutParams so the view is laid out again.
     */
    private LayoutParams setTopBottomRightMargins(LayoutParams p,int x)
    {
    	p.topMargin=x;
    	p.bottomMargin=x;
    	p.rightMargin=x;
    	return p;
    }
    
    /**
     * Leaves the top margin untouched.
     */
    private LayoutParams setLeftBottomRightMargins(LayoutParams p,int x)
    {
    	p.leftMargin=x;
    	p.bottomMargin=x;
    	p.rightMargin=x;
    	return p;
    }
    
    /**
     * Leaves the top and left margins untouched.
     */
    private LayoutParams setBottomRightMargins(LayoutParams p,int x)
    {
    	p.bottomMargin=x;
    	p.rightMargin=x;
    	return p;
    }
     
    /**
     * Leaves the bottom margin untouched.
     */
    private LayoutParams setLeftTopRightMargins(LayoutParams p,int x)
    {
    	p.leftMargin=x;
    	p.topMargin=x;
    	p.rightMargin=x;
    	return p;
    }
    
    /**
     * The only helper that writes all four sides.
     */
    private LayoutParams setAllMargins(LayoutParams p,int x)
    {
    	p.topMargin=x;
    	p.bottomMargin=x;
    	p.leftMargin=x;
    	p.rightMargin=x;
    	return p;
    }
    
    /**
     * Writes bmp as PNG (lossless, so the quality value of 100 does not change the output) and
     * returns path whether or not the write succeeded; failures are only printed, so the caller
     * gets the path in every case.
     */
    private String saveBitmap(Bitmap bmp,String path){
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
    
    /**
     * Looks up the file path stored in the media DATA column for a content URI and returns null
     * when anything fails: a null cursor or an empty result raises an exception inside the try,
     * which closes the cursor if one exists and leaves path null.
     */
    private String getRealPathFromUri(Uri uri)
    {
    	String path=null;
    	Cursor cursor=null;
    	try {
         String[] filePathColumn = { MediaStore.Images.Media.DATA };
         // The projection has one column, so the query returns at most that column for the
         // matching row.
         cursor = getContentResolver().query(uri,filePathColumn, null, null, null);
         cursor.moveToFirst();
         int columnIndex =cursor.getColumnIndex(filePathColumn[0]);
         path = cursor.getString(columnIndex);
         cursor.close();
    	}
    	catch(Exception ex)
    	{
    		if(cursor!=null)
    			cursor.close();
    	}
    	return path;
    }
    
    
    /**
     * Connects the app-install ad's headline, image, body, call-to-action and icon views to their
     * ids in ad_app_install_popup, fills them from the ad, and hands the ad to the view last so
     * the SDK sees every asset view already in place.
     */
    private void populateAppInstallAdView(
			NativeAppInstallAd nativeAppInstallAd,
			NativeAppInstallAdView adView) {

		adView.setHeadlineView(adView
				.findViewById(R.id.popup_appinstall_headline));
		adView.setImageView(adView.findViewById(R.id.popup_appinstall_image));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView
				.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
		// The close view gets its own listener object holding this activity, separate from
		// onClick, which ignores clicks while popupOpen is true.
		adView.findViewById(R.id.close_ad_popup)
				.setOnClickListener(new ClearAdViewClickListener(this));

		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd
				.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		// The call-to-action is made visible every time, whatever state the inflated layout left
		// it in.
		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeAppInstallAd
				.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd
				.getIcon().getDrawable());

		// With no images the image view keeps whatever the layout gives it; otherwise only the
		// first image is shown.
		List<NativeAd.Image> images = nativeAppInstallAd.getImages();
		if (images.size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(images.get(0)
					.getDrawable());
		}

		// Called after every asset view is registered and filled.
		adView.setNativeAd(nativeAppInstallAd);
	}

	/**
	 * Same steps as populateAppInstallAdView for a content ad in native_content_ads, with a logo
	 * in place of the icon. The call-to-action view is cast both to Button and to TextView, and
	 * both casts succeed because a Button is a TextView.
	 */
	private void populateContentAdView(NativeContentAd nativeContentAd,
			NativeContentAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle));
		adView.setBodyView(adView.findViewById(R.id.contentAdsBody));
		adView.setImageView(adView.findViewById(R.id.contentAdsImage));
		adView.setCallToActionView(adView.findViewById(R.id.contentAction));
		adView.setLogoView(adView.findViewById(R.id.contentAdsLogo));
		// The content ad's close view has its own listener, which also holds this activity.
		adView.findViewById(R.id.close_ad_content)
				.setOnClickListener(new CloseContentAdClickListener(this));
		((TextView) adView.getHeadlineView()).setText(nativeContentAd
				.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeContentAd
				.getCallToAction());
		((TextView) adView.getCallToActionView()).setText(nativeContentAd
				.getCallToAction());

		// The logo is optional for a content ad: null hides the logo view with GONE so it takes no
		// space, and a present logo is shown and made visible again.
		NativeAd.Image logoImage = nativeContentAd.getLogo();

		if (logoImage == null) {
			adView.getLogoView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getLogoView()).setImageDrawable(logoImage
					.getDrawable());
			adView.getLogoView().setVisibility(View.VISIBLE);
		}

		// Only the first image is used; an empty list leaves the image view as inflated.
		List<NativeAd.Image> images = nativeContentAd.getImages();

		if (images.size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(nativeContentAd
					.getImages().get(0).getDrawable());
		}

		adView.setNativeAd(nativeContentAd);
	}
    
 
    
    /**
     * Depth-first delete: each directory's children are removed before the directory itself,
     * because File.delete does not remove a directory that still has entries.
     */
    private void deleteRecursively(File parent)
    {
    	
        if(parent.isDirectory())
        {
            for(File file : parent.listFiles())
            {
                deleteRecursively(file);
                // Runs after the child is already gone, so deleteVideoFromMediaStore either finds
                // a media row for that path and deletes it, or finds none, tries the delete again
                // and rescans the path.
                deleteVideoFromMediaStore(file.getPath());
            }
        }
        parent.delete();
    	
    }

    // Detaches background callbacks and child views so the hierarchy can be garbage collected
    private void allowCollect(View view)
    {
        // Clearing the drawable callback drops the drawable's reference back to the view, which
        // would otherwise keep the view reachable through the background.
        if(view.getBackground()!=null)
        {
            view.getBackground().setCallback(null);
        }
        if(view instanceof ViewGroup)
        {
            // Children are visited before removeAllViews so that grandchildren are still reachable
            // and get cleared as well.
            for(int i=0;i<((ViewGroup)view).getChildCount();i++)
            {
                allowCollect(((ViewGroup)view).getChildAt(i));
            }
            ((ViewGroup)view).removeAllViews();
        }
    }

    /**
     * Removes a file's video entry from the external media store, looked up by exact path, or
     * deletes the file directly and rescans the path when no entry exists.
     */
    private void deleteVideoFromMediaStore(String filePath) {
        String[] projection = new String[]{
                MediaStore.Video.VideoColumns._ID

        };

        // The path is bound as a ? argument, not joined into the SQL, and the match is exact, so a
        // path that differs from the stored DATA value in any character finds no row.
        String selection = MediaStore.Video.VideoColumns.DATA + " = ?";
        String[] selectionArgs = new String[]{
                filePath
        };

        Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);

        // With a row found, the file is deleted through its content URI built from the _ID; with
        // none, the file is deleted from disk and MediaScanner is run on the path so the store
        // reflects the change.
        if (c.moveToFirst()) {
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        } else {
            File file = new File(filePath);
            file.delete();
            new MediaScanner().scanFile(context,filePath,sdkVersion);
        }
        c.close();
    }
    
    /**
     * Builds the picker menu with a video entry and then a photo entry, each tagged with typeVideo
     * or typePhoto, and attaches click and dismiss listeners that hold this activity. The menu is
     * only shown later, by onViewMeasured.
     */
    private void setupActionMenu()
    {
        
        MenuItem videoChooser=new MenuItem(typeVideo, "Select Video",getResources().getDrawable(R.drawable.video));
        MenuItem photoChooser=new MenuItem(typePhoto,"Select Photo",getResources().getDrawable(R.drawable.image));
    	
        
        // Sets the activity title from R.string.instructions.
        setTitle(R.string.instructions);
    	
        // Both entries start in the selected state.
        photoChooser.setSelected(true);
        videoChooser.setSelected(true);
        actionMenu=new ItemChooser(this,LinearLayout.VERTICAL);
       
        actionMenu.addItem(videoChooser);
        actionMenu.addItem(photoChooser);
    	
        actionMenu.setOnItemClickListener(new MediaPickListener(this));
        
        actionMenu.setOnDismissListener(new ActionMenuDismissListener(this));
    	
    }
    
    /**
     * Shows reset_dialog with msg in its text view. The window background is made transparent so
     * only the layout's own drawing shows, and the OK button gets a listener that is handed the
     * dialog to close.
     */
    final void showMessageDialog(String msg)
    {
        final Dialog dialog = new Dialog(context);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	dialog.setContentView(R.layout.reset_dialog);
    	TextView messageText=(TextView)dialog.findViewById(R.id.txt);
    	messageText.setText(msg);
    	
    	ImageButton okButton = (ImageButton) dialog.findViewById(R.id.btn_yes);
    	dialog.show();
    	// The listener is attached after show; this works because clicks are delivered later on
    	// the UI thread.
    	okButton.setOnClickListener(new DialogDismissClickListener(this,dialog));
    }
    
    /**
     * Reads the EXIF orientation tag and returns the clockwise degrees decodeScaledBitmap must
     * rotate by: 90, 180 or 270 for the three plain rotations, and 0 for normal, mirrored or
     * transposed values, a missing tag, or an IOException while reading.
     */
    private float getImageRotation(String path){
        
        float rotation = 0;
        
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
            // ORIENTATION_NORMAL is the default, so a file with no orientation tag maps to 0.
            Integer orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            if(orientation==ExifInterface.ORIENTATION_ROTATE_90){
                rotation = 90;
            }else if(orientation ==ExifInterface.ORIENTATION_ROTATE_180){
                rotation = 180;
            }else if(orientation ==ExifInterface.ORIENTATION_ROTATE_270){
                rotation = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return rotation;
    }
    
    /**
     * Inflates the layout for gridNum into screenLayout and wires one listener per slot. Each
     * branch sets slotCount first, adds the inflated view with screenLayout's width and height,
     * and only then looks up the slot ids, because findViewById searches views attached to the
     * activity and the grid must be attached first.
     */
    private void addSlotLayout()
    {

        if(gridNum==1)
        {
        	// A single slot that uses the generic Slot1ClickListener.
        	slotCount=1;
         LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // Inflating with a null root ignores the layout's own root parameters; the explicit
         // RelativeLayout.LayoutParams on the next line set the size.
         View vi=inflater.inflate(R.layout.one,null);
         screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
         // findViewById searches the whole activity, so slot ids must be unique across the second
         // layout and the inflated grid.
         slotLayout1=(LinearLayout)findViewById(R.id.imageone);
         slotLayout1.setOnClickListener(new Slot1ClickListener(this));
        }
        else if(gridNum==2)
        {
        	// Grids 2 and 3 both have two slots and use the same generic listener classes; only
        	// the layout file and the slot ids differ.
        	slotCount=2;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.two,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.two_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.two_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
        }
        else if(gridNum==3)
        {
        	// Two slots, like grid 2, despite the higher grid number.
        	slotCount=2;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.three,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.three_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.three_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
        }
        else if(gridNum==4)
        {
        	// Grids 4 and 5 have three slots with listener classes specific to each grid number.
        	slotCount=3;
           LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           View vi=inflater.inflate(R.layout.four,null);
           screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
           slotLayout1=(LinearLayout)findViewById(R.id.four_one);
           slotLayout1.setOnClickListener(new Grid4Slot1ClickListener(this));
           slotLayout2=(LinearLayout)findViewById(R.id.four_two);
           slotLayout2.setOnClickListener(new Grid4Slot2ClickListener(this));
           slotLayout3=(LinearLayout)findViewById(R.id.four_three);
           slotLayout3.setOnClickListener(new Grid4Slot3ClickListener(this));
        }
        else if(gridNum==5)
        {
        	slotCount=3;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.five,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.five_one);
            slotLayout1.setOnClickListener(new Grid5Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.five_two);
            slotLayout2.setOnClickListener(new Grid5Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.five_three);
            slotLayout3.setOnClickListener(new Grid5Slot3ClickListener(this));
        }
        else if(gridNum==6)
        {
        	// Grid 6 uses the generic Slot1 to Slot3 listeners instead of grid-specific ones.
        	slotCount=3;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.six,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.six_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.six_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.six_three);
            slotLayout3.setOnClickListener(new Slot3ClickListener(this));
        }
        else if(gridNum==7)
        {
        	// Grids 7 to 15 have three slots, each with its own set of grid-numbered listener
        	// classes.
        	slotCount=3;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.seven,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.seven_one);
            slotLayout1.setOnClickListener(new Grid7Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.seven_two);
            slotLayout2.setOnClickListener(new Grid7Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.seven_three);
            slotLayout3.setOnClickListener(new Grid7Slot3ClickListener(this));
        }
        else if(gridNum==8)
        {
        	slotCount=3;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.eight,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.eight_one);
            slotLayout1.setOnClickListener(new Grid8Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.eight_two);
            slotLayout2.setOnClickListener(new Grid8Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.eight_three);
            slotLayout3.setOnClickListener(new Grid8Slot3ClickListener(this));
        }   
        else if(gridNum==9)
        {
        	slotCount=3;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.nine,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.nine_one);
            slotLayout1.setOnClickListener(new Grid9Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.nine_two);
            slotLayout2.setOnClickListener(new Grid9Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.nine_three);
            slotLayout3.setOnClickListener(new Grid9Slot3ClickListener(this));
        }      
        else if(gridNum==10)
        {
        	slotCount=3;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.ten,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.ten_one);
            slotLayout1.setOnClickListener(new Grid10Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.ten_two);
            slotLayout2.setOnClickListener(new Grid10Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.ten_three);
            slotLayout3.setOnClickListener(new Grid10Slot3ClickListener(this));
        }       
        else if(gridNum==11)
        {
        	slotCount=3;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.eleven,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.eleven_one);
            slotLayout1.setOnClickListener(new Grid11Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.eleven_two);
            slotLayout2.setOnClickListener(new Grid11Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.eleven_three);
            slotLayout3.setOnClickListener(new Grid11Slot3ClickListener(this));
        }     
        else if(gridNum==12)
        {
        	slotCount=3;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.twelve,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.twelve_one);
            slotLayout1.setOnClickListener(new Grid12Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.twelve_two);
            slotLayout2.setOnClickListener(new Grid12Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.twelve_three);
            slotLayout3.setOnClickListener(new Grid12Slot3ClickListener(this));
        }  
        else if(gridNum==13)
        {
        	slotCount=3;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.thirteen,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.thirteen_one);
            slotLayout1.setOnClickListener(new Grid13Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.thirteen_two);
            slotLayout2.setOnClickListener(new Grid13Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.thirteen_three);
            slotLayout3.setOnClickListener(new Grid13Slot3ClickListener(this));
        }     
        else if(gridNum==14)
        {
        	slotCount=3;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.fourteen,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.fourteen_one);
            slotLayout1.setOnClickListener(new Grid14Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.fourteen_two);
            slotLayout2.setOnClickListener(new Grid14Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.fourteen_three);
            slotLayout3.setOnClickListener(new Grid14Slot3ClickListener(this));
        }    
        else if(gridNum==15)
        {
        	slotCount=3;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.fifteen,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.fifteen_one);
            slotLayout1.setOnClickListener(new Grid15Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.fifteen_two);
            slotLayout2.setOnClickListener(new Grid15Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.fifteen_three);
            slotLayout3.setOnClickListener(new Grid15Slot3ClickListener(this));
        }     
        else if(gridNum==16)
        {
        	// First four-slot grid; slots one to three use grid-16 listeners, but the fourth uses
        	// the generic Slot4ClickListener.
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.sixteen,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.sixteen_one);
            slotLayout1.setOnClickListener(new Grid16Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.sixteen_two);
            slotLayout2.setOnClickListener(new Grid16Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.sixteen_three);
            slotLayout3.setOnClickListener(new Grid16Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.sixteen_four);
            slotLayout4.setOnClickListener(new Slot4ClickListener(this));
        }   
        else if(gridNum==17)
        {
        	// Grids 17 to 20 use grid-numbered listener classes for all four slots.
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.seventeen,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.seventeen_one);
            slotLayout1.setOnClickListener(new Grid17Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.seventeen_two);
            slotLayout2.setOnClickListener(new Grid17Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.seventeen_three);
            slotLayout3.setOnClickListener(new Grid17Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.seventeen_four);
            slotLayout4.setOnClickListener(new Grid17Slot4ClickListener(this));
        }   
        else if(gridNum==18)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Layout and id names for this grid are spelled "eightteen".
            View vi=inflater.inflate(R.layout.eightteen,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.eightteen_one);
            slotLayout1.setOnClickListener(new Grid18Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.eightteen_two);
            slotLayout2.setOnClickListener(new Grid18Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.eightteen_three);
            slotLayout3.setOnClickListener(new Grid18Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.eightteen_four);
            slotLayout4.setOnClickListener(new Grid18Slot4ClickListener(this));
        }      
        else if(gridNum==19)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.nineteen,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.nineteen_one);
            slotLayout1.setOnClickListener(new Grid19Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.nineteen_two);
            slotLayout2.setOnClickListener(new Grid19Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.nineteen_three);
            slotLayout3.setOnClickListener(new Grid19Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.nineteen_four);
            slotLayout4.setOnClickListener(new Grid19Slot4ClickListener(this));
        }     
        else if(gridNum==20)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.twenty,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.twenty_one);
            slotLayout1.setOnClickListener(new Grid20Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.twenty_two);
            slotLayout2.setOnClickListener(new Grid20Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.twenty_three);
            slotLayout3.setOnClickListener(new Grid20Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.twenty_four);
            slotLayout4.setOnClickListener(new Grid20Slot4ClickListener(this));
        }   
        else if(gridNum==21)
        {
        	// Grids 21 to 32 all use the four generic slot listener classes.
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.twenty_one,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.twentyone_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.twentyone_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.twentyone_three);
            slotLayout3.setOnClickListener(new Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.twentyone_four);
            slotLayout4.setOnClickListener(new Slot4ClickListener(this));
        }  
        else if(gridNum==22)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.twenty_two,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.twentytwo_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.twentytwo_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.twentytwo_three);
            slotLayout3.setOnClickListener(new Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.twentytwo_four);
            slotLayout4.setOnClickListener(new Slot4ClickListener(this));
        }    
        else if(gridNum==23)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.twenty_three,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.twentythree_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.twentythree_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.twentythree_three);
            slotLayout3.setOnClickListener(new Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.twentythree_four);
            slotLayout4.setOnClickListener(new Slot4ClickListener(this));
        }     
        else if(gridNum==24)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.twentyfour,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.twentyfour_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.twentyfour_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.twentyfour_three);
            slotLayout3.setOnClickListener(new Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.twentyfour_four);
            slotLayout4.setOnClickListener(new Slot4ClickListener(this));
        }    
        else if(gridNum==25)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.twentyfive,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.twentyfive_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.twentyfive_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.twentyfive_three);
            slotLayout3.setOnClickListener(new Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.twentyfive_four);
            slotLayout4.setOnClickListener(new Slot4ClickListener(this));
        }    
        else if(gridNum==26)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.twentysix,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.twentysix_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.twentysix_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.twentysix_three);
            slotLayout3.setOnClickListener(new Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.twentysix_four);
            slotLayout4.setOnClickListener(new Slot4ClickListener(this));
        }   
        else if(gridNum==27)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.twentyseven,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.twentyseven_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.twentyseven_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.twentyseven_three);
            slotLayout3.setOnClickListener(new Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.twentyseven_four);
            slotLayout4.setOnClickListener(new Slot4ClickListener(this));
        }  
        else if(gridNum==28)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.twentyeight,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.twentyeight_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.twentyeight_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.twentyeight_three);
            slotLayout3.setOnClickListener(new Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.twentyeight_four);
            slotLayout4.setOnClickListener(new Slot4ClickListener(this));
        }  
        else if(gridNum==29)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.twentynine,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.twentynine_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.twentynine_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.twentynine_three);
            slotLayout3.setOnClickListener(new Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.twentynine_four);
            slotLayout4.setOnClickListener(new Slot4ClickListener(this));
        }      
        else if(gridNum==30)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.thirty,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.thirty_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.thirty_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.thirty_three);
            slotLayout3.setOnClickListener(new Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.thirty_four);
            slotLayout4.setOnClickListener(new Slot4ClickListener(this));
        }    
        else if(gridNum==31)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.thirtyone,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.thirtyone_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.thirtyone_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.thirtyone_three);
            slotLayout3.setOnClickListener(new Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.thirtyone_four);
            slotLayout4.setOnClickListener(new Slot4ClickListener(this));
        }    
        else if(gridNum==32)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.thirtytwo,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.thirtytwo_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.thirtytwo_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.thirtytwo_three);
            slotLayout3.setOnClickListener(new Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.thirtytwo_four);
            slotLayout4.setOnClickListener(new Slot4ClickListener(this));
        }    
        else if(gridNum==33)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.thirtythree,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.thirtythree_one);
            slotLayout1.setOnClickListener(new Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.thirtythree_two);
            slotLayout2.setOnClickListener(new Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.thirtythree_three);
            slotLayout3.setOnClickListener(new Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.thirtythree_four);
            // Grid 33 mixes the generic listeners for its first three slots with a grid-specific
            // one for the fourth.
            slotLayout4.setOnClickListener(new Grid33Slot4ClickListener(this));
        }    
        else if(gridNum==34)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.thirtyfour,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.thirtyfour_one);
            slotLayout1.setOnClickListener(new Grid34Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.thirtyfour_two);
            slotLayout2.setOnClickListener(new Grid34Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.thirtyfour_three);
            slotLayout3.setOnClickListener(new Grid34Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.thirtyfour_four);
            slotLayout4.setOnClickListener(new Grid34Slot4ClickListener(this));
        }    
        else if(gridNum==35)
        {
        	// Grids 34 to 38 use grid-numbered listeners for all four slots.
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.thirtyfive,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.thirtyfive_one);
            slotLayout1.setOnClickListener(new Grid35Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.thirtyfive_two);
            slotLayout2.setOnClickListener(new Grid35Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.thirtyfive_three);
            slotLayout3.setOnClickListener(new Grid35Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.thirtyfive_four);
            slotLayout4.setOnClickListener(new Grid35Slot4ClickListener(this));
        }
        else if(gridNum==36)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.thirtysix,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.thirtysix_one);
            slotLayout1.setOnClickListener(new Grid36Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.thirtysix_two);
            slotLayout2.setOnClickListener(new Grid36Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.thirtysix_three);
            slotLayout3.setOnClickListener(new Grid36Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.thirtysix_four);
            slotLayout4.setOnClickListener(new Grid36Slot4ClickListener(this));
        }  
        else if(gridNum==37)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.thirtyseven,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.thirtyseven_one);
            slotLayout1.setOnClickListener(new Grid37Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.thirtyseven_two);
            slotLayout2.setOnClickListener(new Grid37Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.thirtyseven_three);
            slotLayout3.setOnClickListener(new Grid37Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.thirtyseven_four);
            slotLayout4.setOnClickListener(new Grid37Slot4ClickListener(this));
        }  
        else if(gridNum==38)
        {
        	slotCount=4;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.thirtyeight,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.thirtyeight_one);
            slotLayout1.setOnClickListener(new Grid38Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.thirtyeight_two);
            slotLayout2.setOnClickListener(new Grid38Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.thirtyeight_three);
            slotLayout3.setOnClickListener(new Grid38Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.thirtyeight_four);
            slotLayout4.setOnClickListener(new Grid38Slot4ClickListener(this));
        } 
        else if(gridNum==39)
        {
        	// Grids 39 to 45 are the only ones with five slots, and the only branches that assign
        	// slotLayout5.
        	slotCount=5;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.thirtynine,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.thirtynine_one);
            slotLayout1.setOnClickListener(new Grid39Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.thirtynine_two);
            slotLayout2.setOnClickListener(new Grid39Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.thirtynine_three);
            slotLayout3.setOnClickListener(new Grid39Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.thirtynine_four);
            slotLayout4.setOnClickListener(new Grid39Slot4ClickListener(this));
            // slotLayout5 is only assigned in these branches, so any code that touches it has to
            // be limited to grids 39 to 45.
            slotLayout5=(LinearLayout)findViewById(R.id.thirtynine_five);
            slotLayout5.setOnClickListener(new Grid39Slot5ClickListener(this));
        }   
        else if(gridNum==40)
        {
        	slotCount=5;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.fourty,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.fourty_one);
            slotLayout1.setOnClickListener(new Grid40Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.fourty_two);
            slotLayout2.setOnClickListener(new Grid40Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.fourty_three);
            slotLayout3.setOnClickListener(new Grid40Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.fourty_four);
            slotLayout4.setOnClickListener(new Grid40Slot4ClickListener(this));
            slotLayout5=(LinearLayout)findViewById(R.id.fourty_five);
            slotLayout5.setOnClickListener(new Grid40Slot5ClickListener(this));
        }   
        else if(gridNum==41)
        {
        	slotCount=5;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.fourtyone,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.fourtyone_one);
            slotLayout1.setOnClickListener(new Grid41Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.fourtyone_two);
            slotLayout2.setOnClickListener(new Grid41Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.fourtyone_three);
            slotLayout3.setOnClickListener(new Grid41Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.fourtyone_four);
            slotLayout4.setOnClickListener(new Grid41Slot4ClickListener(this));
            slotLayout5=(LinearLayout)findViewById(R.id.fourtyone_five);
            slotLayout5.setOnClickListener(new Grid41Slot5ClickListener(this));
        }   
        else if(gridNum==42)
        {
        	slotCount=5;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.fourtytwo,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.fourtytwo_one);
            slotLayout1.setOnClickListener(new Grid42Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.fourtytwo_two);
            slotLayout2.setOnClickListener(new Grid42Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.fourtytwo_three);
            slotLayout3.setOnClickListener(new Grid42Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.fourtytwo_four);
            slotLayout4.setOnClickListener(new Grid42Slot4ClickListener(this));
            slotLayout5=(LinearLayout)findViewById(R.id.fourtytwo_five);
            slotLayout5.setOnClickListener(new Grid42Slot5ClickListener(this));
        }  
        else if(gridNum==43)
        {
        	slotCount=5;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.fourtythree,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.fourtythree_one);
            slotLayout1.setOnClickListener(new Grid43Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.fourtythree_two);
            slotLayout2.setOnClickListener(new Grid43Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.fourtythree_three);
            slotLayout3.setOnClickListener(new Grid43Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.fourtythree_four);
            slotLayout4.setOnClickListener(new Grid43Slot4ClickListener(this));
            slotLayout5=(LinearLayout)findViewById(R.id.fourtythree_five);
            slotLayout5.setOnClickListener(new Grid43Slot5ClickListener(this));
        }  
        else if(gridNum==44)
        {
        	slotCount=5;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.fourtyfour,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.fourtyfour_one);
            slotLayout1.setOnClickListener(new Grid44Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.fourtyfour_two);
            slotLayout2.setOnClickListener(new Grid44Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.fourtyfour_three);
            slotLayout3.setOnClickListener(new Grid44Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.fourtyfour_four);
            slotLayout4.setOnClickListener(new Grid44Slot4ClickListener(this));
            slotLayout5=(LinearLayout)findViewById(R.id.fourtyfour_five);
            slotLayout5.setOnClickListener(new Grid44Slot5ClickListener(this));
        }   
        else if(gridNum==45)
        {
        	slotCount=5;
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi=inflater.inflate(R.layout.fourtyfive,null);
            screenLayout.addView(vi,new RelativeLayout.LayoutParams(screenLayout.getLayoutParams().width, screenLayout.getLayoutParams().height));
            slotLayout1=(LinearLayout)findViewById(R.id.fourtyfive_one);
            slotLayout1.setOnClickListener(new Grid45Slot1ClickListener(this));
            slotLayout2=(LinearLayout)findViewById(R.id.fourtyfive_two);
            slotLayout2.setOnClickListener(new Grid45Slot2ClickListener(this));
            slotLayout3=(LinearLayout)findViewById(R.id.fourtyfive_three);
            slotLayout3.setOnClickListener(new Grid45Slot3ClickListener(this));
            slotLayout4=(LinearLayout)findViewById(R.id.fourtyfive_four);
            slotLayout4.setOnClickListener(new Grid45Slot4ClickListener(this));
            slotLayout5=(LinearLayout)findViewById(R.id.fourtyfive_five);
            slotLayout5.setOnClickListener(new Grid45Slot5ClickListener(this));
        }  
         
        }
    
    /**
     * Rebuilds the chooser without opening it. reinitialize restores it with the chooserFilePath saved
     * by initChooserWithRequestCode.
     */
    private void initChooser() {
		// Create a new file chooser, and set this class as a listener
		chooser = new FileChooser(this, requestCode, true);
		chooser.setChooserListener(this);
		// Restores the chooser's pending state from chooserFilePath, so initChooserWithRequestCode
		// must have stored it before this rebuilt chooser receives submit.
		chooser.reinitialize(chooserFilePath);
	}
    
    
    /**
     * Returns the target width and height, in that order, for decodeScaledBitmap: the longer side
     * of the image becomes screenWidth and the other side keeps the aspect ratio. A square image
     * takes the else branch and becomes screenWidth by screenWidth.
     */
    private float[] computeScaledSize(String imagePath)
    {
    	
        float[] scaledSize=new float[2];
        float scaledWidth = 0;
        float scaledHeight = 0;
        //get the bounds of the image
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        // Reads only the bounds, so this call allocates no pixels.
        BitmapFactory.decodeFile(imagePath, boundsOptions);
        
        float width = boundsOptions.outWidth;
        float height = boundsOptions.outHeight;
       
        
        //compute the scaled width, height based on the natural width, height
        float ratio = width / height;
        // Example with screenWidth 864: a 4000x3000 image has ratio 1.333 and becomes 864x648; a
        // 3000x4000 image has ratio 0.75 and becomes 648x864.
        if(ratio > 1){
            scaledWidth = screenWidth;
            scaledHeight = scaledWidth / ratio;
        }else{
            scaledHeight = screenWidth;
            scaledWidth = scaledHeight * ratio;
        }
        scaledSize[0]=scaledWidth;
        scaledSize[1]=scaledHeight;
        return scaledSize;
    }
    
    /**
     * Shows a progress dialog that can be dismissed neither by touching outside nor by Back; it is
     * closed only through dismissProgressDialog in onFileChosen and onError, or in onBackPressed
     * and onDestroy.
     */
    private void showProgressDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("Downloading file");
		progressDialog.setMessage("please wait.");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
    
    /**
     * Checks a chooser path before cropping: a null path and a GIF both show the same not-found
     * toast, a file that gives no bounds is dropped without any message, and a valid image posts
     * CropperLaunchRunnable. runOnUiThread runs the work at once on the UI thread and posts it
     * from any other thread.
     */
    private void handleSelectedImage(String selectedImagePath)
    {
        if(selectedImagePath==null)
        {
            runOnUiThread(new ImagePathNotFoundToastRunnable(this));
            return;
        }
        
        //check for gif file here
        if(isGif(selectedImagePath))
        {
            runOnUiThread(new ImagePathNotFoundToastRunnable(this));
            return;
        }
        
       //check for valid images here 
        if(isValidImage(selectedImagePath))
        {
            // Only this path leads on to the crop screen, whose result comes back as
            // requestCropImage.
            runOnUiThread(new CropperLaunchRunnable(this));
        }
       else
       {
           return; 
       }
        
      
    }
    
    /**
     * Empties the five slot paths, removes the last rendered video when AddAudio.sharedVideoPath
     * is set, then deletes every file in tempDir and finally tempDir itself. Called from
     * onDestroy.
     */
    private void cleanupTempFiles()
    {
        if(slotPath1!=null)
        {
    		slotPath1=null;
    	}
    	
        if(slotPath2!=null)
        {
    		slotPath2=null;
    	}
    	
        if(slotPath3!=null)
        {
    		slotPath3=null;
    	}

        if(slotPath4!=null)
        {
    		slotPath4=null;
    	}
    	
        if(slotPath5!=null)
        {
    		slotPath5=null;
    	}
    	
        
        try {
			// Reads a static field of AddAudio; any exception here, for example from a null
			// outputPath, is swallowed so the temp directory is still cleaned.
			if(AddAudio.sharedVideoPath!=null)
			{
				
				 deleteVideoFromMediaStore(outputPath);
				 new MediaScanner().scanFile(context,outputPath,sdkVersion);
			}
		} catch (Exception e1) {
		 
			
		}
        
    	File dir  = new File(tempDir);
    	if(dir.exists())
        {
            if (dir.isDirectory())
            {
                // dir.list() gives names only, so each one is joined back onto dir before it is
                // used.
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++)
                {
                	File f=new File(dir,children[i]);
                	String path=f.getAbsolutePath();
                	// The suffix test has no dot, so any name ending in these letters counts as
                	// audio. Audio files are deleted directly, and everything else goes through
                	// deleteVideoFromMediaStore; both are rescanned afterwards.
                	if(path.endsWith("mp3")||path.endsWith("aac")||path.endsWith("m4a")||path.endsWith("wav"))
                		{
                		f.delete();
                		new MediaScanner().scanFile(context,f.getAbsolutePath(),sdkVersion);
                		}
                	else
                	{
                       deleteVideoFromMediaStore(path);
                       new MediaScanner().scanFile(context,path,sdkVersion);
                	}
                }
           
            }
            // Succeeds only when every child was removed, since File.delete leaves a non-empty
            // directory in place.
            dir.delete();
    	}
        
    }
    
      
	/**
	 * Treats a path as an image when a bounds-only decode reports a size. If the file cannot be
	 * opened, the IOException is printed, the bounds stay 0 by 0 and the method returns false.
	 */
	private boolean isValidImage(String selectedImagePath) {
		boolean valid = false;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			FileInputStream in = new FileInputStream(selectedImagePath);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Both dimensions must be 0 for a rejection; a size reported in either one counts as
		// valid.
		if (options.outWidth == 0 && options.outHeight == 0) {
			return valid;
		}
		valid = true;

		return valid;

	}
       
  
    /**
     * Matches only the all-lower-case and all-upper-case ".gif" endings; a mixed-case name such as
     * ".Gif" is not treated as a GIF.
     */
    private boolean isGif(String path)
    {
        if(path.endsWith(".GIF")||path.endsWith(".gif"))
        {
            return true;
        }
        return false;
    }
  
   
	/**
	 * True only when the first slotCount slot paths are all non-null. For example, grid 16 has
	 * slotCount 4, so it needs slotPath1 to slotPath4; slotCount 0 returns false.
	 */
	final boolean hasAllSlotsFilled() {

		if (slotCount == 1 && slotPath1 != null) {
			return true;
		} else if (slotCount == 2 && slotPath1 != null && slotPath2 != null) {
			return true;
		} else if (slotCount == 3 && slotPath1 != null && slotPath2 != null
				&& slotPath3 != null) {
			return true;
		} else if (slotCount == 4 && slotPath1 != null && slotPath2 != null
				&& slotPath3 != null && slotPath4 != null) {
			return true;
		} else if (slotCount == 5 && slotPath1 != null && slotPath2 != null
				&& slotPath3 != null && slotPath4 != null && slotPath5 != null) {
			return true;
		}

		return false;
	}  
    
	/**
	 * Tolerates a null or detached dialog by swallowing the exception, since the chooser callbacks
	 * may run before showProgressDialog has ever been called.
	 */
	private void dismissProgressDialog() {

		try {
			progressDialog.dismiss();
		} catch (final Exception e) {

		}
	}
    
	// AD methods:
		
		final void loadNativeAd() {
			// Requests one native ad that may come back in either app-install or content format; a
			// listener holding this activity is registered for each format and for failure. Called
			// from onCreate and again whenever Back closes the popup.
			AdLoader adLoader = new AdLoader.Builder(getApplicationContext(),
					"")
					.forAppInstallAd(new AppInstallAdLoadedListener(this))
					.forContentAd(new SecondContentAdListener(this))
					.withAdListener(new AdFailureListener(this)).build();
			adLoader.loadAd(new AdRequest.Builder().build());
		}

    /**
     * Opens the colour picker with green preselected; BackgroundColorListener receives the chosen
     * colour.
     */
    protected void openColorPicker()
    {
    	new AmbilWarnaDialog(this,Color.GREEN, new BackgroundColorListener(this)).show();
    }
    
    /**
     * Accepts only .mp4, .avi, .3gp and .mkv in all-lower-case or all-upper-case form; a
     * mixed-case ending such as ".Mp4" returns false.
     */
    public boolean isVideoFile(String path) {


		if (path.endsWith(".mp4") || path.endsWith(".avi")
				|| path.endsWith(".3gp") || path.endsWith(".mkv")

				|| path.endsWith(".MP4") || path.endsWith(".AVI")
				|| path.endsWith(".3GP") || path.endsWith(".MKV")) {

			return true;
		}

		return false;
	}
    
    /**
     * 291 is the code onActivityResult matches for chooser results. The value returned after
     * choose() is kept in chooserFilePath so initChooser can restore the chooser later.
     */
    protected void initChooserWithRequestCode()
    {
        requestCode = 291;
		// Create a new file chooser, and set this class as a listener
		chooser = new FileChooser(this, requestCode, true);
		chooser.setChooserListener(this);
		// choose() starts the picker; its result returns later to onActivityResult with request
		// code 291.
		chooser.choose();
		try {
			// Read right after choose() and kept for initChooser; failures only print a stack
			// trace and leave chooserFilePath as it was.
			chooserFilePath = chooser.getFilePath();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Decodes path at screen-based size with its EXIF rotation, wraps it in a new SandboxView and
     * puts it into the slot named by currentSlot, recording path as that slot's source. Throws
     * IllegalStateException when decoding fails, so the slot's view and path stay unchanged.
     */
    protected void addImageToSlot(String path)
    {
        // Rotation is read before decoding so decodeScaledBitmap can apply it in the same matrix
        // as the scale.
        float rotation = getImageRotation(path);
        Bitmap bmp=decodeScaledBitmap(path,computeScaledSize(path),rotation);
        if(bmp==null)
            throw new IllegalStateException("image not decoded: "+path);
        // Built with the application context, not the activity.
        sandboxView = new SandboxView(getApplicationContext(),bmp);
        if(currentSlot==1)
        {
            // The white background replaces the slot's empty-state look, and removeAllViews keeps
            // exactly one SandboxView when a slot is filled again.
            slotLayout1.setBackgroundColor(Color.WHITE);
            slotLayout1.removeAllViews();
            slotLayout1.addView(sandboxView);
            slotPath1=path;
        }
        else if(currentSlot==2)
        {
            slotLayout2.setBackgroundColor(Color.WHITE);
            slotLayout2.removeAllViews();
            slotLayout2.addView(sandboxView);
            slotPath2=path;
        }
        else if(currentSlot==3)
        {
            slotLayout3.setBackgroundColor(Color.WHITE);
            slotLayout3.removeAllViews();
            slotLayout3.addView(sandboxView);
            slotPath3=path;
        }
        else if(currentSlot==4)
        {
            slotLayout4.setBackgroundColor(Color.WHITE);
            slotLayout4.removeAllViews();
            slotLayout4.addView(sandboxView);
            slotPath4=path;
        }
        else if(currentSlot==5)
        {
            slotLayout5.setBackgroundColor(Color.WHITE);
            slotLayout5.removeAllViews();
            slotLayout5.addView(sandboxView);
            slotPath5=path;
        }
    }
    
    
    
    
     	
    /**
     * Prepares the render: ensures both directories exist, picks the output file name, formats the
     * background colour, turns each image slot into a PNG of the slot as currently drawn, then
     * starts CollageTask. Video slots are passed on by their source path.
     */
    protected void startVideoProcessing()
    {
    	
    	
	 String backColor=null;
	 
	 File videoDir=new File(outputDir);
	 if(!videoDir.exists())
	 {
		 videoDir.mkdirs();
	 }
	 
	 File tempDirectory = new File(tempDir);
	 if(!tempDirectory.exists())
	 {
		 tempDirectory.mkdirs();
	 }
	 
	 // Example: at time 1700000000000 ms the output is outputDir plus "1700000000000.mp4", so each
	 // run writes a new file.
	 outputPath=outputDir+System.currentTimeMillis()+".mp4";
	 
	 // Masking with 0x00FFFFFF drops alpha before formatting: the default 0xFFF7FAFA becomes
	 // "#F7FAFA"; %06X keeps six digits for darker colours, so 0xFF0000FF becomes "#0000FF".
	 backColor=String.format("#%06X",backgroundColor & 0x00FFFFFF);
	

	 // Image slots are recognised by extension alone: .png, .jpg, .jpeg or .bmp in all-lower or
	 // all-upper case. A snapshot path from an earlier run ends in .png and is snapshotted again.
	 if((slotPath1!=null)&&(slotPath1.endsWith(".png")||slotPath1.endsWith(".jpg")||slotPath1.endsWith(".jpeg")||slotPath1.endsWith(".bmp")
			 ||slotPath1.endsWith(".PNG")||slotPath1.endsWith(".JPG")||slotPath1.endsWith(".JPEG")||slotPath1.endsWith(".BMP")))
	 {
		 
		 // The drawing cache holds the slot as shown on screen, including the user's on-screen
		 // transform of the SandboxView, so the saved PNG matches what the user sees rather than
		 // the source file.
		 slotLayout1.setDrawingCacheEnabled(true);
		 // slotPath1 now points at s1.png in tempDir; saveBitmap returns that path even if the
		 // write failed.
		 slotPath1=saveBitmap(slotLayout1.getDrawingCache(),this.tempDir+"s1.png");
		 // Freeing the cache right after saving keeps only one slot bitmap alive at a time.
		 slotLayout1.destroyDrawingCache();
		 System.gc();
	 }
	
	 if((slotPath2!=null)&&(slotPath2.endsWith(".png")||slotPath2.endsWith(".jpg")||slotPath2.endsWith(".jpeg")||slotPath2.endsWith(".bmp")
			 ||slotPath2.endsWith(".PNG")||slotPath2.endsWith(".JPG")||slotPath2.endsWith(".JPEG")||slotPath2.endsWith(".BMP")))
	 {
		 slotLayout2.setDrawingCacheEnabled(true);
		 slotPath2=saveBitmap(slotLayout2.getDrawingCache(),this.tempDir+"s2.png");
		 slotLayout2.destroyDrawingCache();
		 System.gc();
	 }
	 
	 if((slotPath3!=null)&&(slotPath3.endsWith(".png")||slotPath3.endsWith(".jpg")||slotPath3.endsWith(".jpeg")||slotPath3.endsWith(".bmp")
			 ||slotPath3.endsWith(".PNG")||slotPath3.endsWith(".JPG")||slotPath3.endsWith(".JPEG")||slotPath3.endsWith(".BMP")))
	 {
		 slotLayout3.setDrawingCacheEnabled(true);
		 slotPath3=saveBitmap(slotLayout3.getDrawingCache(),this.tempDir+"s3.png");
		 slotLayout3.destroyDrawingCache();
		 System.gc();
	 }
	 if((slotPath4!=null)&&(slotPath4.endsWith(".png")||slotPath4.endsWith(".jpg")||slotPath4.endsWith(".jpeg")||slotPath4.endsWith(".bmp")
			 ||slotPath4.endsWith(".PNG")||slotPath4.endsWith(".JPG")||slotPath4.endsWith(".JPEG")||slotPath4.endsWith(".BMP")))
	 {
		 slotLayout4.setDrawingCacheEnabled(true);
		 slotPath4=saveBitmap(slotLayout4.getDrawingCache(),this.tempDir+"s4.png");
		 slotLayout4.destroyDrawingCache();
		 System.gc();
	 }
	 if((slotPath5!=null)&&(slotPath5.endsWith(".png")||slotPath5.endsWith(".jpg")||slotPath5.endsWith(".jpeg")||slotPath5.endsWith(".bmp")
			 ||slotPath5.endsWith(".PNG")||slotPath5.endsWith(".JPG")||slotPath5.endsWith(".JPEG")||slotPath5.endsWith(".BMP")))
	 {
		 slotLayout5.setDrawingCacheEnabled(true);
		 slotPath5=saveBitmap(slotLayout5.getDrawingCache(),this.tempDir+"s5.png");
		 slotLayout5.destroyDrawingCache();
		 System.gc();
	 }
	 
	 
	 
	 
	 
	try {
		// Slot paths for slots the grid does not use are passed as null.
		collageTask=new CollageTask(this,screenWidth,slotPath1,slotPath2,slotPath3,slotPath4,slotPath5,backColor);
		collageTask.execute();
	} catch (Exception e) {
		// Any exception while creating or starting the task is reported with this toast.
		Toast.makeText(context,"no space available ", Toast.LENGTH_SHORT).show();
	}
    }
   

    /**
     * The deprecation warning being suppressed comes from the single-argument URLDecoder.decode
     * used for video URIs.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
			// The four result blocks below are independent ifs, and each checks its own request
			// code; only the two crop branches share a code, and they test opposite result codes.
			super.onActivityResult(requestCode, resultCode, data);
			
			
			//video picked from the gallery
			if((requestCode==requestPickVideo)&&(resultCode==RESULT_OK))
			{
				// A picked-video result with no Intent cannot be resolved to a path.
				if(data==null)
				{
					   Toast.makeText(context,"unsupported media file",Toast.LENGTH_SHORT).show();	
					   return;
				}
					
					String selectedVideoPath=null;
					Bitmap source=null;
					 Uri selectedVideoUri = data.getData();
					
					 // A URI string that already ends in a video extension is turned into a path
					 // by string parsing; any other URI is resolved through getRealPathFromUri.
					 if(selectedVideoUri.toString().endsWith(".mp4")||selectedVideoUri.toString().endsWith(".avi")||selectedVideoUri.toString().endsWith(".3gp")||selectedVideoUri.toString().endsWith(".mkv")
								 ||selectedVideoUri.toString().endsWith(".MP4")||selectedVideoUri.toString().endsWith(".AVI")||selectedVideoUri.toString().endsWith(".3GP")||selectedVideoUri.toString().endsWith(".MKV"))
					 {
						 
						 // Decodes percent escapes so the path parts below contain real
						 // characters.
						 String decodedUri=URLDecoder.decode(selectedVideoUri.toString());
						 
						 try {
							 String uriParts[]=decodedUri.split("//");
							 String uriPath=uriParts[1];
							 
							 if(uriPath.startsWith("com.android.externalstorage.documents"))
							 {
								 String[] pathSplit=uriPath.split(":");
								 uriPath=pathSplit[1];
								 selectedVideoPath=Environment.getExternalStorageDirectory()+"/"+uriPath;	 
								 
							 }
							 else
							 {
								 selectedVideoPath="/"+uriPath.substring(uriPath.indexOf("/")+1);
							     
							 }
							 
						} catch (Exception e) {
						}
						 
						 
					 }
					 else
					 {
						 
						 try {
							 // Returns null on failure, which the extension check below turns into
							 // the format toast.
							 selectedVideoPath=getRealPathFromUri(selectedVideoUri);
						} catch (Exception e) {
						}
						 
				      
					 }
				 
					 
					 boolean isMediaFile=false;
					 // The resolved path must end in one of the same eight extensions; otherwise
					 // the user gets the supported-formats toast and nothing is added.
					 if((selectedVideoPath!=null)&&(selectedVideoPath.endsWith(".mp4")||selectedVideoPath.endsWith(".avi")||selectedVideoPath.endsWith(".3gp")||selectedVideoPath.endsWith(".mkv")
							 ||selectedVideoPath.endsWith(".MP4")||selectedVideoPath.endsWith(".AVI")||selectedVideoPath.endsWith(".3GP")||selectedVideoPath.endsWith(".MKV")))
					 {
						 isMediaFile=true;
					 }
					 
					 if(!isMediaFile)
					 {
						   Toast.makeText(context,"Supports only mp4,3gp,mkv and avi formats..",Toast.LENGTH_SHORT).show();
						   return;
					 }
					 
					 // The retriever is used only to test that a frame can be read; the frame
					 // itself is not placed in a slot here.
					 MediaMetadataRetriever retriever=new MediaMetadataRetriever();
					 try
					 {
						 retriever.setDataSource(selectedVideoPath);
						 // With no argument, getFrameAtTime returns a frame near the start; a null
						 // result throws when getWidth is called, which leads to the retry.
						 Bitmap frame=retriever.getFrameAtTime();
						 int width=frame.getWidth();
						 int height=frame.getHeight();
					
						 source=frame;
					 }
					 catch (Exception e) {
						 try
						 {
							 // The retry asks for the frame at 1500 microseconds; only a
							 // NullPointerException from this retry shows the toast and returns.
							 Bitmap retryFrame=retriever.getFrameAtTime(1500);
							 int width=retryFrame.getWidth();
							 int height=retryFrame.getHeight();
							 source=retryFrame;
						 }
						 catch (NullPointerException e1)
						 {
							 Toast.makeText(context,"unsupported media file..",Toast.LENGTH_SHORT).show();
							 return;
						 }
						 
					}
					finally
					{
						 // release may declare IOException depending on the platform version, so
						 // it is wrapped on its own; it runs on every path, including the early
						 // return.
						 try { retriever.release(); } catch (IOException e) { }
					}
					 
					// A missing frame or one only 0 or 1 pixel wide is taken as an unreadable
					// video.
					if((source==null)||(source.getWidth()==0)||(source.getWidth()==1))
					 {
						 Toast.makeText(context,"unsupported media file..",Toast.LENGTH_SHORT).show();
						 return;
					 }
					 
					 selectionCount++;
					 
					 try {
						 	// Starts the asynchronous frame load with the checked path; exceptions
						 	// while starting it are swallowed.
						 	new FrameLoadTask(this,selectedVideoPath,context).execute();

					 } catch (Exception e) {
					 }
					 
					 // The probe frame is recycled here, once the video has been checked.
					 recycleBitmap(source);
				
			}
			
	   		
	   		// Chooser result: the progress dialog is shown before submit, and onFileChosen or
	   		// onError later dismiss it and continue with handleSelectedImage.
	   		if(resultCode==RESULT_OK &&requestCode==291)
	   		{
	   			

	   			try
	   			{
	   				
	   				// When chooser is null it is rebuilt with the stored requestCode and the
	   				// chooserFilePath saved when the chooser was first opened.
	   				if(chooser==null)
	   				{
		   			     // The rebuild uses the request code and chooserFilePath stored when the
		   			     // chooser was first opened.
		   			     initChooser();
	   				}
	   				
	   				showProgressDialog();	
		   			chooser.submit(requestCode, data);
	   			}
	   			catch(Exception e)
	   			{
	   				Toast.makeText(context,"image path not found..",Toast.LENGTH_SHORT).show();
	   				return;
	   			}
	   			
	   		}
	   		
			
	   		// Successful crop: the cropped file's path comes back in the "imagePath" extra and is
	   		// placed into currentSlot.
	   		if(resultCode==RESULT_OK&&requestCode==requestCropImage)
	   		{
	   			String selectedImagePath=null;
	   			try
	   			{
	   				 // getStringExtra on a null Intent throws, and the catch turns that into a
	   				 // silent return.
	   				 selectedImagePath = data.getStringExtra("imagePath");
	   			}
	   			catch(Exception e)
	   			{
	   				return;
	   			}
	   			
	   			if(selectedImagePath==null)
	   			{
	   				Toast.makeText(context,"image path is empty..",Toast.LENGTH_SHORT).show();
	   				return;
				   }
		   		try
		   		{
		   			selectionCount++;
		   			addImageToSlot(selectedImagePath);
		   			// The gesture hint is shown only after the first image loads successfully,
		   			// because it sits after addImageToSlot inside the try.
		   			if(showCropHint)
		   			{
		   				Toast.makeText(context,"Rotate,Zoom and Position your image by using finger touch.",Toast.LENGTH_LONG).show();
			   			showCropHint=false;
		   			}
		   			
		   		}
		   		catch (Exception e) {
		   			e.printStackTrace();
		   			// Reached when addImageToSlot throws, for example when the image cannot be
		   			// decoded.
		   			Toast.makeText(context,"problem while loading cropped image file.",Toast.LENGTH_SHORT).show();
					return;
		   		}
	   		}
	   		
	   		
	   		// A cancelled crop still loads the image when the crop screen sent back an "imagePath"
	   		// extra; a null Intent returns silently through the catch.
	   		if(requestCode==requestCropImage&&resultCode==RESULT_CANCELED)
	   		{
	   			String selectedImagePath=null;
	   			try
	   			{
	   				 selectedImagePath = data.getStringExtra("imagePath");
	   			}
	   			catch(Exception e)
	   			{
	   				return;
	   			}
	   			
	   			if(selectedImagePath==null)
	   			{
	   				Toast.makeText(context,"image path is empty..",Toast.LENGTH_SHORT).show();
		   			}
		   		else
		   		{
		   		
		   		try
		   		{
		   			// Counted and loaded the same way as a successful crop, but without the hint
		   			// toast.
		   			selectionCount++;
		   			addImageToSlot(selectedImagePath);
		   			
		   		}
		   		catch (Exception e) {
		   			e.printStackTrace();
		   			Toast.makeText(context,"problem while loading cropped image file.",Toast.LENGTH_SHORT).show();
					
		   		}
		   		}
	   		}
			
	}
    
    @Override
    public void onBackPressed() {
    	
    	 // While the ad popup is visible, back closes it and requests a new ad instead of leaving
    	 // the screen.
    	 if(layoutContainer.getVisibility()==View.VISIBLE)
    	 {
    		 loadNativeAd(); //reload the ads
    		 popupAdContainer.removeAllViews();
    		 layoutContainer.setVisibility(View.GONE);
    		 popupOpen=false;
    	 }
    	 else
    	 {
    		 // Outside the popup, Back finishes normally; the progress dialog is then dismissed
    		 // and a running CollageTask cancelled, with exceptions ignored.
    		 super.onBackPressed();
    		 try
         	{
    				if(progressDialog!=null)
    				{
    					progressDialog.dismiss();	
    				}
    				
    				if(collageTask!=null)
    				{
    					// true lets cancellation interrupt the task's worker thread.
    					collageTask.cancel(true);
    				}
         		
         		
         	}
    		 catch(Exception e)
    		 {}
    	 }
    	 

		
	}
    
    
  
    
	/**
	 * Handles only the popup button: it stops the button animation, hides and disables the button,
	 * shows the popup and fills it with a freshly inflated view for the loaded ad. Other ids fall
	 * through to default and do nothing.
	 */
	@Override
	public void onClick(View v) {

  		// While the popup is open every click routed here is ignored; Back or the popup's close
  		// view clears the flag.
  		if(popupOpen==true) return ;
  		switch (v.getId()) {

  		case R.id.popupButton:

  			// cancel, reset and clearAnimation together stop the infinitely repeating animation
  			// and detach it before the button is hidden.
  			scaleAnimation.cancel();
  			scaleAnimation.reset();
  			popupButton.clearAnimation();
  			popupButton.setVisibility(View.GONE);
  			popupButton.setEnabled(false);
  			layoutContainer.setVisibility(View.VISIBLE);
  			
  			// Set before the ad view is built, so clicks arriving while it is built are already
  			// ignored.
  			popupOpen=true;
  			
  			if (layoutContainer.getVisibility() == View.VISIBLE) {

				if (isAppInstallAd == true) {
					

					// Inflated with a null root and then added to popupAdContainer after its old
					// children are removed, so only one ad view is ever present.
					NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
							.inflate(R.layout.ad_app_install_popup, null);
					populateAppInstallAdView(appInstallAd, adView);
					popupAdContainer.removeAllViews();
					popupAdContainer.addView(adView);
				} else {

					NativeContentAdView contentAdView = (NativeContentAdView) getLayoutInflater()
							.inflate(R.layout.native_content_ads, null);

					populateContentAdView(contentAd, contentAdView);
					popupAdContainer.removeAllViews();
					popupAdContainer.addView(contentAdView);
				}
			}
  			
  			break;

  		default:
  			break;
  	}
		
		}
		
		
      
        /**
         * Sets up a full-screen, always-on window, sizes the square work area, builds the grid for
         * gridNum, wires the bottom buttons and starts ad loading. The steps depend on order: the
         * window feature must be requested before setContentView, and screenLayout must be resized
         * before addSlotLayout copies its size.
         */
        @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Window features must be requested before setContentView adds content, or the
			// platform throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			setContentView(R.layout.second);
			
			slotPaths[0]="";
			slotPaths[1]="";
			slotPaths[2]="";
			slotPaths[3]="";
			slotPaths[4]="";
			
			DisplayMetrics displayMetrics=new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			screenWidth=displayMetrics.widthPixels;
			// Example: a display 1080 pixels wide gives 1080 - 216 = 864, the side of the square
			// grid.
			screenWidth=screenWidth-(screenWidth/5);
			
			context=this;
			sdkVersion=Build.VERSION.SDK_INT; 
			ffmpeg=new FfmpegAndroid();
			// FfmpegAndroid is initialized with the activity.
			ffmpeg.init(context);

			// The menu is only built here; onViewMeasured shows it once the root view has a size.
			setupActionMenu();

		

			screenLayout = (RelativeLayout) findViewById(R.id.screen);

			Typeface typeface = Typeface.createFromAsset(getAssets(),
					"fonts/Roboto-Light.ttf");

			titleText = (TextView) findViewById(R.id.titleCollageText);
			titleText.setTypeface(typeface);
			
			borderText = (TextView) findViewById(R.id.textBorder);
			borderText.setTypeface(typeface);
			
			colorText = (TextView) findViewById(R.id.textColor);
			colorText.setTypeface(typeface);
			
			doneText = (TextView) findViewById(R.id.textCollageDone);
			doneText.setTypeface(typeface);
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screenLayout
					.getLayoutParams();
			// Width and height are both screenWidth, so the work area is square; addSlotLayout
			// reads these values back for each inflated grid.
			layoutParams.height=screenWidth;
			layoutParams.width = screenWidth;

			screenLayout.setLayoutParams(layoutParams);

			File dir = new File(tempDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}


			// 0 when the extra is missing, which leaves the screen without slots.
			gridNum = getIntent().getIntExtra("gridNum", 0);

			addSlotLayout();
			// Margins start at 1, the same value as borderWidth's default.
			applyMargin(1);
			
			outputPath=null;

			LinearLayout colorButton=(LinearLayout)findViewById(R.id.color_btn);
			// The colour, next and border buttons each get a listener object holding this
			// activity.
			colorButton.setOnClickListener(new ColorButtonListener(this));
			
			LinearLayout nextButton=(LinearLayout)findViewById(R.id.Next_btn);
			nextButton.setOnClickListener(new FillGridsClickListener(this));
			
			LinearLayout borderButton=(LinearLayout)findViewById(R.id.border_btn);
			borderButton.setOnClickListener(new AdjustBordersClickListener(this));
			
			try
			{
				// Interstitial setup failures are swallowed; interstitialAd may then be null, and
				// onStart also catches exceptions for that reason.
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}
			catch(Exception e)
			{}
			
			MobileAds.initialize(this, "");
			
			popupButton = (LinearLayout) findViewById(R.id.popupButton);
			popupAdContainer = (FrameLayout) findViewById(R.id.popup_adplaceholder);
			layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
			scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.scale);
			popUpImage = (ImageView) findViewById(R.id.popUpImageView);

			Bitmap adIconBitmap = BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_action_ads);

			LinearLayout.LayoutParams popUpImageLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Width and height both use the icon bitmap's width, so the image is square: a
			// 96-pixel icon gives (int)76.8 = 76.
			popUpImageLayoutParams.width = (int) (adIconBitmap.getWidth() * 0.8);
			popUpImageLayoutParams.height = (int) (adIconBitmap.getWidth() * 0.8);

			popUpImage.setLayoutParams(popUpImageLayoutParams);

			// INVISIBLE counts as closed in onBackPressed, which only tests for VISIBLE.
			layoutContainer.setVisibility(View.INVISIBLE);

			popupButton.setOnClickListener(this);
			scaleAnimation.setRepeatCount(Animation.INFINITE);
			// Loads the first native ad that the popup button can show.
			loadNativeAd();
			
		}
        
        
        
    
    
    
    /**
     * Cleans up after super.onDestroy: temp files and media rows, view references, the dialog and
     * the render task inside one guarded block, then the chooser's directory in a second block so
     * a failure in the first does not skip it.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	try
    	{
    		cleanupTempFiles();
    		// Clears background callbacks and child views starting from RelativeLayout1 so the
    		// detached hierarchy holds no references back into it.
    		allowCollect(findViewById(R.id.RelativeLayout1));
        	System.gc();
    		if(progressDialog!=null)
    		{
    			progressDialog.dismiss();
    		}
    		
    		if(collageTask!=null)
    		{
    			collageTask.cancel(true);
    		}
    		
    	}
    	catch(Exception e)
    	{
    		
    	}

    	try {
    		
    		// Deletes the external-storage "bichooser" directory and everything under it.
    		deleteRecursively(new File(Environment.getExternalStorageDirectory()+"/bichooser"));    
		} catch (Exception e) {
			
		}
    	
 
    }
    
 
    
	
    /**
     * Reloads the interstitial with the saved adRequest each time the activity starts; a null
     * interstitialAd or a load error is ignored.
     */
    @Override
    protected void onStart() {
    	super.onStart();
    	try
		{
			interstitialAd.loadAd(adRequest);
		}
		catch(Exception e){}
    }
    /**
     * Recycles b only when it is non-null and not yet recycled, so calling it twice on one bitmap
     * is harmless; errors are ignored.
     */
    protected void recycleBitmap(Bitmap b)
    {
	try{
		 if ((b != null) &&b.isRecycled() == false)
		 {
		     b.recycle();
		     System.gc();
		 }
	}
	catch(Exception e)
	{
	}
    }
    
    /**
     * Sets the gap margins for gridNum's slots to margin pixels, using a fixed pattern of sides
     * per slot for each grid; which sides a slot gets must agree with where its layout file places
     * it. Grids outside 1 to 45 change nothing.
     */
    protected void applyMargin(int margin)
    {
    	if(gridNum==1)
		{	
			// The cast requires every slot's parent to produce LinearLayout.LayoutParams; any
			// other parent type throws ClassCastException here.
			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
		}
    	else if(gridNum==2)
		{	
			// Grid 2 gives slot two top, bottom and right margins but no left one.
			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);	
		}
		else if(gridNum==3)
		{
			// Grid 3 differs from grid 2 only in the second slot, which gets left, bottom and
			// right margins and no top one.
			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
		}
		else if(gridNum==4)
		{
			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
		    p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
		}
		else if(gridNum==5)
		{
			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
		}
		else if(gridNum==6)
		{
		
			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);	
		}
		
		else if(gridNum==7)
		{
		
			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			// Grid 7 is the only grid whose first slot does not get all four margins: its bottom
			// is left alone, and the second slot gets all four instead.
			p=setLeftTopRightMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
		}
		else if(gridNum==8)
		{
		
			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
		}
		
		else if(gridNum==9)
		{
		
			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
		}
		else if(gridNum==10)
		{
			
			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
		}
		else if(gridNum==11)
		{
			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
		}
		
		else if(gridNum==12)
		{
			
			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
		}
		else if(gridNum==13)
		{
			
			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
		}
		else if(gridNum==14)
		{
			
			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
		}
		
		else if(gridNum==15)
		{
			
			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
		}
		else if(gridNum==16)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			// Grid 16's fourth slot gets only bottom and right margins.
			p=setBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		
		else if(gridNum==17)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		else if(gridNum==18)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		
		else if(gridNum==19)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		else if(gridNum==20)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		
		else if(gridNum==21)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		
		else if(gridNum==22)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		
		else if(gridNum==23)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		
		else if(gridNum==24)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		
		else if(gridNum==25)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		
		else if(gridNum==26)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		else if(gridNum==27)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		
		else if(gridNum==28)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		
		else if(gridNum==29)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		else if(gridNum==30)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		
		
		else if(gridNum==31)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		

		else if(gridNum==32)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		
		else if(gridNum==33)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		
		else if(gridNum==34)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		else if(gridNum==35)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		else if(gridNum==36)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		
		else if(gridNum==37)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		
		else if(gridNum==38)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
		}
		
		else if(gridNum==39)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
			
			// Only grids 39 to 45 reach slotLayout5, which is assigned only by those branches of
			// addSlotLayout.
			p = (LayoutParams) slotLayout5.getLayoutParams();
			p = setBottomRightMargins(p, margin);
			slotLayout5.setLayoutParams(p);
		}
		
		else if(gridNum==40)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
			
			
			p = (LayoutParams) slotLayout5.getLayoutParams();
			p = setBottomRightMargins(p, margin);
			slotLayout5.setLayoutParams(p);
		}
		
		
		
		else if(gridNum==41)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
			
			
			p = (LayoutParams) slotLayout5.getLayoutParams();
			p = setBottomRightMargins(p, margin);
			slotLayout5.setLayoutParams(p);
		}
		else if(gridNum==42)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
			
			
			p = (LayoutParams) slotLayout5.getLayoutParams();
			p = setBottomRightMargins(p, margin);
			slotLayout5.setLayoutParams(p);
		}
		
		
		else if(gridNum==43)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
			
			
			p = (LayoutParams) slotLayout5.getLayoutParams();
			p = setBottomRightMargins(p, margin);
			slotLayout5.setLayoutParams(p);
		}
		
		else if(gridNum==44)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
			
			
			p = (LayoutParams) slotLayout5.getLayoutParams();
			p = setLeftBottomRightMargins(p, margin);
			slotLayout5.setLayoutParams(p);
		}
		else if(gridNum==45)
		{

			LayoutParams p=(LayoutParams) slotLayout1.getLayoutParams();
			p=setAllMargins(p,margin);
			slotLayout1.setLayoutParams(p);
			
		
			p=(LayoutParams) slotLayout2.getLayoutParams();
			p=setLeftBottomRightMargins(p,margin);
			slotLayout2.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout3.getLayoutParams();
			p=setTopBottomRightMargins(p,margin);
			slotLayout3.setLayoutParams(p);
			
			
			p=(LayoutParams) slotLayout4.getLayoutParams();
			p=setBottomRightMargins(p,margin);
			slotLayout4.setLayoutParams(p);
			
			
			p = (LayoutParams) slotLayout5.getLayoutParams();
			p = setBottomRightMargins(p, margin);
			slotLayout5.setLayoutParams(p);
		}
		
		
    }
    
    /**
     * Shows the picker menu anchored to rootView, then records the root view's height and width.
     */
    protected void onViewMeasured(View rootView)
    {
    	actionMenu.show(rootView);
    	// The value 4 is passed through to ItemChooser unchanged.
    	actionMenu.setAnimStyle(4);
    	
    	viewHeight=rootView.getHeight();
    	viewWidth=rootView.getWidth();
    }

    /**
     * Chooser success callback: closes the progress dialog shown in onActivityResult and continues
     * with handleSelectedImage.
     */
    @Override
    public void onFileChosen(ChosenFile chosenFile)
    {
        dismissProgressDialog();
        chosenImagePath=chosenFile.getFilePath();
        handleSelectedImage(chosenImagePath);
    }

    /**
     * Chooser failure callback: closes the progress dialog and shows the same not-found toast as
     * an invalid path.
     */
    @Override
    public void onError(String reason)
    {
        dismissProgressDialog();
        runOnUiThread(new ImagePathNotFoundToastRunnable(this));
    }


    /**
     * Opens a border dialog whose seek bar allows 0 to 15 when screenWidth is under 480 and 0 to
     * 20 otherwise. Example: screenWidth 400 gives a maximum of 15, and a borderWidth of 18 then
     * starts the bar at 1.
     */
    protected void showBorderDialog()
    {
    	final Dialog popUp=new Dialog(this);
    
    	popUp.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	popUp.setContentView(R.layout.border_layout);
    	SeekBar seekBar=(SeekBar) popUp.findViewById(R.id.seekBar1);
    	
    	if(screenWidth<480){
    	    seekBar.setMax(15);	
    	    if(borderWidth<=15)
        	{
        		seekBar.setProgress(borderWidth);
        	}
        	else
        	{
        		seekBar.setProgress(1);
        	}
    	}	
    	else
    	{
    	    seekBar.setMax(20);	
    	    if(borderWidth<=20)
        	{
        		seekBar.setProgress(borderWidth);
        	}
        	else
        	{
        		seekBar.setProgress(1);
        	}
    	}
    	
    	// The change listener receives both this activity and the dialog.
    	seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this,popUp));
    	
    	
    	popUp.show();
    }
}
