package com.syveno.animaldetection.infrastructure.iservice;

import com.syveno.animaldetection.infrastructure.OnNetRequestListener;

/**
 * 应用服务接口
 */

public interface IAppService {

    /**
     * 检查更新
     *
     * @param listener 回调监听
     */
    void checkUpdate(OnNetRequestListener listener);


    /**
     * 下载应用
     *
     * @param url 下载地址
     */
    void downloadApp(String url);
}
