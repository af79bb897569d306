/*
 * Imports a chosen video into one of SecondActivity's five frame slots, working on a background
 * thread behind a progress dialog that the user cannot dismiss. For the slot in
 * activity.currentSlot, it stores the path and grabs a frame. From the frame's shape and the
 * rotation tag (or, below API 17, a frame extracted through activity.ffmpeg), it writes an ffmpeg
 * transpose prefix into activity.slotPaths at index slot minus one. onPostExecute then shows the
 * frame in a new PanZoomView inside that slot's layout. The five branches differ only in which
 * path field, slotPaths index and layout they touch, so a change to one belongs in all five.
 */
package com.brasazo.vedioframes;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import java.io.File;

class FrameLoadTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
     */
    private ProgressDialog progressDialog;
    /**
     * Used for the progress dialog and for the PanZoomView built after loading.
     */
    Context context;
    /**
     * The video to import; doInBackground ignores its arguments and reads this instead.
     */
    String videoPath = null;
    /**
     * Supplies currentSlot, sdkVersion, ffmpeg and the per-slot fields this task reads and writes.
     */
    final SecondActivity activity;

    public FrameLoadTask(SecondActivity secondActivity,
                         String filePath,
                         Context context) {
        this.activity = secondActivity;
        videoPath = filePath;
        this.context = context;
    }

    /**
     * Reads the rotation tag through a separate retriever and returns null when the file has none;
     * callers parse the result and treat a parse failure as their fallback case.
     */
    private String readRotation(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(filePath);
        String rotation = mmr.
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        release(mmr);
        return rotation;
    }

    /**
     * Frees the retriever's native decoder. From API 29, release declares an IOException.
     */
    private static void release(MediaMetadataRetriever retriever) {
        // Any exception from release is swallowed, so a failed release does not abort the import.
        try {
            retriever.release();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Built on the constructor's context. Both cancel switches are off, so the dialog stays up
        // until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Importing  Video");
        progressDialog.setMessage("please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    // Grabs a frame of the video for the current slot and picks the
    // transpose filter that corrects the video's rotation.
    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;

        // Each branch serves one slot: slot n writes slotPaths[n-1] and slotPathn here, and
        // onPostExecute fills slotLayoutn. A currentSlot outside 1 to 5 matches no branch, so
        // nothing is written and null is returned.
        if (activity.currentSlot == 1) {
            // Cleared first so that a filter chosen for an earlier video in this slot cannot carry
            // over. It stays empty when no rule below fires, as for a square frame where h equals
            // w.
            activity.slotPaths[0] = "";
            activity.slotPath1 = videoPath;

            // This retriever serves only the preview frame; readRotation opens its own for the
            // metadata.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(activity.slotPath1);

            int w = 0, h = 0;
            try {
                // With no argument the retriever picks the frame itself. If it returns null,
                // getWidth throws and the catch retries at 1500 microseconds, the unit the time
                // argument uses.
                bitmap = retriever.getFrameAtTime();
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            } catch (Exception ee) {
                bitmap = retriever.getFrameAtTime(1500L);
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            }
            // Released before the ffmpeg or metadata steps, so this decoder is freed before
            // readRotation opens another.
            release(retriever);

            // A frame taller than wide counts as portrait; w and h come from the decoded frame,
            // not from metadata.
            if (h > w) {
                // The rotation metadata key exists only from API 17 (JELLY_BEAN_MR1), so lower
                // levels compare the retriever frame against one written through activity.ffmpeg.
                if (activity.sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        // One fixed file on external storage, shared by every slot and deleted
                        // once its size is read.
                        String path = Environment.getExternalStorageDirectory() +
                                "/videoFrame.png";
                        activity.ffmpeg.extractFrame(activity.context,
                                activity.slotPath1, path);

                        BitmapFactory.Options bmOptions;
                        bmOptions = new BitmapFactory.Options();
                        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight
                        // without loading pixels.
                        bmOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, bmOptions);

                        // Matching widths mean both frames have the same orientation, so no filter
                        // is set. If the png was not written or cannot be decoded, outWidth is -1,
                        // which never equals w, and the slot gets transpose=1,.
                        if (w == bmOptions.outWidth)
                            activity.slotPaths[0] = "";
                        else
                            activity.slotPaths[0] = "transpose=1,";

                        File file = new File(path);
                        file.delete();
                    } catch (Exception e) {
                        // Any failure while extracting or reading falls back to one 90-degree
                        // transpose for this portrait frame.
                        activity.slotPaths[0] = "transpose=1,";
                    }
                } else {
                    String rotation = readRotation(activity.slotPath1);
                    try {
                        // In ffmpeg, transpose=1 turns 90 degrees clockwise and transpose=2 turns
                        // 90 degrees counterclockwise, so the three chains give turns of 90, 180
                        // and 270 degrees. Each chain ends in a comma so that more filters can
                        // follow. Example: a 1080x1920 frame tagged 90 gets transpose=1,, while a
                        // tag of 0 matches no case and keeps the empty string.
                        if (Integer.parseInt(rotation) == 90)
                            activity.slotPaths[0] = "transpose=1,";
                        else if (Integer.parseInt(rotation) == 180)
                            activity.slotPaths[0] = "transpose=2,transpose=2,";
                        else if (Integer.parseInt(rotation) == 270)
                            activity.slotPaths[0] = "transpose=1,transpose=1,transpose=1,";
                    } catch (Exception e) {
                        // readRotation returns null when the tag is absent, and parseInt then
                        // throws, so a portrait frame without a usable tag still gets
                        // transpose=1,.
                        activity.slotPaths[0] = "transpose=1,";
                    }
                }
            }

            // On API 17 and up, a frame wider than tall is also checked. Since h > w and w > h
            // exclude each other, at most one of the two blocks writes the slot.
            if (activity.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1 && w > h) {
                String rotation = readRotation(activity.slotPath1);
                try {
                    // As in the portrait branch, 180 maps to two transpose=2 steps.
                    if (Integer.parseInt(rotation) == 90)
                        activity.slotPaths[0] = "transpose=1,";
                    else if (Integer.parseInt(rotation) == 180)
                        activity.slotPaths[0] = "transpose=2,transpose=2,";
                    else if (Integer.parseInt(rotation) == 270)
                        activity.slotPaths[0] = "transpose=1,transpose=1,transpose=1,";
                } catch (Exception e) {
                    // Here a missing or non-numeric tag leaves no filter, unlike in the portrait
                    // block.
                    activity.slotPaths[0] = "";
                }
            }
        } else if (activity.currentSlot == 2) {
            activity.slotPaths[1] = "";
            activity.slotPath2 = videoPath;

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(activity.slotPath2);

            int w = 0, h = 0;
            try {
                bitmap = retriever.getFrameAtTime();
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            } catch (Exception ee) {
                // Retries with a frame at 1500 microseconds when the default grab returned null.
                bitmap = retriever.getFrameAtTime(1500L);
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            }
            release(retriever);

            if (h > w) {
                if (activity.sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        String path = Environment.getExternalStorageDirectory() +
                                "/videoFrame.png";
                        activity.ffmpeg.extractFrame(activity.context, activity.slotPath2, path);

                        BitmapFactory.Options bmOptions;
                        bmOptions = new BitmapFactory.Options();
                        bmOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, bmOptions);

                        // Example: a 720x1280 retriever frame with a 720-pixel-wide ffmpeg frame
                        // sets no filter; a 1280-wide ffmpeg frame sets transpose=1,.
                        if (w == bmOptions.outWidth) {
                            activity.slotPaths[1] = "";
                        } else {
                            activity.slotPaths[1] = "transpose=1,";
                        }

                        File file = new File(path);
                        file.delete();
                    } catch (Exception e) {
                        activity.slotPaths[1] = "transpose=1,";
                    }
                } else {
                    String rotation = readRotation(activity.slotPath2);
                    try {
                        if (Integer.parseInt(rotation) == 90)
                            activity.slotPaths[1] = "transpose=1,";
                        else if (Integer.parseInt(rotation) == 180)
                            activity.slotPaths[1] = "transpose=2,transpose=2,";
                        else if (Integer.parseInt(rotation) == 270)
                            activity.slotPaths[1] = "transpose=1,transpose=1,transpose=1,";
                    } catch (Exception e) {
                        activity.slotPaths[1] = "transpose=1,";
                    }
                }
            }

            // Landscape check for slot 2: a tag of 270 yields three transpose=1 steps, and an
            // unreadable tag clears the filter.
            if (activity.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1 && w > h) {
                String rotation = readRotation(activity.slotPath2);
                try {
                    if (Integer.parseInt(rotation) == 90)
                        activity.slotPaths[1] = "transpose=1,";
                    else if (Integer.parseInt(rotation) == 180)
                        activity.slotPaths[1] = "transpose=2,transpose=2,";
                    else if (Integer.parseInt(rotation) == 270)
                        activity.slotPaths[1] = "transpose=1,transpose=1,transpose=1,";
                } catch (Exception e) {
                    activity.slotPaths[1] = "";
                }
            }
        } else if (activity.currentSlot == 3) {
            activity.slotPaths[2] = "";
            activity.slotPath3 = videoPath;

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(activity.slotPath3);

            int w = 0, h = 0;
            try {
                bitmap = retriever.getFrameAtTime();
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            } catch (Exception ee) {
                bitmap = retriever.getFrameAtTime(1500L);
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            }
            release(retriever);

            if (h > w) {
                if (activity.sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        // Uses the same videoFrame.png as the other slots; it is deleted after its
                        // bounds are read.
                        String path = Environment.getExternalStorageDirectory() + "/videoFrame.png";
                        activity.ffmpeg.extractFrame(activity.context, activity.slotPath3, path);

                        BitmapFactory.Options bmOptions;
                        bmOptions = new BitmapFactory.Options();
                        bmOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, bmOptions);

                        if (w == bmOptions.outWidth) {
                            activity.slotPaths[2] = "";
                        } else {
                            activity.slotPaths[2] = "transpose=1,";
                        }

                        File file = new File(path);
                        file.delete();
                    } catch (Exception e) {
                        activity.slotPaths[2] = "transpose=1,";
                    }
                } else {
                    // Example: a portrait frame tagged 180 gets transpose=2,transpose=2,; a tag of
                    // 0 leaves slotPaths[2] empty.
                    String rotation = readRotation(activity.slotPath3);
                    try {
                        if (Integer.parseInt(rotation) == 90)
                            activity.slotPaths[2] = "transpose=1,";
                        else if (Integer.parseInt(rotation) == 180)
                            activity.slotPaths[2] = "transpose=2,transpose=2,";
                        else if (Integer.parseInt(rotation) == 270)
                            activity.slotPaths[2] = "transpose=1,transpose=1,transpose=1,";
                    } catch (Exception e) {
                        activity.slotPaths[2] = "transpose=1,";
                    }
                }
            }

            if (activity.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1 && w > h) {
                String rotation = readRotation(activity.slotPath3);
                try {
                    if (Integer.parseInt(rotation) == 90)
                        activity.slotPaths[2] = "transpose=1,";
                    else if (Integer.parseInt(rotation) == 180)
                        activity.slotPaths[2] = "transpose=2,transpose=2,";
                    else if (Integer.parseInt(rotation) == 270)
                        activity.slotPaths[2] = "transpose=1,transpose=1,transpose=1,";
                } catch (Exception e) {
                    // An unreadable tag on a landscape frame means no rotation for slot 3.
                    activity.slotPaths[2] = "";
                }
            }
        } else if (activity.currentSlot == 4) {
            activity.slotPaths[3] = "";
            activity.slotPath4 = videoPath;

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(activity.slotPath4);

            int w = 0, h = 0;
            try {
                bitmap = retriever.getFrameAtTime();
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            } catch (Exception ee) {
                // Fallback grab at 1500 microseconds if the first frame was null.
                bitmap = retriever.getFrameAtTime(1500L);
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            }
            release(retriever);

            if (h > w) {
                if (activity.sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        String path = Environment.getExternalStorageDirectory() + "/videoFrame.png";
                        activity.ffmpeg.extractFrame(activity.context, activity.slotPath4, path);

                        BitmapFactory.Options bmOptions;
                        bmOptions = new BitmapFactory.Options();
                        bmOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, bmOptions);

                        if (w == bmOptions.outWidth) {
                            activity.slotPaths[3] = "";
                        } else {
                            activity.slotPaths[3] = "transpose=1,";
                        }

                        File file = new File(path);
                        file.delete();
                    } catch (Exception e) {
                        // Extraction or decode errors default slot 4's portrait video to
                        // transpose=1,.
                        activity.slotPaths[3] = "transpose=1,";
                    }
                } else {
                    String rotation = readRotation(activity.slotPath4);
                    try {
                        if (Integer.parseInt(rotation) == 90)
                            activity.slotPaths[3] = "transpose=1,";
                        else if (Integer.parseInt(rotation) == 180)
                            activity.slotPaths[3] = "transpose=2,transpose=2,";
                        else if (Integer.parseInt(rotation) == 270)
                            activity.slotPaths[3] = "transpose=1,transpose=1,transpose=1,";
                    } catch (Exception e) {
                        activity.slotPaths[3] = "transpose=1,";
                    }
                }
            }

            // Example: a 1920x1080 frame tagged 270 on API 17 or later gets
            // transpose=1,transpose=1,transpose=1,.
            if (activity.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1 && w > h) {
                String rotation = readRotation(activity.slotPath4);
                try {
                    if (Integer.parseInt(rotation) == 90)
                        activity.slotPaths[3] = "transpose=1,";
                    else if (Integer.parseInt(rotation) == 180)
                        activity.slotPaths[3] = "transpose=2,transpose=2,";
                    else if (Integer.parseInt(rotation) == 270)
                        activity.slotPaths[3] = "transpose=1,transpose=1,transpose=1,";
                } catch (Exception e) {
                    activity.slotPaths[3] = "";
                }
            }
        } else if (activity.currentSlot == 5) {
            activity.slotPaths[4] = "";
            activity.slotPath5 = videoPath;

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(activity.slotPath5);

            int w = 0, h = 0;
            try {
                bitmap = retriever.getFrameAtTime();
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            } catch (Exception ee) {
                bitmap = retriever.getFrameAtTime(1500L);
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            }
            release(retriever);

            if (h > w) {
                if (activity.sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        // Same shared png path; it is removed after its width is compared.
                        String path = Environment.getExternalStorageDirectory() + "/videoFrame.png";
                        activity.ffmpeg.extractFrame(activity.context, activity.slotPath5, path);
                        BitmapFactory.Options bmOptions;
                        bmOptions = new BitmapFactory.Options();
                        bmOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, bmOptions);

                        if (w == bmOptions.outWidth) {
                            activity.slotPaths[4] = "";
                        } else {
                            activity.slotPaths[4] = "transpose=1,";
                        }

                        File file = new File(path);
                        file.delete();
                    } catch (Exception e) {
                        activity.slotPaths[4] = "transpose=1,";
                    }
                } else {
                    // Metadata branch for portrait frames at API 17 and up; a null tag ends in the
                    // catch with transpose=1,.
                    String rotation = readRotation(activity.slotPath5);
                    try {
                        if (Integer.parseInt(rotation) == 90)
                            activity.slotPaths[4] = "transpose=1,";
                        else if (Integer.parseInt(rotation) == 180)
                            activity.slotPaths[4] = "transpose=2,transpose=2,";
                        else if (Integer.parseInt(rotation) == 270)
                            activity.slotPaths[4] = "transpose=1,transpose=1,transpose=1,";
                    } catch (Exception e) {
                        activity.slotPaths[4] = "transpose=1,";
                    }
                }
            }

            // Example: a 1920x1080 frame with no rotation tag ends in the catch and keeps the
            // empty string.
            if (activity.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1 && w > h) {
                String rotation = readRotation(activity.slotPath5);
                try {
                    if (Integer.parseInt(rotation) == 90)
                        activity.slotPaths[4] = "transpose=1,";
                    else if (Integer.parseInt(rotation) == 180)
                        activity.slotPaths[4] = "transpose=2,transpose=2,";
                    else if (Integer.parseInt(rotation) == 270)
                        activity.slotPaths[4] = "transpose=1,transpose=1,transpose=1,";
                } catch (Exception e) {
                    activity.slotPaths[4] = "";
                }
            }
        }
        // Null only when currentSlot matched no branch; otherwise this is the frame from one of
        // the two grabs.
        return bitmap;
    }

    /**
     * Runs on the UI thread. The dialog is dismissed first, then the frame is shown in a new
     * PanZoomView on the slot's layout, in place of whatever the layout already holds. The bitmap
     * may be null.
     */
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        progressDialog.dismiss();

        // currentSlot is read again here, on the UI thread, to pick which layout shows the frame.
        if (activity.currentSlot == 1) {
            activity.slotLayout1.setBackgroundColor(Color.WHITE);
            PanZoomView panZoomView = new PanZoomView(context);
            panZoomView.setImageBitmap(bitmap);
            activity.slotLayout1.removeAllViews();
            activity.slotLayout1.addView(panZoomView);
        } else if (activity.currentSlot == 2) {
            activity.slotLayout2.setBackgroundColor(Color.WHITE);
            PanZoomView panZoomView = new PanZoomView(context);
            panZoomView.setImageBitmap(bitmap);
            activity.slotLayout2.removeAllViews();
            activity.slotLayout2.addView(panZoomView);
        } else if (activity.currentSlot == 3) {
            activity.slotLayout3.setBackgroundColor(Color.WHITE);
            PanZoomView panZoomView = new PanZoomView(context);
            panZoomView.setImageBitmap(bitmap);
            activity.slotLayout3.removeAllViews();
            activity.slotLayout3.addView(panZoomView);
        } else if (activity.currentSlot == 4) {
            // Slots 4 and 5 set the background after building the view; the order does not change
            // the outcome.
            PanZoomView panZoomView = new PanZoomView(context);
            panZoomView.setImageBitmap(bitmap);
            activity.slotLayout4.setBackgroundColor(Color.WHITE);
            activity.slotLayout4.removeAllViews();
            activity.slotLayout4.addView(panZoomView);
        } else if (activity.currentSlot == 5) {
            PanZoomView panZoomView = new PanZoomView(context);
            panZoomView.setImageBitmap(bitmap);
            activity.slotLayout5.setBackgroundColor(Color.WHITE);
            activity.slotLayout5.removeAllViews();
            activity.slotLayout5.addView(panZoomView);
        }
    }
}
