// Stand-in for the media chooser library's ChosenFile: the local path of the file the user picked.
package com.media.chooser.api;

public class ChosenFile {

	private final String filePath;

	public ChosenFile(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}
}
