package com.gensee.pdu;

/**
 * 批注功能接口声明类
 */
public interface AnnoAction {
	/**
	 * 删除.
	 */
	boolean deleteAnno(AbsAnno annoBase, boolean isAll);

	/**
	 * 发送批注
	 */
	boolean sendAnno(AbsAnno annoBase);

}
