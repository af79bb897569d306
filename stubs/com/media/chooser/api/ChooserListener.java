// Stand-in for the media chooser library's ChooserListener: FileChooser.submit calls one of these
// from its worker thread, not the UI thread.
package com.media.chooser.api;

public interface ChooserListener {

	void onFileChosen(ChosenFile file);

	void onError(String reason);
}
