/*
 * Mutable holder for capture and frame settings. startCaptureVideo fills width, height, fps and
 * cameraIndex through the four-argument constructor, while sendData reads width, height, fmt,
 * bitCount and rotate.
 */
package com.gensee.video;

public class VideoParam {
	public int width;
	public int height;
	public int compression;
	public int bitCount;
	public float framRatio;
	public int fps;
	public int qpType;
	/**
	 * May be -1 when startCaptureVideo found no matching camera.
	 */
	public int cameraIndex;
	public int rotate;
	public int fmt;

	public VideoParam() {

	}

	public VideoParam(int width, int height, int fps, int cameraIndex) {
		super();
		this.width = width;
		this.height = height;
		this.fps = fps;
		this.cameraIndex = cameraIndex;
	}

	@Override
	public String toString() {
		return "VideoParam [width=" + width + ", height=" + height
				+ ", compression=" + compression + ", bitCount=" + bitCount
				+ ", framRatio=" + framRatio + ", fps=" + fps + ", qpType="
				+ qpType + ", cameraIndex=" + cameraIndex + ", fmt=" + fmt
				+ "]";
	}

}
