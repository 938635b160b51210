/*
 * Enum singleton that loads a PetalInfo list from a JSON asset with Jackson the first time a match
 * is needed. It then returns the first entry that is not expired and whose trigger matches the
 * message content.
 */
package com.nd.module_im.im.widget.lift;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_im.IMGlobalVariable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.InputStream;
import java.util.Iterator;

/**
 * 获取 PetalInfo 的工厂类
 */
public enum PetalInfoFactory {

    instance;


    /**
     * Stays null until a parse succeeds, so each lookup retries the load after a failure.
     */
    private PetalInfoList petalInfoList;

    /** 从资源文件中加载 PetalInfo 数据
     * 如果读取的长度与可用长度不一致，则记录错误日志
     */
    public void loadPetalInfo(){

        String tag = "loadPetalInfo";

        try {
            InputStream inputStream = IMGlobalVariable.getContext().getAssets().open("lift/lift.json" );
            // The whole asset is read with one read() call sized by available(), and a shorter
            // read is only logged.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            int read = inputStream.read(buffer);
            if(read!=size ) Logger.e(tag, " read size != available size");
            inputStream.close();
            String json = new String(buffer, "utf-8");
            ObjectMapper objectMapper = new ObjectMapper();

            // A parse or IO exception is printed and leaves petalInfoList unchanged.
            petalInfoList = objectMapper.readValue(json, PetalInfoList.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** 通过启动内容在 PetalInfoList 中寻找合适的 PetalInfo
     * 如果PetalInfoList 为空，则尝试从资源文件中加载 PetalInfoList
     * @param content 消息内容
     * @return 第一个未过期且被触发的 PetalInfo，没有则返回 null
     */
    public PetalInfo getTriggerPetalInfo(String content){
        // Empty or null content returns null without loading the asset.
        if(!TextUtils.isEmpty(content)){

            if(petalInfoList == null) loadPetalInfo();
            if(petalInfoList == null) return null;

            Iterator<PetalInfo> iterator = petalInfoList.petalInfos.iterator();
            while(iterator.hasNext()){
                PetalInfo next = iterator.next();
                // Entries are tried in JSON order, so the earliest unexpired entry that matches
                // wins.
                if( next.isExpire() ) continue;
                if( next.isTrigger(content)) return next;
            }
        }
        return null;
    }

    /**清空 petalInfoList 中的数据
     */
    public void clear(){
        // The list object is kept, only emptied, so later lookups do not reload and return null.
        if(petalInfoList != null) petalInfoList.petalInfos.clear();
    }

}
