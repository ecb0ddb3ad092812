package com.common.update.listener;

import com.common.update.pojo.UpdateInfo;

/**
 * 升级状态回调接口
 * 
 */
public interface OnUpdateListener {

	/**
	 * 开始检查
	 */
	public void onStartCheck();

	/**
	 * 检查完毕
	 * 
	 * @param info
	 *            升级信息对象
	 */
	public void onFinishCheck(UpdateInfo info);

	/**
	 * 开始下载
	 */
	public void onStartDownload();

	/**
	 * 下载中
	 * 
	 * @param radio
	 *            下载比例
	 */
	public void onDownloading(int radio);

	/**
	 * 下载完毕
	 */
	public void onFinshDownload();

	/**
	 * 升级过程中出现异常
	 */
	public void onError();

}
