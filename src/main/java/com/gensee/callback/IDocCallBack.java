/*
 * Extends the routine's document event interface with page size and upload progress. The
 * DOC_UPLOAD_ codes 0 to 3 mean failure, begin, in progress and end.
 */
package com.gensee.callback;

import com.gensee.routine.IRTEvent;

public interface IDocCallBack extends IRTEvent.IDocEvent {
//	文档上传失败
	public static final int DOC_UPLOAD_FAILURE = 0;
//	文档开始上传
	public static final int DOC_UPLOAD_BEGIN = 1;
//	文档上传中
	public static final int DOC_UPLOAD_GOING = 2;
//	文档上传结束
	public static final int DOC_UPLOAD_END = 3;

	void onDocPageSize(int width, int height);

	void onDocUploadStatus(int status, int percent);

}
