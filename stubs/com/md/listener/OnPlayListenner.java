/*
 * Stand-in for the video ad SDK's play listener (an ad service, not rebuilt here).
 */
package com.md.listener;

public interface OnPlayListenner {
	void onVideoDetailClose();

	void onPlayFinish();

	void onPlayFail(String obj);

	void onDownloadAction();
}
