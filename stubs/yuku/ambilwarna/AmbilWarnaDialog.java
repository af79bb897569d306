// Stand-in for the AmbilWarna colour picker's AmbilWarnaDialog: a small dialog built in code, with
// red, green and blue seek bars over a preview of the colour; OK hands the listener the picked
// opaque colour, Cancel or Back tells it the picker was cancelled.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Builds a colour picker in code from three 0–255 red, green and blue seek bars that recolour a
 * preview; OK hands the listener the opaque colour, and Cancel or Back reports a cancel. The
 * library's own dialog instead picks hue, saturation and value from a drawn square and hue bar.
 */
public class AmbilWarnaDialog implements a {

	private static final String[] CHANNELS = { "Red", "Green", "Blue" };

	private final i listener;
	private final AlertDialog dialog;
	private final View preview;
	private final SeekBar[] bars = new SeekBar[3];

	public AmbilWarnaDialog(Context context, int initialColor, i listener) {
		this.listener = listener;
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (16 * density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		preview = new View(context);
		layout.addView(preview, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (64 * density)));

		int[] values = { Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor) };
		SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				preview.setBackgroundColor(getColor());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		for (int n = 0; n < bars.length; n++) {
			TextView label = new TextView(context);
			label.setText(CHANNELS[n]);
			label.setPadding(0, padding / 2, 0, 0);
			layout.addView(label);
			bars[n] = new SeekBar(context);
			bars[n].setMax(255);
			bars[n].setProgress(values[n]);
			bars[n].setOnSeekBarChangeListener(update);
			layout.addView(bars[n]);
		}
		preview.setBackgroundColor(getColor());

		dialog = new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						AmbilWarnaDialog.this.listener.a(AmbilWarnaDialog.this, getColor());
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						AmbilWarnaDialog.this.listener.a(AmbilWarnaDialog.this);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						AmbilWarnaDialog.this.listener.a(AmbilWarnaDialog.this);
					}
				})
				.create();
	}

	public void show() {
		dialog.show();
	}

	/** The colour the seek bars pick, always opaque. */
	private int getColor() {
		return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
	}
}
