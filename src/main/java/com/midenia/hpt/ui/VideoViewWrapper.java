package com.midenia.hpt.ui;

/**
 * What the result overlays need from the screen that plays the clip: the play position in ms,
 * whether it is playing, and the size of the container the video is fitted into.
 */
public interface VideoViewWrapper {
	int getCurrentPosition();

	boolean isPlaying();

	int getContainerHeight();

	int getContainerWidth();
}
