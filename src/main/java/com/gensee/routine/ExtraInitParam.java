/*
 * Mutable holder for non-UI settings passed to the SDK: phone support, server auto-recording,
 * maximum video size and frame rate, dynamic frame rate, and file sharing limits. The no-argument
 * constructor leaves every flag false and every number 0. The full constructor sets all eight
 * fields, and setters can change each one later. No field is checked or bounded here.
 */
package com.gensee.routine;

/**
 * 其他与UI 不相关 需要通过SDK设置得参数
 *
 */
public class ExtraInitParam {

	/**
	 * 启用电话支持
	 */
	private boolean enablePhoneSupport;

	/**
	 * 直播默认自动录制
	 */
	private boolean autoRecordOnServer;

	/**
	 * 发布视频的最大分辨率
	 */
	private int videoMaxWidth;
	/**
	 * Pairs with videoMaxWidth as the maximum resolution described above.
	 */
	private int videoMaxHeight;
	/**
	 * 发布视频的最大帧率
	 */
	private int videoMaxFps;
	/**
	 * 发布视频的帧率是否由SDK进行动态控制
	 */
	private boolean videoAutoFps;

	/**
	 * 文件分享可用的每个文件的最大容量
	 */
	private int fileshareMaxSizePerFile;

	/**
	 * 文件分享可用的最大文件数目
	 */
	private int fileshareMaxFileQuantity;

	public ExtraInitParam() {
	}

	/**
	 * The file sharing arguments come in the order quantity then size per file, the reverse of the
	 * field order. Swapping them at a call site compiles silently, because both are int.
	 */
	public ExtraInitParam(boolean enablePhoneSupport,
						  boolean autoRecordOnServer, int videoMaxWidth, int videoMaxHeight,
						  int videoMaxFps, boolean videoAutoFps, int fileshareMaxFileQuantity,
						  int fileshareMaxSizePerFile) {
		super();
		this.enablePhoneSupport = enablePhoneSupport;
		this.autoRecordOnServer = autoRecordOnServer;
		this.videoMaxWidth = videoMaxWidth;
		this.videoMaxHeight = videoMaxHeight;
		this.videoMaxFps = videoMaxFps;
		this.videoAutoFps = videoAutoFps;
		this.fileshareMaxFileQuantity = fileshareMaxFileQuantity;
		this.fileshareMaxSizePerFile = fileshareMaxSizePerFile;
	}

	public int getFileshareMaxFileQuantity() {
		return fileshareMaxFileQuantity;
	}

	public int getFileshareMaxSizePerFile() {
		return fileshareMaxSizePerFile;
	}

	public int getVideoMaxFps() {
		return videoMaxFps;
	}

	public int getVideoMaxHeight() {
		return videoMaxHeight;
	}

	public int getVideoMaxWidth() {
		return videoMaxWidth;
	}

	public boolean isAutoRecordOnServer() {
		return autoRecordOnServer;
	}

	public boolean isEnablePhoneSupport() {
		return enablePhoneSupport;
	}

	public boolean isVideoAutoFps() {
		return videoAutoFps;
	}

	public void setAutoRecordOnServer(boolean autoRecordOnServer) {
		this.autoRecordOnServer = autoRecordOnServer;
	}

	public void setEnablePhoneSupport(boolean enablePhoneSupport) {
		this.enablePhoneSupport = enablePhoneSupport;
	}

	public void setFileshareMaxFileQuantity(int fileshareMaxFileQuantity) {
		this.fileshareMaxFileQuantity = fileshareMaxFileQuantity;
	}

	public void setFileshareMaxSizePerFile(int fileshareMaxSizePerFile) {
		this.fileshareMaxSizePerFile = fileshareMaxSizePerFile;
	}

	public void setVideoAutoFps(boolean videoAutoFps) {
		this.videoAutoFps = videoAutoFps;
	}

	public void setVideoMaxFps(int videoMaxFps) {
		this.videoMaxFps = videoMaxFps;
	}

	public void setVideoMaxHeight(int videoMaxHeight) {
		this.videoMaxHeight = videoMaxHeight;
	}

	public void setVideoMaxWidth(int videoMaxWidth) {
		this.videoMaxWidth = videoMaxWidth;
	}

	@Override
	public String toString() {
		// Lists all eight fields in the constructor's order, for logging.
		return "ExtraInitParam [enablePhoneSupport=" + enablePhoneSupport
				+ ", autoRecordOnServer=" + autoRecordOnServer
				+ ", videoMaxWidth=" + videoMaxWidth + ", videoMaxHeight="
				+ videoMaxHeight + ", videoMaxFps=" + videoMaxFps
				+ ", videoAutoFps=" + videoAutoFps
				+ ", fileshareMaxFileQuantity=" + fileshareMaxFileQuantity
				+ ", fileshareMaxSizePerFile=" + fileshareMaxSizePerFile + "]";
	}

}
